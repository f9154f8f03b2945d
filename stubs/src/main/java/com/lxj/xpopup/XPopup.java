// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: the builder of the app's popups.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

public class XPopup {

    public static class Builder {
        private boolean dismissOnBackPressed = true;
        private boolean dismissOnTouchOutside = true;
        private SimpleCallback callback;

        // The popup shows over its own context, which is the caller's screen.
        public Builder(Context context) {
        }

        // The app's popups have no input field, so there is no soft input to open.
        public Builder autoOpenSoftInput(boolean autoOpenSoftInput) {
            return this;
        }

        // A dismissed popup is never shown again: each call builds a new one.
        public Builder isDestroyOnDismiss(boolean isDestroyOnDismiss) {
            return this;
        }

        public Builder dismissOnBackPressed(boolean dismissOnBackPressed) {
            this.dismissOnBackPressed = dismissOnBackPressed;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismissOnTouchOutside) {
            this.dismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        public Builder setPopupCallback(SimpleCallback callback) {
            this.callback = callback;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.setPopupInfo(dismissOnBackPressed, dismissOnTouchOutside, callback);
            return popupView;
        }
    }
}
