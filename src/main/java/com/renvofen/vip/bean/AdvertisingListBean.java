/*
 * Holds the parsed advertising reply: a status code and a message around one data object with
 * three lists, namely the start-up screen entries, the text adverts and the banners. Every class
 * here has only getters and no setters. The values therefore come from a reflective parser such as
 * Gson, which fills private fields by name. A field renamed here stops matching its key in the
 * reply.
 */
package com.renvofen.vip.bean;

import java.util.List;

public class AdvertisingListBean {

    /**
     * Reply status; the shown callers treat 200 as success and show msg otherwise.
     */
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

    /**
     * A list missing from the reply stays null rather than empty, so each getter may return null.
     */
    public static class DataBean {

        private List<StartUpDiagramBean> startUpDiagram;    // 启动图
        private List<AdvertisementBean> advertisement;      // 文字广告
        private List<BannerBean> banner;

        public List<StartUpDiagramBean> getStartUpDiagram() {
            return startUpDiagram;
        }

        public List<AdvertisementBean> getAdvertisement() {
            return advertisement;
        }

        public List<BannerBean> getBanner() {
            return banner;
        }

        /**
         * One start-up screen entry. imageType picks a picture or a video, and jumpType picks
         * whether url or the sportsType and matchID pair describes where a tap leads.
         * GameListItemFragment opens a match from that same pair.
         */
        public static class StartUpDiagramBean {

            private int imageType;      // 1：图片 其余：视频
            private String imageUrl;
            private int playTime;       // 视频秒数
            private int jumpType;       // 1：直播 2：网页
            private String url;
            private int sportsType;
            private int matchID;

            public int getImageType() {
                return imageType;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public int getPlayTime() {
                return playTime;
            }

            public int getJumpType() {
                return jumpType;
            }

            public String getUrl() {
                return url;
            }

            public int getSportsType() {
                return sportsType;
            }

            public int getMatchID() {
                return matchID;
            }
        }

        /**
         * A text advert. Unlike the other two entry types, it carries no jump fields, only a
         * title, an image and its text.
         */
        public static class AdvertisementBean {

            private String title;
            private String imageUrl;
            private String content;

            public String getTitle() {
                return title;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getContent() {
                return content;
            }
        }

        /**
         * One banner entry. It repeats the jump fields of StartUpDiagramBean, adds gifUrl for the
         * gif case of imageType, and adds a separate backgroundImage.
         */
        public static class BannerBean {

            private String imageUrl;
            private int imageType;      // 3：带gif
            private String gifUrl;
            private int jumpType;       // 1：直播 2：网页
            private String url;
            private int sportsType;
            private int matchID;
            private String backgroundImage;

            public String getImageUrl() {
                return imageUrl;
            }

            public int getImageType() {
                return imageType;
            }

            public String getGifUrl() {
                return gifUrl;
            }

            public int getJumpType() {
                return jumpType;
            }

            public String getUrl() {
                return url;
            }

            public int getSportsType() {
                return sportsType;
            }

            public int getMatchID() {
                return matchID;
            }

            public String getBackgroundImage() {
                return backgroundImage;
            }
        }
    }
}
