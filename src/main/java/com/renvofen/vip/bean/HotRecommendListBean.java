/*
 * Holds the hot recommendation reply: a date string, a count and a list of matches with team
 * names, logos, competition and scores. statusID and both score strings have setters, so a listed
 * match can take a new status and new scores in place without refetching. The matchLive socket
 * payload in SocketLiveBean carries exactly that data per match.
 */
package com.renvofen.vip.bean;

import java.util.List;

public class HotRecommendListBean {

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

        private String date;
        /**
         * Sent next to the list; nothing here ties it to the list's size.
         */
        private int count;
        private List<ListBean> list;

        public String getDate() {
            return date;
        }

        public int getCount() {
            return count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private int matchID;
            /**
             * Also decides where a matchLive scoreStr holds this match's scores: indexes 2 and 3
             * for football (1), and 3 and 4 for any other value.
             */
            private int sportsType;     // 1：足球 其余：篮球
            private int statusID;
            /**
             * The socket sends scores as a bracketed, space-separated list. A matchLive value "[2
             * 1 0]" must lose its brackets and have its spaces turned into commas to become
             * "2,1,0" in this format.
             */
            private String homeScores;  // 逗号分隔，如 "2,1,0"
            private String awayScores;
            private String homeTeamName;
            private String awayTeamName;
            private String homeTeamLogo;
            private String awayTeamLogo;
            private String competitionName;

            public int getMatchID() {
                return matchID;
            }

            public int getSportsType() {
                return sportsType;
            }

            public int getStatusID() {
                return statusID;
            }

            public void setStatusID(int statusID) {
                this.statusID = statusID;
            }

            public String getHomeScores() {
                return homeScores;
            }

            public void setHomeScores(String homeScores) {
                this.homeScores = homeScores;
            }

            public String getAwayScores() {
                return awayScores;
            }

            public void setAwayScores(String awayScores) {
                this.awayScores = awayScores;
            }

            public String getHomeTeamName() {
                return homeTeamName;
            }

            public String getAwayTeamName() {
                return awayTeamName;
            }

            public String getHomeTeamLogo() {
                return homeTeamLogo;
            }

            public String getAwayTeamLogo() {
                return awayTeamLogo;
            }

            public String getCompetitionName() {
                return competitionName;
            }
        }
    }
}
