/*
 * Subclass of the dkplayer-ui prepare view whose only constructor passes the context straight
 * through.
 */
package com.renvofen.vip.ui.video;

import android.content.Context;

/**
 * 准备播放界面：交给 dkplayer-ui 的 PrepareView
 */
public class PrepareView extends xyz.doikki.videocontroller.component.PrepareView {

    public PrepareView(Context context) {
        super(context);
    }
}
