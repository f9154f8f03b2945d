/*
 * Small app helpers. A static lookup of the installed version name returns an empty string when
 * the package cannot be found. An instance method, reached through a lazily created shared
 * instance, hands a url to whichever app handles ACTION_VIEW.
 */
package com.renvofen.vip.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class MyUtils {
    private static MyUtils myUtils;

    public static synchronized MyUtils getInstance() {
        if (myUtils == null) {
            myUtils = new MyUtils();
        }
        return myUtils;
    }

    /**
     * 安装的版本名，取不到时为""
     */
    public static String getAppVersion(Context context) {
        try {
            // Flag 0 asks only for basic package info, which already includes versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 用外部浏览器打开url
     */
    public void toWebView(Context context, String url) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so context needs to be an Activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }
}
