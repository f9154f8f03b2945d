/*
 * Binds each hot-recommendation match to a card row: team names, logos, the competition name, a
 * combined score line, and a status label whose look depends on the sport. convert reads the item
 * and builds the score text. It then takes the football or basketball branch by sport type, which
 * sets the background, the sport icon, the logo loader and the state. Both state methods share
 * startAnim and stopAnim, which spin or halt the sport icon, and they toggle the GIF view, so
 * every bind resets all of these on the recycled row.
 */
package com.renvofen.vip.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvofen.vip.R;
import com.renvofen.vip.bean.HotRecommendListBean;
import com.renvofen.vip.utils.GlideUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Rows come from BaseQuickAdapter, which inflates the layout given to the constructor and calls
 * convert for each position it binds.
 */
public class HotRecommendRecyclerAdapter extends BaseQuickAdapter<HotRecommendListBean.DataBean.ListBean, BaseViewHolder> {
    /**
     * The layout must contain every view id that convert looks up.
     */
    public HotRecommendRecyclerAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Every view is written on every call, because a recycled row still holds the previous item's
     * text, images, colour and animation.
     */
    @Override
    protected void convert(BaseViewHolder helper, HotRecommendListBean.DataBean.ListBean item) {
        ImageView ivBg = helper.findView(R.id.iv_game_bg);
        ImageView ivType = helper.findView(R.id.iv_game_type);
        TextView tvGameName = helper.findView(R.id.tv_game_name);
        TextView tvGameState = helper.findView(R.id.tv_game_state);
        ImageView ivHotAnim = helper.findView(R.id.iv_hot_anim);
        // The GIF is loaded on every bind, even for idle matches; the state methods decide
        // afterwards whether it is shown.
        GlideUtils.getInstance().loadGif(R.mipmap.gif_hot_anim, ivHotAnim);
        //绑定左边图片
        ImageView ivLeftImg = helper.findView(R.id.iv_left_img);
        //绑定左边队名
        TextView tvLeftName = helper.findView(R.id.tv_left_name);
        //绑定右边图片
        ImageView ivRightImg = helper.findView(R.id.iv_right_img);
        //绑定右边队名
        TextView tvRightName = helper.findView(R.id.tv_right_name);
        //绑定比分
        TextView tvCenterScore = helper.findView(R.id.tv_center_score);

        tvLeftName.setText(item.getHomeTeamName());
        tvRightName.setText(item.getAwayTeamName());
        // Scores arrive as comma-separated strings. Football shows only the first piece; any other
        // sport type shows the sum of all pieces.
        String homeScores = item.getHomeScores();
        String awayScores = item.getAwayScores();
        StringBuffer sb = new StringBuffer();
        // An empty or null string adds nothing, so a missing home score gives a line such as " -
        // 3".
        if (!TextUtils.isEmpty(homeScores)) {
            List<String> homes = Arrays.asList(homeScores.split(","));
            // Example: "2,1" shows 2 for football.
            if (item.getSportsType() == 1) {//足球
                sb.append(homes.get(0));
            } else {
                // Example: "25,30,28,22" sums to 105. Each piece must parse as an int, otherwise a
                // NumberFormatException leaves convert.
                int sum = homes.stream().mapToInt(Integer::parseInt).sum();
                sb.append(sum);
            }
        }
        // The separator is always appended, so with both scores empty the text is just " - ".
        sb.append(" - ");
        if (!TextUtils.isEmpty(awayScores)) {
            List<String> aways = Arrays.asList(awayScores.split(","));
            if (item.getSportsType() == 1) {//足球
                sb.append(aways.get(0));
            } else {
                int sum = aways.stream().mapToInt(Integer::parseInt).sum();
                sb.append(sum);
            }
        }
        // The finished text reads like "2 - 1" for football or "105 - 98" for summed scores.
        tvCenterScore.setText(sb.toString());
        // Only sport type 1 takes the football branch. Every other value, not just basketball's,
        // gets the basketball background, icon, state table and logo loader.
        if (item.getSportsType() == 1) {
            // The sport icon is set before the state call, so a live status spins the icon that
            // belongs to this row's sport.
            ivBg.setImageResource(R.mipmap.img_hot_recommend_bg2);
            ivType.setImageResource(R.mipmap.icon_football);
            // This sets the text, colour, icon rotation and GIF visibility together. A status with
            // no matching case shows no text and the idle look, so a recycled row keeps nothing of
            // the previous item.
            setGameState(item.getStatusID(), tvGameState, ivType, ivHotAnim);
            GlideUtils.getInstance().loadHotRecommendFootballImg(item.getHomeTeamLogo(), ivLeftImg);
            GlideUtils.getInstance().loadHotRecommendFootballImg(item.getAwayTeamLogo(), ivRightImg);
        } else {//篮球
            ivBg.setImageResource(R.mipmap.img_hot_recommend_bg1);
            ivType.setImageResource(R.mipmap.icon_basketball);
            // The same statusID reads differently here. For example, 8 is a live state in this
            // table (red text, spinning icon, visible GIF) but an idle one in setGameState.
            setBasketBallState(item.getStatusID(), tvGameState, ivType, ivHotAnim);
            GlideUtils.getInstance().loadHotRecommendBasketballImg(item.getHomeTeamLogo(), ivLeftImg);
            GlideUtils.getInstance().loadHotRecommendBasketballImg(item.getAwayTeamLogo(), ivRightImg);
        }


        // Written whatever the sport type, after both branches.
        tvGameName.setText(item.getCompetitionName());
    }

