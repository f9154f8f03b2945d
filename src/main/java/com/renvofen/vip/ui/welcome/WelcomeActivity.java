/*
 * Runs the splash screen, which shows a startup ad and then hands over to the main screen. One
 * second after setup it fetches the ad list and an app switch value, and stores the switch in
 * shared preferences. A response with code 200 shows the first entry as an image or a muted video
 * and starts a countdown whose end opens the main screen. Any other code, or an empty list, opens
 * the main screen at once. The skip label cancels the countdown and leaves early, and tapping an
 * image ad can open a web page or a live play screen on top.
 */
package com.renvofen.vip.ui.welcome;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvofen.vip.MainActivity;
import com.renvofen.vip.R;
import com.renvofen.vip.base.BaseActivity;
import com.renvofen.vip.bean.AdvertisingListBean;
import com.renvofen.vip.bean.BaseBean;
import com.renvofen.vip.http.HttpManager;
import com.renvofen.vip.http.MyObserver;
import com.renvofen.vip.http.Urls;
import com.renvofen.vip.ui.gamelist.PlayActivity;
import com.renvofen.vip.ui.video.PrepareView;
import com.renvofen.vip.ui.video.StandardVideoController;
import com.renvofen.vip.utils.ActivityManager;
import com.renvofen.vip.utils.GlideUtils;
import com.renvofen.vip.utils.MyUtils;
import com.renvofen.vip.utils.SpConfig;
import com.renvofen.vip.utils.SpUtils;
import com.renvofen.vip.utils.ThreadUtils;

import java.util.HashMap;
import java.util.List;

