/*
 * Supplies a SmartRefreshLayout header that is just the inflated loading_header layout.
 * SimpleComponent's default handling covers dragging and state changes.
 */
package com.renvofen.vip.ui.customview;

import android.content.Context;

import com.renvofen.vip.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * 全局下拉刷新头部，显示 loading_header
 */
public class CustomHeader extends SimpleComponent implements RefreshHeader {

    public CustomHeader(Context context) {
        super(context, null, 0);
        inflate(context, R.layout.loading_header, this);
    }
}
