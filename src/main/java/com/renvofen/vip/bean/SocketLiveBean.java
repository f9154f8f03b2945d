package com.renvofen.vip.bean;

import java.util.List;

/**
 * Payload of the "matchLive" socket event.
 */
public class SocketLiveBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Comma-joined: match id, status, then the score lists such as "[2 1 0]" (football at
         * indexes 2 and 3, other sports at 3 and 4).
         */
        private String scoreStr;
        private int sportsType;         // 1：足球 2：篮球

        public String getScoreStr() {
            return scoreStr;
        }

        public int getSportsType() {
            return sportsType;
        }
    }
}
