/*
 * Glide image loading helpers, reached through a lazily created shared instance. Each method
 * starts a request tied to the target ImageView's context. Most of them show a type-specific
 * default drawable both while loading and on failure, while the two GIF methods set none. The
 * rounded variants convert the dp radius to pixels with DensityUtil, then center-crop before
 * rounding, so the corners are cut from the already cropped image.
 */
package com.renvofen.vip.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.renvofen.vip.R;

/**
 * Image loading through Glide with the app's default images. Radii are in dp.
 */
public class GlideUtils {
    private static GlideUtils glideUtils;

    /**
     * synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized GlideUtils getInstance() {
        if (glideUtils == null) {
            glideUtils = new GlideUtils();
        }
        return glideUtils;
    }

    public void loadImg(String url, ImageView imageView) {
        // The same drawable serves as placeholder and error image, so a failed load looks like one
        // still in progress.
        Glide.with(imageView.getContext()).load(url)
                .placeholder(R.mipmap.img_base_game_placeholder)
                .error(R.mipmap.img_base_game_placeholder)
                .into(imageView);
    }

    public void loadGif(int res, ImageView imageView) {
        // res is a drawable resource id, decoded as an animated GIF.
        Glide.with(imageView.getContext()).asGif().load(res).into(imageView);
    }

    /**
     * Glide does not transform placeholders, so the default head image shows uncropped while only
     * the loaded image is cut to a circle.
     */
    public void loadHeadCircle(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url)
                .placeholder(R.mipmap.img_head_default)
                .error(R.mipmap.img_head_default)
                .circleCrop()
                .into(imageView);
    }

    /**
     * 赛事封面，只圆上面两个角
     */
    public void loadBaseFootballImg(String url, ImageView imageView, int radius) {
        loadTopRoundImg(url, imageView, radius, R.mipmap.icon_default_football);
    }

    public void loadBaseBasketBallImg(String url, ImageView imageView, int radius) {
        loadTopRoundImg(url, imageView, radius, R.mipmap.icon_default_basketball);
    }

    /**
     * All four corners get the same radius, unlike loadTopRoundImg, which rounds only the top two.
     */
    public void loadBannerRoundImg(String url, ImageView imageView, int radius) {
        Glide.with(imageView.getContext()).load(url)
                .placeholder(R.mipmap.img_banner_default)
                .error(R.mipmap.img_banner_default)
                .transform(new CenterCrop(), new RoundedCorners(DensityUtil.dip2px(imageView.getContext(), radius)))
                .into(imageView);
    }

    public void loadBannerGifImg(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).asGif().load(url).into(imageView);
    }

    /**
     * 球队logo
     */
    public void loadHotRecommendFootballImg(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url)
                .placeholder(R.mipmap.icon_default_football)
                .error(R.mipmap.icon_default_football)
                .into(imageView);
    }

    public void loadHotRecommendBasketballImg(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url)
                .placeholder(R.mipmap.icon_default_basketball)
                .error(R.mipmap.icon_default_basketball)
                .into(imageView);
    }

    private void loadTopRoundImg(String url, ImageView imageView, int radius, int defaultRes) {
        // The int from dip2px is widened to float. GranularRoundedCorners takes top-left,
        // top-right, bottom-right and bottom-left, so the two zeros keep the bottom corners
        // square. Radius 8 at density 3 gives 24px.
        float px = DensityUtil.dip2px(imageView.getContext(), radius);
        Glide.with(imageView.getContext()).load(url)
                .placeholder(defaultRes)
                .error(defaultRes)
                .transform(new CenterCrop(), new GranularRoundedCorners(px, px, 0, 0))
                .into(imageView);
    }
}
