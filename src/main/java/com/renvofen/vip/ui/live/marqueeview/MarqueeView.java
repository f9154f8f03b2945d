/*
 * A ViewFlipper that scrolls single text lines vertically. The constructor reads the animation
 * length, flip interval, text size and text color from XML attributes and sets up matching
 * slide-in and slide-out animations. startWithList replaces all children with one TextView per
 * advertisement title and starts flipping. A click on any line is passed to the listener with that
 * item's index in the list.
 */
package com.renvofen.vip.ui.live.marqueeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.renvofen.vip.R;
import com.renvofen.vip.bean.AdvertisingListBean;

import java.util.List;

/**
 * 垂直滚动的单行文字广告，一条接一条显示标题
 */
public class MarqueeView extends ViewFlipper {
    private float textSize;
    private int textColor;
    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults when an attribute is absent: 500 ms per animation, 3000 ms between flips, 14sp
        // converted to pixels for the current display, and dark gray text.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MarqueeViewStyle);
        int animDuration = a.getInteger(R.styleable.MarqueeViewStyle_mvAnimDuration, 500);
        setFlipInterval(a.getInteger(R.styleable.MarqueeViewStyle_mvInterval, 3000));
        textSize = a.getDimension(R.styleable.MarqueeViewStyle_mvTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        textColor = a.getColor(R.styleable.MarqueeViewStyle_mvTextColor, Color.DKGRAY);
        a.recycle();
        // The next line comes in from below while the current one leaves upwards.
        setInAnimation(slide(1, 0, animDuration));
        setOutAnimation(slide(0, -1, animDuration));
    }

    /**
     * Offsets are fractions of the view's own height. 1 is one full height below, -1 is one height
     * above, and 0 is the normal place, so slide(1, 0, d) enters from below over d ms.
     */
    private static Animation slide(float fromY, float toY, int duration) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        return animation;
    }

    /**
     * Stopping and clearing first lets the ticker restart with a new list without keeping old
     * lines. An empty list leaves no children, but startFlipping is still called.
     */
    public void startWithList(List<AdvertisingListBean.DataBean.AdvertisementBean> list) {
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            // Each click listener captures this final copy, so it reports its own index rather
            // than the loop counter.
            final int position = i;
            final TextView textView = new TextView(getContext());
            textView.setText(list.get(i).getTitle());
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // textSize is already in pixels, from getDimension or applyDimension, so it is applied
            // as PX to avoid scaling it a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setTextColor(textColor);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after startWithList still
                    // receives clicks.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, textView);
                    }
                }
            });
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        startFlipping();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
