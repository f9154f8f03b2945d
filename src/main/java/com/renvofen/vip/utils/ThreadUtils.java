package com.renvofen.vip.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {

    /**
     * Runs the task on the main thread after delayMillis.
     */
    public static void postOnUiThreadDelayed(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }
}
