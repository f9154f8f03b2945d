/*
 * Binds a match-stream card in the game list. Like the works card, it shows the sport icon, image,
 * anchor, teams, competition and viewer count, plus a formatted match date. The playback flag
 * picks between a playback badge and a live badge. On a live card the sport type and status ID
 * then decide, through two switch tables, whether the sport icon spins. The private start and stop
 * helpers are shared by both tables.
 */
package com.renvofen.vip.ui.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvofen.vip.R;
import com.renvofen.vip.bean.BaseGameListBean;
import com.renvofen.vip.ui.customview.RoundImageView;
import com.renvofen.vip.utils.DataUtils;
import com.renvofen.vip.utils.GlideUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class BaseGameRecyclerAdapter extends BaseQuickAdapter<BaseGameListBean.DataBean, BaseViewHolder> {
    public BaseGameRecyclerAdapter(int layoutResId, @Nullable List<BaseGameListBean.DataBean> data) {
        super(layoutResId, data);
    }

    /**
     * Steps run in order, and the anchor name set early is overwritten later when the live branch
     * finds it empty.
     */
    @Override
    protected void convert(BaseViewHolder helper, BaseGameListBean.DataBean item) {
        RoundImageView iv_game_bg = helper.findView(R.id.iv_game_bg);
        iv_game_bg.setCornerTopLeftRadius(8);
        iv_game_bg.setCornerTopRightRadius(8);
        LinearLayout llTopLeft = helper.findView(R.id.ll_top_left);
        ImageView ivHot = helper.findView(R.id.iv_game_hot);
        TextView liveType = helper.findView(R.id.tv_live_type);
        TextView gameTime = helper.findView(R.id.tv_game_time);
        // A new formatter is built per bind; the pattern gives a two-digit month and day, for
        // example March 5 becomes "03月05日".
        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
        // matchTime is turned into a string by concatenation and handed to DataUtils together with
        // the formatter.
        gameTime.setText(DataUtils.getSimpleDateTime(item.getMatchTime() + "", formatter));
        // The date font is loaded from the time_typeface.ttf asset on every bind; this needs a
        // non-null context.
        gameTime.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "time_typeface.ttf"));
        ImageView ivGameType = helper.findView(R.id.iv_game_type);
        TextView gameType = helper.findView(R.id.tv_game_type);
        // sportsType 1 is football and any other value is drawn as basketball; the same test later
        // picks which status table drives the icon.
        if (item.getSportsType() == 1) {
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
        String gameName = item.getHomeTeamName() + " vs " + item.getAwayTeamName();
        tvGameName.setText(gameName);
        TextView tvBottomName = helper.findView(R.id.tv_bottom_name);
        tvBottomName.setText(item.getCompetitionName());
        TextView tv_person_number = helper.findView(R.id.tv_person_number);
        // With an online count of 35 this shows "35人".
        tv_person_number.setText(item.getOnlineNum()+"人");
        //直播间状态
        if (item.getIsPlayback() == 1) {
            //已经回放了，显示回放
            llTopLeft.setBackgroundResource(R.drawable.base_live_top_left_bg_blue);
            // isPlayback == 1 alone selects the playback badge, using a static icon in place of
            // the hot GIF and stopping the spin whatever the match status.
            ivHot.setImageResource(R.mipmap.icon_play_back);
            liveType.setText("比赛回放");

            stopAnim(ivGameType);
        } else {
            //动图
            GlideUtils.getInstance().loadGif(R.mipmap.gif_hot_anim, ivHot);
            llTopLeft.setBackgroundResource(R.drawable.base_live_top_left_bg);
            //主播名字为空，显示现场原声
            if (TextUtils.isEmpty(item.getAnchorName())) {
                // TextUtils.isEmpty treats both null and "" as missing, which replaces the author
                // name set earlier with "现场原声".
                liveType.setText("Live原声");
                tvAuthorName.setText("现场原声");
            } else {
                liveType.setText("Live主播");
            }
            // The sport type picks the status table, since football and basketball use different
            // status IDs for spinning.
            if (item.getSportsType() == 1) {
                setGameState(item.getStatusID(), ivGameType);
            } else {
                setBasketBallState(item.getStatusID(), ivGameType);
            }
        }

    }

    /**
     * Starts an endless counter-clockwise spin about the view's centre, 2000 ms per turn at a
     * linear speed, and returns early when the view or the context is null.
     */
    private void startAnim(ImageView imageView) {
        if (imageView == null || getContext() == null) {
            return;
        }

        RotateAnimation rotateAnimation = new RotateAnimation(360f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnimation.setDuration(2000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setStartTime(Animation.START_ON_FIRST_FRAME);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        imageView.startAnimation(rotateAnimation);
    }

    /**
     * Removes any running rotation, with the same null guard as startAnim.
     */
    private void stopAnim(ImageView imageView) {
        if (imageView == null || getContext() == null) {
            return;
        }
        imageView.clearAnimation();


    }

    /**
     * 篮球比赛状态：按状态ID启动或停止类型图标的旋转动画
     */
    private void setBasketBallState(int StatusId, ImageView imageView) {
        // Status 2 to 9 and 14 spin the icon, while 1, 10 to 13 and 15 stop it. Any other ID, such
        // as 0 or 16, does neither, so the icon keeps whatever animation the recycled view already
        // had.
        switch (StatusId) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 14:
                startAnim(imageView);
                break;
            case 1:
            case 10:
            case 11:
            case 12:
            case 13:
            case 15:
                //动图stop
                stopAnim(imageView);
                break;

        }
    }

    /**
     * 足球比赛状态：按状态ID启动或停止类型图标的旋转动画
     */

    private void setGameState(int StatusId, ImageView imageView) {
        // Status 2 to 7, 10 and 11 spin the icon, while 1, 8, 9, 12 and 13 stop it. Any other ID
        // leaves the current animation unchanged.
        switch (StatusId) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 10:
            case 11:
                startAnim(imageView);
                break;
            case 1:
            case 8:
            case 9:
            case 12:
            case 13:
                //动图stop
                stopAnim(imageView);
                break;
        }
    }
}
