/*
 * Holds the server addresses and endpoint paths used by the HTTP layer. The server root comes from
 * the sports.server system property, with a built-in fallback, and the web and API roots are built
 * from it. All fields are static and not final, and the derived ones are computed once when the
 * class loads, so changing AGREEMENT_URL afterwards leaves BASE_URL and the web URLs unchanged.
 */
package com.renvofen.vip.http;

public class Urls {
    /**
     * The property value must end with / for the concatenations below and for Retrofit, whose
     * baseUrl rejects a URL whose path does not end in /.
     */
    public static String AGREEMENT_URL = System.getProperty("sports.server", "https://sports-app.example/");
    /*************************************通用接口**************************************************/
    public static String BASE_WEB_PLAY_URL = AGREEMENT_URL + "live/";
    public static String BASE_WEB_URL = AGREEMENT_URL + "web-app?webapp=yes&from=app";
    /**
     * Reads the same property with a different fallback, so when the property is set this shares
     * the host of the other URLs: a value S gives S + sys/admin/switch.
     */
    public static String APP_SWITCH = System.getProperty("sports.server", "http://203.0.113.10:8027/") + "sys/admin/switch";
    /*************************************基础服务*************************************************/
    //基础地址
    public static String BASE_URL = AGREEMENT_URL + "api/";
    //获取验证码
    public static String GET_CODE_URL = "/api/v2/user/smsCode";
    //注册
    public static String REGISTER_URL = "/api/v2/user/register";
    //登录
    public static String LOGIN_URL = "/api/v2/user/login";
    //注销退出
    public static String EXIT_LOGIN_URL = "/api/v2/user/logout";
    //设置修改
    public static String UPDATE_PASSWORD = "/api/v2/user/update";
    //滚动广告
    public static String ADVERTISING_URL = "/api/v2/appAdvertisement/list";
    //升级
    public static String UPDATE_VERSION_URL = "/api/v2/appVersion/info";


    /*************************************首页接口**************************************************/
    //顶部Tab
    public static String HOME_TOP_TAB_LIST = "/api/v2/hotCompetition/list";
    //首页数据
    public static String HOME_LIST = "/api/v2/match/list";
    /**************************************赛事接口*************************************************/
    //赛事信息
    public static String GAME_INFO_URL = "/api/v2/match/info";
    /**************************************个人中心接口*************************************************/
    //修改手机号
    public static String UPDATE_PHONE = "/api/v2/user/updatePhone";
    //关注列表
    public static String ATTENTION_LIST_URL = "/api/v2/userAttention/list";
    //直播记录
    public static String AUTHOR_LIVE_RECORD_URL = "/api/v2/anchor/liveList";
    /************************************热门 热推 搜索********************************************************/
    //热推
    public static String HOT_RECOMMEND_URL = "/api/v2/recommendMatch/list";
    //热播
    public static String HOT_BROADCAST_URL = "/api/v2/hotMatch/list";
    //搜索
    public static String SEARCH_URL = "/api/v2/match/search";

    /************************************直播********************************************************/
    public static String LIVE_OTHER_URL = "/api/v2/match/anchorLive";

}
