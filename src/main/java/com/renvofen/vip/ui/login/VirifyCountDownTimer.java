package com.renvofen.vip.ui.login;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Get-code button countdown: disabled and showing the seconds left while running, enabled again
 * with the text it had when the timer was made at the end.
 */
public class VirifyCountDownTimer extends CountDownTimer {
    private TextView textView;
    private CharSequence text;

    public VirifyCountDownTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.text = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        textView.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        textView.setEnabled(true);
        textView.setText(text);
    }
}
