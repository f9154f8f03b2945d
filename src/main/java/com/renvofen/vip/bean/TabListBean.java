/*
 * Holds a response made of a numeric code and a list of DataBean entries, each describing one tab:
 * a competition id, shortNameZh, a logo, a type and a sports type. The constructors let code build
 * tabs locally, and the setters fill the remaining fields.
 */
package com.renvofen.vip.bean;

import java.util.List;

public class TabListBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int competitionID;
        private String shortNameZh;
        private String logo;
        private int type;

        private int sportsType;

        /**
         * Leaves competitionID, type and sportsType at 0 and logo null.
         */
        public DataBean(String shortNameZh) {
            this.shortNameZh = shortNameZh;
        }

        /**
         * Sets type but not sportsType, which stays 0; the two are separate fields and neither is
         * copied into the other.
         */
        public DataBean(int type, int competitionID, String shortNameZh) {
            this.type = type;
            this.competitionID = competitionID;
            this.shortNameZh = shortNameZh;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getCompetitionID() {
            return competitionID;
        }

        public void setCompetitionID(int competitionID) {
            this.competitionID = competitionID;
        }

        public String getShortNameZh() {
            return shortNameZh;
        }

        public void setShortNameZh(String shortNameZh) {
            this.shortNameZh = shortNameZh;
        }


        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public int getSportsType() {
            return sportsType;
        }

        public void setSportsType(int sportsType) {
            this.sportsType = sportsType;
        }
    }
}
