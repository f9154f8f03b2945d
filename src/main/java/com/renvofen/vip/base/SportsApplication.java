/*
 * Sets process-wide defaults at startup, before any screen exists. These are the default header
 * and footer factories for every SmartRefreshLayout, logging through LogUtils, an ExoPlayer-backed
 * configuration for the video player library, and OpenInstall initialization. Each step is a
 * static or library-global setting, so it belongs in onCreate, which runs once per process before
 * any activity is created.
 */
package com.renvofen.vip.base;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.fm.openinstall.OpenInstall;
import com.renvofen.vip.http.LogUtils;
import com.renvofen.vip.ui.customview.CustomHeader;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory;
import xyz.doikki.videoplayer.player.VideoViewConfig;
import xyz.doikki.videoplayer.player.VideoViewManager;

public class SportsApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        initRefreshConfig();                 //全局初始化刷新控件
        LogUtils.OpenLog(true);              //开启日志
        initVideoPlayerConfig();             //视频播放配置
        OpenInstall.init(this);     //初始化OpenInstall
    }

    //设置刷新头部、底部默认样式
    private static void  initRefreshConfig(){
        // Each refresh layout calls this factory for its own header, so every layout gets a new
        // CustomHeader instead of sharing one view.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator(){
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new CustomHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator(){
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                // Footers default to the library's classic footer with its drawable sized 20; a
                // layout that sets its own footer overrides this default.
                ClassicsFooter footer=new ClassicsFooter(context);
                footer.setDrawableSize(20);
                return footer;
            }
        });
    }


    private void initVideoPlayerConfig(){
        // Logging is enabled, and ExoMediaPlayerFactory makes ExoPlayer the engine for video views
        // that use this global config.
        VideoViewConfig build = VideoViewConfig.newBuilder()
                .setLogEnabled(true)
                .setPlayerFactory(ExoMediaPlayerFactory.create())
                .build();
        VideoViewManager.setConfig(build);
    }



}
