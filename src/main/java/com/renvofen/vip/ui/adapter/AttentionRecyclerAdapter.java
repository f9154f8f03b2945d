/*
 * Binds one followed-anchor row: the avatar, nickname and fan count, plus a live-state badge.
 * Whether isLive equals 1 decides the badge text, text colour, boldness, avatar border, badge
 * background and whether the two animated icons show. Rows are recycled, so both branches set
 * every one of these properties.
 */
package com.renvofen.vip.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvofen.vip.R;
import com.renvofen.vip.bean.AttentionBean;
import com.renvofen.vip.utils.GlideUtils;

/**
 * description：关注item的适配器
 */
public class AttentionRecyclerAdapter extends BaseQuickAdapter<AttentionBean.DataBean.ListBean, BaseViewHolder> {

    public AttentionRecyclerAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * BaseQuickAdapter calls this for each row it binds, and a row's views may still hold another
     * item's state, which is why the live-state branch below overwrites everything it touches.
     */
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
        // The count is appended as is, so a fan count of 2300 shows as "粉丝数:2300".
        textViewCount.setText("粉丝数:" + item.getFansCount());
        TextView tvLiveState = helper.findView(R.id.tv_live_state);
        ImageView ivHot = helper.findView(R.id.iv_gif);
        // The hot GIF loads on every bind, even when the not-live branch hides it, so a row that
        // switches to live needs only a visibility change.
        GlideUtils.getInstance().loadGif(R.mipmap.gif_hot_anim, ivHot);
        //头像边框
        ImageView ivBorder = helper.findView(R.id.iv_item_border);

        LinearLayout ll_live_state = helper.findView(R.id.ll_live_state);

        ImageView iv_living = helper.findView(R.id.iv_living);
        GlideUtils.getInstance().loadGif(R.mipmap.gif_living, iv_living);
        //isLive为1时未开播，其余为直播中
        if (item.getIsLive() == 1) {
            // Only isLive == 1 counts as not live; 0, negatives or any other value fall through to
            // the live branch.
            tvLiveState.setText("未开播");
            tvLiveState.setTextColor(Color.parseColor("#8F8C8C"));
            // Bold is cleared here because a recycled row may still carry the fake-bold paint set
            // by the live branch.
            tvLiveState.getPaint().setFakeBoldText(false);
            ivBorder.setImageResource(R.drawable.attention_live_border_gray);
            ivHot.setVisibility(View.GONE);
            iv_living.setVisibility(View.GONE);
            ll_live_state.setBackgroundResource(R.drawable.no_live_label_bg);
        } else {
            tvLiveState.setText("直播中");
            ivBorder.setImageResource(R.drawable.attention_live_border);
            ivHot.setVisibility(View.VISIBLE);
            iv_living.setVisibility(View.VISIBLE);
            tvLiveState.setTextColor(Color.parseColor("#FFFFFF"));
            tvLiveState.getPaint().setFakeBoldText(true);
            ll_live_state.setBackgroundResource(R.drawable.living_live_label_bg);
        }
    }


}
