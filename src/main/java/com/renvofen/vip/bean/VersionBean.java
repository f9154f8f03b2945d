/*
 * Holds the version check reply: a status code, a message, and the latest version string, whether
 * the update is forced, and where the app can be fetched. UpdateVersionPopup puts versionCode into
 * its title.
 */
package com.renvofen.vip.bean;

public class VersionBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Compared with the installed versionName as a string.
         */
        private String versionCode;
        private int forceUpdate;        // 1：强制更新
        /**
         * The download location for the new build, passed through as the server sent it.
         */
        private String appUrl;

        public String getVersionCode() {
            return versionCode;
        }

        public int getForceUpdate() {
            return forceUpdate;
        }

        public String getAppUrl() {
            return appUrl;
        }
    }
}
