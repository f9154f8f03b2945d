// Stand-in for the OpenInstall SDK (com.fm.openinstall), which no registry serves. It never reaches
// a network: wake-up data comes from the intent itself and installs carry no bind data.
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

public class OpenInstall {
    private static int registerReports;

    public static void init(Context context) {
    }

    // null when the intent carries no data URI.
    public static void getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        Uri uri = intent.getData();
        adapter.onWakeUp(uri == null ? null : new AppData(uri.toString()));
    }

    public static void getInstall(AppInstallAdapter adapter) {
        adapter.onInstall(new AppData(""));
    }

    public static void reportRegister() {
        registerReports++;
    }
}
