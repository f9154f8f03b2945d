/*
 * Holds the follow list reply: a status code, a message and a list of anchors, which listType
 * marks as the user's own follows or as recommendations. isLive is the only field with a setter,
 * so a listed anchor's live state can change in place without a new request.
 */
package com.renvofen.vip.bean;

import java.util.List;

public class AttentionBean {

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

        private int listType;           // 0：我的关注 其余：推荐关注
        private List<ListBean> list;

        public int getListType() {
            return listType;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private int id;             // 主播用户ID
            private String nickname;
            private String headerImg;
            private int fansCount;
            private int isLive;         // 1：未开播 其余：直播中

            public int getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getHeaderImg() {
                return headerImg;
            }

            public int getFansCount() {
                return fansCount;
            }

            public int getIsLive() {
                return isLive;
            }

            /**
             * Uses the same encoding as SocketAnchorStateBean.DataBean.liveStatus, so that event's
             * value can be copied straight in.
             */
            public void setIsLive(int isLive) {
                this.isLive = isLive;
            }
        }
    }
}
