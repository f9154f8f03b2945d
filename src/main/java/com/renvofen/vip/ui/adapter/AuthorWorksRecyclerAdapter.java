/*
 * Binds a match-stream card from the anchor's works list. The sport type picks the football or
 * basketball icon, label and image loader. The card shows the anchor name, a "home vs away" title,
 * the competition name and the online viewer count. The live status then switches the badge text
 * and the visibility of the viewer count, eye and hot icons. It also starts or clears an endless
 * rotation on the sport icon through the two private animation helpers.
 */
package com.renvofen.vip.ui.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvofen.vip.R;
import com.renvofen.vip.bean.AuthorWorksBean;
import com.renvofen.vip.ui.customview.RoundImageView;
import com.renvofen.vip.utils.GlideUtils;

public class AuthorWorksRecyclerAdapter extends BaseQuickAdapter<AuthorWorksBean.DataBean, BaseViewHolder> {
    public AuthorWorksRecyclerAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AuthorWorksBean.DataBean item) {
        // Only the top two corners are rounded, to 8, which matches the radius passed to the image
        // loaders below.
        RoundImageView iv_game_bg = helper.findView(R.id.iv_game_bg);
        iv_game_bg.setCornerTopRightRadius(8);
        iv_game_bg.setCornerTopLeftRadius(8);
        ImageView ivHot = helper.findView(R.id.iv_game_hot);
        // The living GIF loads on every bind, and the live-status branch only changes its
        // visibility.
        GlideUtils.getInstance().loadGif(R.mipmap.gif_living, ivHot);
        TextView liveType = helper.findView(R.id.tv_live_type);
        ImageView ivGameType = helper.findView(R.id.iv_game_type);
        TextView gameType = helper.findView(R.id.tv_game_type);
        //类型：1-足球，其余按篮球处理
        if (item.getSportsType() == 1) {
            // sportsType 1 is football; any other value, including 0, is drawn as basketball.
            ivGameType.setImageResource(R.mipmap.icon_football);
            gameType.setText("足球直播");
            GlideUtils.getInstance().loadBaseFootballImg(item.getImageUrl(), iv_game_bg, 8);
        } else {
            ivGameType.setImageResource(R.mipmap.icon_basketball);
            gameType.setText("篮球直播");
            GlideUtils.getInstance().loadBaseBasketBallImg(item.getImageUrl(), iv_game_bg, 8);
        }
        TextView tvAuthorName = helper.findView(R.id.tv_author_name);
        tvAuthorName.setText(item.getAnchorName());
        TextView tvGameName = helper.findView(R.id.tv_game_name);
        // Team names are joined directly, so "A" and "B" give "A vs B".
        String gameName = item.getHomeTeamName() + " vs " + item.getAwayTeamName();
        tvGameName.setText(gameName);
        TextView tvBottomName = helper.findView(R.id.tv_bottom_name);
        tvBottomName.setText(item.getCompetitionName());
        TextView tv_person_number = helper.findView(R.id.tv_person_number);
        // An online count of 1200 shows as "1200人".
        tv_person_number.setText(item.getOnlineNum() + "人");
        ImageView ivEyes = helper.findView(R.id.iv_eyes);
        // liveStatus 1 alone means not started; every other value takes the live branch.
        if (item.getLiveStatus() == 1) {
            liveType.setText("暂未开播");
            tv_person_number.setVisibility(View.GONE);
            ivEyes.setVisibility(View.GONE);
            // The rotation is cleared explicitly because a recycled card may still be spinning
            // from a previous live item.
            stopAnim(ivGameType);
            // INVISIBLE keeps the hot icon's space, so the header layout does not shift between
            // states.
            ivHot.setVisibility(View.INVISIBLE);
        } else {
            liveType.setText("直播中");
            tv_person_number.setVisibility(View.VISIBLE);
            ivEyes.setVisibility(View.VISIBLE);
            startAnim(ivGameType);
            ivHot.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Makes the view rotate endlessly about its own centre, and does nothing when the view or the
     * adapter context is null.
     */
    private void startAnim(ImageView imageView) {
        if (imageView == null || getContext() == null) {
            return;
        }

        // The rotation runs from 360 to 0 degrees, so it turns counter-clockwise, and both pivots
        // at 0.5 relative to self put the centre of rotation in the middle of the view.
        RotateAnimation rotateAnimation = new RotateAnimation(360f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        // One full turn takes 2000 ms, and with the infinite restart and linear interpolator the
        // spin runs at a steady speed with no easing at the seam.
        rotateAnimation.setDuration(2000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setStartTime(Animation.START_ON_FIRST_FRAME);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        imageView.startAnimation(rotateAnimation);
    }

    /**
     * Stops any rotation startAnim put on the view, with the same null guard.
     */
    private void stopAnim(ImageView imageView) {
        if (imageView == null || getContext() == null) {
            return;
        }
        imageView.clearAnimation();


    }
}
