// Stand-in for XPopup's SimpleCallback (com.lxj.xpopup.interfaces): popup events, empty by default.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public class SimpleCallback {

    public void onDismiss(BasePopupView popupView) {
    }
}
