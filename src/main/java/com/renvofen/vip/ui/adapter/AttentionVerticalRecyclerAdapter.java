/*
 * Binds one followed-anchor row in the vertical list: the avatar, nickname and fan count, plus a
 * live badge. When isLive is 1 the badge shows "未开播" on a gray background with the living icon
 * hidden. Any other value shows "直播中" on the live background with the icon visible.
 */
package com.renvofen.vip.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvofen.vip.R;
import com.renvofen.vip.bean.AttentionBean;
import com.renvofen.vip.utils.GlideUtils;

import java.util.List;

/**
 * description：关注垂直直播间的适配器
 */
public class AttentionVerticalRecyclerAdapter extends BaseQuickAdapter<AttentionBean.DataBean.ListBean, BaseViewHolder> {
    /**
     * The initial data list may be null, as the annotation allows, and is handed straight to
     * BaseQuickAdapter.
     */
    public AttentionVerticalRecyclerAdapter(int layoutResId, @Nullable List<AttentionBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionBean.DataBean.ListBean item) {
        //头像
        ImageView imageView = helper.findView(R.id.iv_head);
        GlideUtils.getInstance().loadHeadCircle(item.getHeaderImg(), imageView);
        //昵称
        TextView textViewName = helper.findView(R.id.tv_name);
        textViewName.setText(item.getNickname());
        //粉丝数
        TextView textViewCount = helper.findView(R.id.tv_fans_count);
        textViewCount.setText("粉丝数:" + item.getFansCount());
        //直播背景
        LinearLayout ll_live_state = helper.findView(R.id.ll_live_bg);
        ImageView iv_living = helper.findView(R.id.iv_living);
        // The living GIF loads on every bind, and the branch below only toggles its visibility.
        GlideUtils.getInstance().loadGif(R.mipmap.gif_living, iv_living);
        TextView tvLiveState = helper.findView(R.id.tv_live_state);
        //isLive为1时未开播，其余为直播中
        if (item.getIsLive() == 1) {
            // Only isLive == 1 selects the not-live state; every other value is treated as live.
            tvLiveState.setText("未开播");
            tvLiveState.setTextColor(Color.parseColor("#333333"));
            ll_live_state.setBackgroundResource(R.drawable.live_state_living_gray);
            // INVISIBLE rather than GONE keeps the icon's space, so the badge text stays in the
            // same place in both states.
            iv_living.setVisibility(View.INVISIBLE);
        } else {
            tvLiveState.setText("直播中");
            tvLiveState.setTextColor(Color.parseColor("#FFFFFF"));
            ll_live_state.setBackgroundResource(R.drawable.live_state_living);
            iv_living.setVisibility(View.VISIBLE);
        }
    }
}
