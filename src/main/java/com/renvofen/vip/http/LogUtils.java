/*
 * Forwards i and e calls to android.util.Log while one process-wide flag is set. The flag starts
 * false, and OpenLog(false) silences logging again at any time.
 */
package com.renvofen.vip.http;

import android.util.Log;

/**
 * Logs through android.util.Log only after OpenLog(true).
 */
public class LogUtils {
    private static boolean isOpen;

    public static void OpenLog(boolean open) {
        isOpen = open;
    }

    public static void i(String tag, String msg) {
        if (isOpen)
            Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (isOpen)
            Log.e(tag, msg);
    }
}