import xyz.doikki.videoplayer.player.VideoView;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created anew each time an ad is shown and null until then, so skipping before the ad arrives
     * just opens the main screen.
     */
    private AdvertisingCountDownTimer advertisingCountDownTimer;
    private TextView tvSkip;
    private ImageView ivWelcome;
    private SpUtils spUtils;
    /**
     * First startup entry of the ad response; it stays null until the response arrives, so taps on
     * the image do nothing before then.
     */
    private AdvertisingListBean.DataBean.StartUpDiagramBean dataBean;
    private VideoView videoView;

    @Override
    protected int getContentView() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView() {
        ivWelcome = findViewById(R.id.iv_welcome);
        ivWelcome.setOnClickListener(this);
        tvSkip = findViewById(R.id.tv_skip);
        tvSkip.setOnClickListener(this);
        videoView = findViewById(R.id.video_view);
    }

    @Override
    protected void initData() {
        // Created before the delayed requests run, so the app switch callback always has it to
        // write to.
        if (spUtils == null)
            spUtils = new SpUtils(this, SpConfig.SpName);
        // Both requests start one second after setup, on the UI thread.
        ThreadUtils.postOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                getBannerCall();
                getAppSwitch();
            }
        }, 1000);
    }

    private void initTimer(long startUpTime) {
        // Ticks every 1000 ms; when the countdown ends, the main screen opens and this screen is
        // finished.
        advertisingCountDownTimer = new AdvertisingCountDownTimer(startUpTime, 1000, tvSkip, new AdvertisingCountDownTimer.TimerFinish() {
            @Override
            public void onFinish() {
                ActivityManager.startActivity(WelcomeActivity.this, MainActivity.class);
            }
        });
    }

    private void getAppSwitch() {

        final HashMap<String, Object> map = new HashMap<>();

        HttpManager.getInstance().get(Urls.APP_SWITCH, null, map, new MyObserver(this) {
            @Override
            public void success(String response) {
                Log.e("ssssss333", response);
                BaseBean baseBean = new Gson().fromJson(response, BaseBean.class);
                // The cast expects the switch data to be a string or null.
                spUtils.putString(SpConfig.appSwitch, (String) baseBean.getData());
            }
        });
    }

    private void getBannerCall() {
        // Shown before the request so the user can leave while the ad list is still loading.
        tvSkip.setVisibility(View.VISIBLE);
        final HashMap<String, Object> map = new HashMap<>();
        HttpManager.getInstance().get(Urls.ADVERTISING_URL, null, map, new MyObserver(this) {
            @Override
            public void success(String response) {
                AdvertisingListBean advertisingListBean = new Gson().fromJson(response, AdvertisingListBean.class);
                // A null parse result leaves the splash in place, and only the skip label then
                // leads onward.
                if (advertisingListBean == null) {
                    return;
                }
                if (advertisingListBean.getCode() == 200) {
                    showAdvertisingView(advertisingListBean);
                } else {
                    ActivityManager.startActivity(WelcomeActivity.this, MainActivity.class);
                }
            }
        });
    }

    private void showAdvertisingView(AdvertisingListBean advertisingListBean) {
        // Missing data or a missing or empty list opens the main screen. Only the first entry is
        // used, and a null first entry leaves the screen as it is.
        AdvertisingListBean.DataBean data = advertisingListBean.getData();
        List<AdvertisingListBean.DataBean.StartUpDiagramBean> startUpDiagram = data == null ? null : data.getStartUpDiagram();
        if (startUpDiagram == null || startUpDiagram.isEmpty()) {
            ActivityManager.startActivity(this, MainActivity.class);
            return;
        }
        dataBean = startUpDiagram.get(0);
        if (dataBean == null) {
            return;
        }
        // Type 1 is an image ad; every other type is played as a video from the same image URL
        // field.
        if (dataBean.getImageType() == 1) {
            //显示图片广告 最多3.2
            initTimer(3200);
            if (null != advertisingCountDownTimer) {
                advertisingCountDownTimer.start();
            }
            videoView.setVisibility(View.GONE);
            ivWelcome.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().loadImg(dataBean.getImageUrl(), ivWelcome);
        } else {
            // Play time is in seconds, so 5 gives 5200 ms; because onTick truncates, the extra 200
            // ms keep the first tick at 5 rather than 4.
            initTimer(dataBean.getPlayTime() * 1000 + 200);
            if (null != advertisingCountDownTimer) {
                advertisingCountDownTimer.start();
            }
            ivWelcome.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            playVideo(dataBean.getImageUrl());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_skip) {
            if (advertisingCountDownTimer != null)
                advertisingCountDownTimer.cancel();
            ActivityManager.startActivity(WelcomeActivity.this, MainActivity.class);
        } else if (v.getId() == R.id.iv_welcome) {
            if (dataBean == null) {
                return;
            }
            // Only image ads respond to taps: jump type 2 opens the URL in a web view, type 1
            // opens the live play screen, and any other type does nothing.
            if (dataBean.getImageType() == 1) {
                if (dataBean.getJumpType() == 2) {
                    MyUtils.getInstance().toWebView(WelcomeActivity.this, dataBean.getUrl());
                } else if (dataBean.getJumpType() == 1) {
                    //跳直播
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("sportType", dataBean.getSportsType());
                    hashMap.put("roomId", dataBean.getMatchID());
                    // The splash is not finished and its countdown keeps running underneath. Extra
                    // values whose types ActivityManager does not copy are dropped.
                    ActivityManager.startActivityNoFinish(WelcomeActivity.this, PlayActivity.class, hashMap);
                }
            }
        }
    }

    private void playVideo(String videoUrl) {
        videoView.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
        PrepareView prepareView = new PrepareView(this);//准备播放界面
        StandardVideoController controller = new StandardVideoController(this);
        controller.addControlComponent(prepareView);
        controller.setDoubleTapTogglePlayEnabled(false);
        videoView.setVideoController(controller); //设置控制器，如需定制可继承BaseVideoController
        videoView.setUrl(videoUrl); // 设置视频的url
        videoView.setMute(true);

        videoView.start(); // 开始播放，不调用则不自动播放
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen left before the countdown ends must not open the main screen later.
        if (advertisingCountDownTimer != null) {
            advertisingCountDownTimer.cancel();
        }
        if (videoView != null) {
            videoView.release();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen only when the video view does not handle the press itself.
        if (videoView != null && !videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
