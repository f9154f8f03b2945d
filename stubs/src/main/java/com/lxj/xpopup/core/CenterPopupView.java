// Stand-in for XPopup's CenterPopupView (com.lxj.xpopup.core): a centred popup on a layout of the
// subclass's own.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.LayoutInflater;

public abstract class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }

    protected abstract int getImplLayoutId();

    // Subclasses call super first, then find the layout's views.
    @Override
    protected void onCreate() {
        LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this);
    }
}
