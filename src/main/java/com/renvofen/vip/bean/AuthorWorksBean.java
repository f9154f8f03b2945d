/*
 * Holds an anchor's works reply: a status code, a message and a list of rooms. Each room has its
 * match, sport, live state, cover image, anchor, team and competition names, and viewer count. It
 * matches BaseGameListBean.DataBean except that it has liveStatus instead of statusID, matchTime
 * and isPlayback.
 */
package com.renvofen.vip.bean;

import java.util.List;

public class AuthorWorksBean {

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
        /**
         * This differs from BaseGameListBean, which lists 1 and 2 explicitly. Here any value other
         * than 1 reads as basketball.
         */
        private int sportsType;         // 1：足球 其余：篮球
        private int liveStatus;         // 1：未开播 2：直播中
        private String imageUrl;
        private String anchorName;
        private String homeTeamName;
        private String awayTeamName;
        private String competitionName;
        private int onlineNum;

        public int getMatchID() {
            return matchID;
        }

        public int getSportsType() {
            return sportsType;
        }

        public int getLiveStatus() {
            return liveStatus;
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
    }
}
