/*
 * Blocks swipe paging by never intercepting or consuming touches, so pages change through
 * setCurrentItem calls.
 */
package com.renvofen.vip.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 不能手指滑动的 ViewPager，页面只随 tab 切换
 */
public class NoScrollViewPager extends ViewPager {

    /**
     * Only the XML constructor exists, so this view is created from a layout.
     */
    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here also lets touches reach the views inside each page.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
