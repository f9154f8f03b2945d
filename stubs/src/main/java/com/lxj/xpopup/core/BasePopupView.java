// Stand-in for XPopup's BasePopupView (com.lxj.xpopup.core): the popup view, shown centred in a
// dimmed android.app.Dialog over the current screen.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lxj.xpopup.interfaces.SimpleCallback;

public class BasePopupView extends FrameLayout {
    private Dialog dialog;
    private boolean dismissOnBackPressed = true;
    private boolean dismissOnTouchOutside = true;
    private SimpleCallback callback;

    public BasePopupView(Context context) {
        super(context);
    }

    public void setPopupInfo(boolean dismissOnBackPressed, boolean dismissOnTouchOutside, SimpleCallback callback) {
        this.dismissOnBackPressed = dismissOnBackPressed;
        this.dismissOnTouchOutside = dismissOnTouchOutside;
        this.callback = callback;
    }

    // Called once, when the popup is first shown.
    protected void onCreate() {
    }

    public BasePopupView show() {
        if (dialog == null) {
            onCreate();
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
            dialog.setCancelable(dismissOnBackPressed);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.5f);
            // Back, a touch outside and dismiss() all end here.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    // Only dismissal reaches the callback in this stub, whereas XPopup also
                    // reports creating and showing the popup to it.
                    if (callback != null) {
                        callback.onDismiss(BasePopupView.this);
                    }
                }
            });
        }
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null) {
            // The popup goes at once in this stub, whereas XPopup first plays an exit animation.
            dialog.dismiss();
        }
    }

    public void delayDismiss(long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, delay);
    }
}
