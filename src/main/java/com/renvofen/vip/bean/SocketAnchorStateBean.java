/*
 * Wraps one anchor's user ID and live state. Unlike the HTTP replies, it has no code or msg, so
 * there is no success check to make.
 */
package com.renvofen.vip.bean;

/**
 * Payload of the "matchLiveStatusChange" socket event.
 */
public class SocketAnchorStateBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int anchorUserID;
        private int liveStatus;         // 1：未开播 其余：直播中

        public int getAnchorUserID() {
            return anchorUserID;
        }

        public int getLiveStatus() {
            return liveStatus;
        }
    }
}
