/*
 * Clips the image to a rounded rectangle. Its four corner radii live in one array that
 * Path.addRoundRect reads. The constructor reads a per-corner attribute for each corner, each
 * falling back to corner_radius. The setters convert dp to pixels, and every change goes through
 * setCorner, which redraws the view.
 */
package com.renvofen.vip.ui.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.renvofen.vip.R;
import com.renvofen.vip.utils.DensityUtil;

/**
 * 圆角 ImageView，圆角来自 NiceImageView 属性或 setCorner...Radius(dp)
 */
public class RoundImageView extends ImageView {
    // top-left, top-right, bottom-right, bottom-left, each as an x/y pair (px)
    private final float[] radii = new float[8];
    /**
     * Reused on every draw and cleared by reset, so no Path is allocated per frame.
     */
    private final Path path = new Path();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NiceImageView);
        // Fallback for any corner attribute left unset; 0 leaves those corners square.
        int radius = a.getDimensionPixelSize(R.styleable.NiceImageView_corner_radius, 0);
        setCorner(0, a.getDimensionPixelSize(R.styleable.NiceImageView_corner_top_left_radius, radius));
        setCorner(1, a.getDimensionPixelSize(R.styleable.NiceImageView_corner_top_right_radius, radius));
        setCorner(2, a.getDimensionPixelSize(R.styleable.NiceImageView_corner_bottom_right_radius, radius));
        setCorner(3, a.getDimensionPixelSize(R.styleable.NiceImageView_corner_bottom_left_radius, radius));
        a.recycle();
    }

    /**
     * Gives all four corners the same radius, converted once per corner by DensityUtil.dip2px.
     */
    public void setCornerRadius(int dp) {
        for (int i = 0; i < 4; i++) {
            setCorner(i, DensityUtil.dip2px(getContext(), dp));
        }
    }

    public void setCornerTopLeftRadius(int dp) {
        setCorner(0, DensityUtil.dip2px(getContext(), dp));
    }

    public void setCornerTopRightRadius(int dp) {
        setCorner(1, DensityUtil.dip2px(getContext(), dp));
    }

    /**
     * Corner 2 writes radii[4] and radii[5], the x and y radius of the bottom-right corner. Both
     * get the same value, so each corner is a circular arc.
     */
    private void setCorner(int corner, float px) {
        radii[corner * 2] = px;
        radii[corner * 2 + 1] = px;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
        // save and restore limit the clip to the superclass draw, so nothing drawn after restore
        // is clipped.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
