/*
 * Counts down the splash ad. Each tick writes the whole seconds left into the skip label and hides
 * the label once under one second remains. When the countdown ends it calls an optional finish
 * callback.
 */
package com.renvofen.vip.ui.welcome;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

public class AdvertisingCountDownTimer extends CountDownTimer {

    private TimerFinish timerFinish;

    public interface TimerFinish {
        void onFinish();
    }

    private TextView textView;

    public AdvertisingCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    public AdvertisingCountDownTimer(long millisInFuture, long countDownInterval, TextView textView, TimerFinish timerFinish) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.timerFinish = timerFinish;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 2999 ms shows 2 and anything under 1000 ms gives 0.
        long s = millisUntilFinished / 1000;
        textView.setText("跳过 " + s);
        if (s == 0) {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFinish() {
        if (null != timerFinish)
            timerFinish.onFinish();
    }
}