    // ################### 开启旋转动画 ####################
    private void startAnim(ImageView imageView) {
        // Returns without animating when the view or the adapter's context is missing.
        if (imageView == null || getContext() == null) return;
        // The rotation runs from 360 to 0 degrees about the view's own centre, so the icon turns
        // counter-clockwise in place.
        RotateAnimation rotate = new RotateAnimation(360, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // 设置点动画时间
        rotate.setDuration(2000);
        // 设置点动画重复次数
        rotate.setRepeatCount(Animation.INFINITE);
        // 设置点动画重复类型:重启的顺序还是反序
        rotate.setRepeatMode(Animation.RESTART);
        // 从第一帧开始计时
        rotate.setStartTime(Animation.START_ON_FIRST_FRAME);
        // Linear timing keeps the speed constant: one full turn every 2000 ms. Each turn restarts
        // with no visible jump, because 0 and 360 degrees are the same angle.
        rotate.setInterpolator(new LinearInterpolator());
        // startAnimation replaces any animation already set on this view, so calling this on every
        // bind of a live row does not stack rotations.
        imageView.startAnimation(rotate);
    }

    // ################### 停止旋转动画 ####################
    private void stopAnim(ImageView imageView) {
        if (imageView == null || getContext() == null) return;
        // Dropping the animation leaves the icon at its normal angle; calling this on a view that
        // has no animation is harmless.
        imageView.clearAnimation();
    }

    /**
     * 篮球比赛状态
     */
    private void setBasketBallState(int statusID, TextView textView, ImageView ivType, ImageView ivHotAnim) {
        // Live states are 2 to 9 and 14. They get red text, a spinning icon and a visible GIF.
        // States 1, 10 to 13 and 15 get white text, a still icon and a hidden GIF. Any other value
        // gets no text and the idle look.
        switch (statusID) {
            case 1:
                textView.setText("未开赛");
                // White marks an idle match and #DA4155 a live one. Both colours are parsed from
                // hex on each call, in both state tables.
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                stopAnim(ivType);
                ivHotAnim.setVisibility(View.GONE);
                break;
            case 2:
                textView.setText("第一节");
                textView.setTextColor(Color.parseColor("#DA4155"));
                startAnim(ivType);
                ivHotAnim.setVisibility(View.VISIBLE);
                break;
            case 3:
                textView.setText("第一节完");
                textView.setTextColor(Color.parseColor("#DA4155"));
                startAnim(ivType);
                ivHotAnim.setVisibility(View.VISIBLE);
                break;
            case 4:
                textView.setText("第二节");
                textView.setTextColor(Color.parseColor("#DA4155"));
                startAnim(ivType);
                ivHotAnim.setVisibility(View.VISIBLE);
                break;
            case 5:
                textView.setText("第二节完");
                textView.setTextColor(Color.parseColor("#DA4155"));
                startAnim(ivType);
                ivHotAnim.setVisibility(View.VISIBLE);
                break;
            case 6:
                textView.setText("第三节");
                textView.setTextColor(Color.parseColor("#DA4155"));
                startAnim(ivType);
                ivHotAnim.setVisibility(View.VISIBLE);
                break;
            case 7:
                textView.setText("第三节完");
                textView.setTextColor(Color.parseColor("#DA4155"));
                startAnim(ivType);
                ivHotAnim.setVisibility(View.VISIBLE);
                break;
            case 8:
                textView.setText("第四节");
                textView.setTextColor(Color.parseColor("#DA4155"));
                startAnim(ivType);
                ivHotAnim.setVisibility(View.VISIBLE);
                break;
            case 9:
                textView.setText("加时");
                textView.setTextColor(Color.parseColor("#DA4155"));
                startAnim(ivType);
                ivHotAnim.setVisibility(View.VISIBLE);
                break;
            case 10:
                textView.setText("已结束");
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                stopAnim(ivType);
                ivHotAnim.setVisibility(View.GONE);
                break;
            case 11:
                textView.setText("中断");
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                stopAnim(ivType);
                ivHotAnim.setVisibility(View.GONE);
                break;
            case 12:
                textView.setText("取消");
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                stopAnim(ivType);
                ivHotAnim.setVisibility(View.GONE);
                break;
            case 13:
                textView.setText("延期");
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                stopAnim(ivType);
                ivHotAnim.setVisibility(View.GONE);
                break;
            case 14:
                textView.setText("腰斩");
                textView.setTextColor(Color.parseColor("#DA4155"));
                startAnim(ivType);
                ivHotAnim.setVisibility(View.VISIBLE);
                break;
            case 15:
                textView.setText("待定");
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                stopAnim(ivType);
                ivHotAnim.setVisibility(View.GONE);
                break;
            // Reached by zero, negatives and any status above 15.
            default:
                textView.setText("");
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                stopAnim(ivType);
                ivHotAnim.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 足球比赛状态
     */
    private void setGameState(int status, TextView textView, ImageView ivType, ImageView ivHotAnim) {
        // Football numbers its states differently from basketball. Live states are 2 to 7, 10 and
        // 11. Idle states are 1, 8, 9, 12 and 13. Any other value gets no text and the idle look.
        switch (status) {
            // Status 1 gives the same idle result in both tables, so a match not yet started looks
            // alike in either sport.
            case 1:
                textView.setText("未开赛");
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                stopAnim(ivType);
                ivHotAnim.setVisibility(View.GONE);
                break;
            case 2:
                textView.setText("上半场");
                textView.setTextColor(Color.parseColor("#DA4155"));
                startAnim(ivType);
                ivHotAnim.setVisibility(View.VISIBLE);
                break;
            case 3:
                textView.setText("中场");
                textView.setTextColor(Color.parseColor("#DA4155"));
                startAnim(ivType);
                ivHotAnim.setVisibility(View.VISIBLE);
                break;
            case 4:
                textView.setText("下半场");
                textView.setTextColor(Color.parseColor("#DA4155"));
                startAnim(ivType);
                ivHotAnim.setVisibility(View.VISIBLE);
                break;
            case 5:
                textView.setText("加时赛");
                textView.setTextColor(Color.parseColor("#DA4155"));
                startAnim(ivType);
                ivHotAnim.setVisibility(View.VISIBLE);
                break;
            case 6:
                textView.setText("弃用");
                textView.setTextColor(Color.parseColor("#DA4155"));
                startAnim(ivType);
                ivHotAnim.setVisibility(View.VISIBLE);
                break;
            case 7:
                textView.setText("点球决战");
                textView.setTextColor(Color.parseColor("#DA4155"));
                startAnim(ivType);
                ivHotAnim.setVisibility(View.VISIBLE);
                break;
            case 8:
                textView.setText("已结束");
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                stopAnim(ivType);
                ivHotAnim.setVisibility(View.GONE);
                break;
            case 9:
                textView.setText("推迟");
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                stopAnim(ivType);
                ivHotAnim.setVisibility(View.GONE);
                break;
            case 10:
                textView.setText("中断");
                textView.setTextColor(Color.parseColor("#DA4155"));
                startAnim(ivType);
                ivHotAnim.setVisibility(View.VISIBLE);
                break;
            case 11:
                textView.setText("腰斩");
                textView.setTextColor(Color.parseColor("#DA4155"));
                startAnim(ivType);
                ivHotAnim.setVisibility(View.VISIBLE);
                break;
            case 12:
                textView.setText("取消");
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                stopAnim(ivType);
                ivHotAnim.setVisibility(View.GONE);
                break;
            case 13:
                textView.setText("待定");
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                stopAnim(ivType);
                ivHotAnim.setVisibility(View.GONE);
                break;
            // Also reached by values above 13 that basketball does use, such as 14 or 15, because
            // football's table stops at 13.
            default:
                textView.setText("");
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                stopAnim(ivType);
                ivHotAnim.setVisibility(View.GONE);
                break;
        }
    }
}
