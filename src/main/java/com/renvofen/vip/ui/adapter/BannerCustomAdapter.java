/*
 * Banner-library adapter for the advertising carousel. Each page inflates one layout with a
 * background image and a GIF overlay. The background always loads with corner radius 10. The
 * overlay is shown and given a GIF only when the banner's image type is 3, and is otherwise
 * hidden.
 */
package com.renvofen.vip.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvofen.vip.R;
import com.renvofen.vip.bean.AdvertisingListBean;
import com.renvofen.vip.utils.GlideUtils;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerCustomAdapter extends BannerAdapter<AdvertisingListBean.DataBean.BannerBean, BannerCustomAdapter.BannerViewHolder> {

    public BannerCustomAdapter(List<AdvertisingListBean.DataBean.BannerBean> mData) {
        super(mData);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the banner's RecyclerView attaches the page itself; the
        // parent is passed only for layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_adapter_itme, parent, false);
        return new BannerViewHolder(view);
    }

    /**
     * position and size come from the banner library and are not used here; every page is drawn
     * from its own bean alone.
     */
    @Override
    public void onBindView(BannerViewHolder holder, AdvertisingListBean.DataBean.BannerBean data, int position, int size) {
        //加载banner
        GlideUtils.getInstance().loadBannerRoundImg(data.getImageUrl(), holder.ivBg, 10);
        // Only imageType 3 shows the GIF overlay; any other value hides it.
        if (data.getImageType() == 3) {
            holder.ivBannerGif.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().loadBannerGifImg(data.getGifUrl(), holder.ivBannerGif);
        } else {
            holder.ivBannerGif.setVisibility(View.GONE);
            // Recycled pages may still show a GIF from a type-3 banner, so the overlay is hidden
            // and its animation cleared.
            holder.ivBannerGif.clearAnimation();
        }
    }

    /**
     * Looks up the two image views once per inflated page so that binding avoids repeated
     * findViewById calls.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        //gif 图标
        ImageView ivBannerGif;
        //banner背景
        ImageView ivBg;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            ivBannerGif = itemView.findViewById(R.id.iv_banner_gif);
            ivBg = itemView.findViewById(R.id.iv_bg);
        }
    }


}
