/*
 * Constant preference file name and key strings, so that writers and readers store and look up
 * each value under one spelling.
 */
package com.renvofen.vip.utils;

/**
 * Preference file name and keys.
 */
public class SpConfig {
    public static final String SpName = "SpName";
    public static final String isShowVersion = "isShowVersion";              //可选更新是否还提示
    public static final String appSwitch = "appSwitch";                      //"1"：直播布局
    public static final String userName = "userName";
    public static final String phone = "phone";
    public static final String userToken = "userToken";
    public static final String searchHistoryRecord = "searchHistoryRecord";  //逗号分隔的搜索记录
}
