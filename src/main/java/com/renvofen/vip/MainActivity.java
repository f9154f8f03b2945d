/*
 * Hosts the app's bottom-tab shell. initView wires four tab containers to onClick, and each click
 * swaps a fragment into frame_layout while showBottomSelect restyles the bar. A stored appSwitch
 * value of "1" chooses, both at start and on each click, between a live mode (LiveFragment plus a
 * visible play-back tab) and a news mode (NewsFragment with play-back hidden). initData also asks
 * OpenInstall for wake-up and install data, which is only logged, and half a second later calls
 * the version endpoint. A differing version code opens an update popup, either forced or optional.
 */
package com.renvofen.vip;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.google.gson.Gson;
import com.renvofen.vip.base.BaseActivity;
import com.renvofen.vip.bean.VersionBean;
import com.renvofen.vip.http.HttpManager;
import com.renvofen.vip.http.MyObserver;
import com.renvofen.vip.http.Urls;
import com.renvofen.vip.ui.customview.UpdateVersionPopup;
import com.renvofen.vip.ui.gamelist.GameListFragment;
import com.renvofen.vip.ui.live.LiveFragment;
import com.renvofen.vip.ui.live.NewsFragment;
import com.renvofen.vip.ui.mine.MineFragment;
import com.renvofen.vip.ui.playback.PlayBackFragment;
import com.renvofen.vip.utils.MyUtils;
import com.renvofen.vip.utils.SpConfig;
import com.renvofen.vip.utils.SpUtils;
import com.renvofen.vip.utils.ThreadUtils;
import com.renvofen.vip.utils.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.HashMap;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Time of the last back press that showed the exit toast; it stays 0 until the first press.
     */
    private long exitTime;
    private ImageView ivGameList;
    private ImageView ivLiveImg;
    private ImageView ivMineImg;
    private ImageView ivPlayBackImg;
    /**
     * Kept as a field because initData toggles its visibility according to the mode.
     */
    LinearLayout llPlayBack;
    /**
     * Created in initData, or in the version callback if still null, and shared by onClick and the
     * popup's dismiss callback.
     */
    private SpUtils spUtils;
    private TextView tvGameListText;
    private TextView tvLiveText;
    private TextView tvMineText;
    private TextView tvPlayBackText;
    /**
     * Fixed channel sent with the version request; the OpenInstall callbacks log it next to their
     * bind data but never change it.
     */
    private String channelCode = "B10001";
    /**
     * Used by initData for the launch intent and by onNewIntent for later ones; onDestroy clears
     * it so later intents skip the lookup.
     */
    AppWakeUpAdapter wakeUpAdapter = new AppWakeUpAdapter() {
        @Override
        public void onWakeUp(AppData data) {
            if (data == null) {
                return;
            }
            // The bind data is only logged; nothing here stores or acts on it.
            String bindData = data.getData();
            Log.e("OpenInstall", "channelCode===" + MainActivity.this.channelCode + "bindData===" + bindData);
            Log.d("OpenInstall", "getWakeUp : wakeupData = " + data.toString());
        }
    };

    @Override
    protected int getContentView() {
        // The layout must hold every id used in initView plus frame_layout, which is the fragment
        // container.
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // All four tab containers share this activity as listener, and onClick tells them apart by
        // view id; the image and text views are kept for showBottomSelect.
        LinearLayout llLive = findViewById(R.id.ll_live);
        this.ivLiveImg = findViewById(R.id.iv_live_img);
        this.tvLiveText = findViewById(R.id.tv_live_text);
        llLive.setOnClickListener(this);
        LinearLayout llGameList = findViewById(R.id.ll_game_list);
        this.ivGameList = findViewById(R.id.iv_game_list);
        this.tvGameListText = findViewById(R.id.tv_game_list_text);
        llGameList.setOnClickListener(this);
        this.llPlayBack = findViewById(R.id.ll_play_back);
        this.ivPlayBackImg = findViewById(R.id.iv_play_back_img);
        this.tvPlayBackText = findViewById(R.id.tv_play_back_text);
        this.llPlayBack.setOnClickListener(this);
        LinearLayout llMine = findViewById(R.id.ll_mine);
        this.ivMineImg = findViewById(R.id.iv_mine_img);
        this.tvMineText = findViewById(R.id.tv_mine_text);
        llMine.setOnClickListener(this);
    }

    /**
     * Builds the query map with deviceType 1 and the channel; an empty channel is sent as an empty
     * string rather than left out.
     */
    private void getVersionCall() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("deviceType", 1);
        if (TextUtils.isEmpty(this.channelCode)) {
            map.put("channelCode", "");
        } else {
            map.put("channelCode", this.channelCode);
        }
        Log.e("OpenInstall", "getVersionCall===" + this.channelCode);
        // The success callback receives the raw response body, which is parsed with Gson into
        // VersionBean.
        HttpManager.getInstance().get(Urls.UPDATE_VERSION_URL, null, map, new MyObserver(this) {
            @Override
            public void success(String json) {
                VersionBean versionBean = new Gson().fromJson(json, VersionBean.class);
                // A null parse result ends the callback without any message.
                if (versionBean == null) {
                    return;
                }
                Log.e("OpenInstall", "versionBean===" + versionBean);
                // Only code 200 goes on to the version check; any other code shows the server's
                // msg as a short toast.
                if (versionBean.getCode() == 200) {
                    final VersionBean.DataBean data = versionBean.getData();
                    if (data == null) {
                        return;
                    }
                    String appVersion = MyUtils.getAppVersion(MainActivity.this);
                    Log.e("OpenInstall", "appVersion===" + appVersion);
                    // Plain string equality, so any difference counts as an update, older or
                    // newer: server "1.0.3" against app "1.0.2" opens a popup, while equal strings
                    // do nothing.
                    if (!data.getVersionCode().equals(appVersion)) {
                        // forceUpdate 1 passes false, making the popup ignore back and outside
                        // touches; any other value gives an optional popup, shown only while the
                        // isShowVersion flag (default true) is still set.
                        if (data.getForceUpdate() == 1) {
                            MainActivity.this.showUpdateVersion(data, false);
                        } else {
                            // Makes sure the preference store exists before the isShowVersion flag
                            // is read.
                            if (MainActivity.this.spUtils == null) {
                                MainActivity.this.spUtils = new SpUtils(MainActivity.this, SpConfig.SpName);
                            }
                            if (MainActivity.this.spUtils.getBoolean(SpConfig.isShowVersion, true)) {
                                MainActivity.this.showUpdateVersion(data, true);
                            }
                        }
                        Log.e("OpenInstall", "versionBean===" + appVersion + "=======" + data.getVersionCode());
                    }
                    // Returning here keeps the toast below for non-200 responses only, including
                    // when the versions match.
                    return;
                }
                ToastUtils.showShortToast(MainActivity.this, versionBean.getMsg());
            }
        });
    }

    // A non-dismissable popup is used for forced updates
    private void showUpdateVersion(final VersionBean.DataBean data, boolean dismissOnBackPressed) {
        UpdateVersionPopup updateVersionPopup = new UpdateVersionPopup(this, data);
        // The one flag controls both back-press and outside-touch dismissal, and the view is
        // destroyed on dismiss, so each call builds a fresh popup.
        new XPopup.Builder(this).autoOpenSoftInput(true).isDestroyOnDismiss(true).dismissOnBackPressed(dismissOnBackPressed).dismissOnTouchOutside(dismissOnBackPressed).setPopupCallback(new SimpleCallback() {
            @Override
            public void onDismiss(BasePopupView popupView) {
                super.onDismiss(popupView);
                // Any dismissal, forced or optional, stores isShowVersion false, so later optional
                // updates stay hidden until that flag is set again.
                MainActivity.this.spUtils.putBoolean(SpConfig.isShowVersion, false);
            }
        }).asCustom(updateVersionPopup).show();
        // Set after show(); the confirm button opens the server's appUrl through
        // MyUtils.toWebView.
        updateVersionPopup.setOnSureListener(new UpdateVersionPopup.onSureListener() {
            @Override
            public void onSureListener() {
                MyUtils.getInstance().toWebView(MainActivity.this, data.getAppUrl());
            }
        });
    }

    @Override
    protected void initData() {
        // The first tab is highlighted before the mode decides which fragment fills it.
        showBottomSelect(0);
        if (this.spUtils == null) {
            this.spUtils = new SpUtils(this, SpConfig.SpName);
        }
        // A stored value of exactly "1" means live mode; a missing or any other value means news
        // mode, where the play-back tab is GONE and cannot be clicked.
        if (!TextUtils.isEmpty(this.spUtils.getString(SpConfig.appSwitch)) && this.spUtils.getString(SpConfig.appSwitch).equals("1")) {
            setContentView(LiveFragment.class, R.id.frame_layout);
            this.tvLiveText.setText(R.string.live_text);
            this.llPlayBack.setVisibility(View.VISIBLE);
        } else {
            setContentView(NewsFragment.class, R.id.frame_layout);
            this.tvLiveText.setText(R.string.news);
            this.llPlayBack.setVisibility(View.GONE);
        }
        if (this.wakeUpAdapter != null) {
            // Handles the launch intent; intents that reach an existing instance arrive through
            // onNewIntent instead.
            OpenInstall.getWakeUp(getIntent(), this.wakeUpAdapter);
        }
        // Install data, like wake-up data, is only logged.
        OpenInstall.getInstall(new AppInstallAdapter() {
            @Override
            public void onInstall(AppData data) {
                if (data == null) {
                    return;
                }
                String bindData = data.getData();
                Log.e("OpenInstall", "channelCode===" + MainActivity.this.channelCode + "bindData===" + bindData);
                Log.d("OpenInstall", "getInstall : installData = " + data.toString());
            }
        });
        // The version request runs 500 ms later on the UI thread, after the first fragment has
        // been placed.
        ThreadUtils.postOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                MainActivity.this.getVersionCall();
            }
        }, 500L);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is passed in directly, because getIntent still returns the launch intent
        // unless setIntent is called.
        if (this.wakeUpAdapter != null) {
            OpenInstall.getWakeUp(intent, this.wakeUpAdapter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once cleared, onNewIntent no longer forwards intents to OpenInstall.
        this.wakeUpAdapter = null;
    }

    @Override
    public void onClick(View view) {
        // The switch is read again on every click, so the tab behaviour follows the value stored
        // at that moment.
        if (!TextUtils.isEmpty(this.spUtils.getString(SpConfig.appSwitch)) && this.spUtils.getString(SpConfig.appSwitch).equals("1")) {
            if (view.getId() == R.id.ll_live) {
                showBottomSelect(0);
                setContentView(LiveFragment.class, R.id.frame_layout);
                this.tvLiveText.setText(R.string.live_text);
            } else if (view.getId() == R.id.ll_game_list) {
                showBottomSelect(1);
                setContentView(GameListFragment.class, R.id.frame_layout);
            } else if (view.getId() == R.id.ll_play_back) {
                showBottomSelect(2);
                setContentView(PlayBackFragment.class, R.id.frame_layout);
            } else if (view.getId() == R.id.ll_mine) {
                showBottomSelect(3);
                setContentView(MineFragment.class, R.id.frame_layout);
            }
            // Returning keeps the news-mode branches below from also running for the same click.
            return;
        }
        if (view.getId() == R.id.ll_live) {
            showBottomSelect(0);
            // In news mode the first tab shows NewsFragment and gets the news label in place of
            // the live one.
            setContentView(NewsFragment.class, R.id.frame_layout);
            this.tvLiveText.setText(R.string.news);
        } else if (view.getId() == R.id.ll_game_list) {
            showBottomSelect(1);
            setContentView(GameListFragment.class, R.id.frame_layout);
        } else if (view.getId() == R.id.ll_mine) {
            showBottomSelect(3);
            setContentView(MineFragment.class, R.id.frame_layout);
        }
    }

    /**
     * Positions 0 to 3 are live/news, game list, play back and mine. The chosen tab gets its
     * select icon and bold text; the rest get unselect icons and normal text.
     * Any other value leaves the bar unchanged.
     */
    private void showBottomSelect(int position) {
        if (position == 0) {
            this.ivLiveImg.setImageResource(R.mipmap.icon_live_select);
            this.tvLiveText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            this.ivGameList.setImageResource(R.mipmap.icon_game_list_unselect);
            this.tvGameListText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            this.ivPlayBackImg.setImageResource(R.mipmap.icon_play_back_unselect);
            this.tvPlayBackText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            this.ivMineImg.setImageResource(R.mipmap.icon_mine_unselect);
            this.tvMineText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (position == 1) {
            this.ivLiveImg.setImageResource(R.mipmap.icon_live_unselect);
            this.tvLiveText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            this.ivGameList.setImageResource(R.mipmap.icon_game_list_select);
            this.tvGameListText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            this.ivPlayBackImg.setImageResource(R.mipmap.icon_play_back_unselect);
            this.tvPlayBackText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            this.ivMineImg.setImageResource(R.mipmap.icon_mine_unselect);
            this.tvMineText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (position == 2) {
            this.ivLiveImg.setImageResource(R.mipmap.icon_live_unselect);
            this.tvLiveText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            this.ivGameList.setImageResource(R.mipmap.icon_game_list_unselect);
            this.tvGameListText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            this.ivPlayBackImg.setImageResource(R.mipmap.icon_play_back_select);
            this.tvPlayBackText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            this.ivMineImg.setImageResource(R.mipmap.icon_mine_unselect);
            this.tvMineText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (position == 3) {
            this.ivLiveImg.setImageResource(R.mipmap.icon_live_unselect);
            this.tvLiveText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            this.ivGameList.setImageResource(R.mipmap.icon_game_list_unselect);
            this.tvGameListText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            this.ivPlayBackImg.setImageResource(R.mipmap.icon_play_back_unselect);
            this.tvPlayBackText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            this.ivMineImg.setImageResource(R.mipmap.icon_mine_select);
            this.tvMineText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    // Back key: a second press within two seconds sends the user to the home screen
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Since exitTime starts at 0, the first press always falls into the toast branch. Returning
        // true consumes the key, so back never finishes this activity; the second press only sends
        // the task to the background.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Worked example: a press at 10000 ms shows the toast and sets exitTime to 10000; a
            // press at 11500 (gap 1500) goes home; a press at 12500 instead (gap 2500) would show
            // the toast again and reset the time.
            if (System.currentTimeMillis() - this.exitTime > 2000) {
                ToastUtils.showShortToast(this, "再按一次退出程序");
                this.exitTime = System.currentTimeMillis();
            } else {
                // ACTION_MAIN with CATEGORY_HOME brings up the launcher and leaves this activity
                // in the background.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            }
            return true;
        }
        // Every other key gets the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
