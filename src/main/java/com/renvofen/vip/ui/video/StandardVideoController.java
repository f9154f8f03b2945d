/*
 * Subclass of the dkplayer-ui StandardVideoController with one context constructor that passes
 * straight through, adding no behavior of its own.
 */
package com.renvofen.vip.ui.video;

import android.content.Context;

/**
 * 视频控制器：交给 dkplayer-ui 的 StandardVideoController
 */
public class StandardVideoController extends xyz.doikki.videocontroller.StandardVideoController {

    public StandardVideoController(Context context) {
        super(context);
    }
}
