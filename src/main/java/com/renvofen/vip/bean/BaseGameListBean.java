/*
 * Holds one HOME_LIST reply as GameListItemFragment reads it. The code is checked against 200, msg
 * is toasted on failure, and the matches are appended to the grid. Each match's sportsType and
 * matchID are passed on as sportType and roomId to open the play screen.
 */
package com.renvofen.vip.bean;

import java.util.List;

/**
 * One page of matches; data is null past the last page.
 */
public class BaseGameListBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int matchID;
        private int sportsType;         // 1：足球 2：篮球
        private int statusID;
        /**
         * Seconds, not Java milliseconds. Multiply by 1000 before building a Date, so 1600000000
         * becomes 1600000000000.
         */
        private long matchTime;         // 秒级时间戳
        private String imageUrl;
        private String anchorName;
        private String homeTeamName;
        private String awayTeamName;
        private String competitionName;
        private int onlineNum;
        private int isPlayback;         // 1：回放

        public int getMatchID() {
            return matchID;
        }

        public int getSportsType() {
            return sportsType;
        }

        public int getStatusID() {
            return statusID;
        }

        public long getMatchTime() {
            return matchTime;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getAnchorName() {
            return anchorName;
        }

        public String getHomeTeamName() {
            return homeTeamName;
        }

        public String getAwayTeamName() {
            return awayTeamName;
        }

        public String getCompetitionName() {
            return competitionName;
        }

        public int getOnlineNum() {
            return onlineNum;
        }

        public int getIsPlayback() {
            return isPlayback;
        }
    }
}
