package com.renvofen.vip.bean;

/**
 * The common reply: code 200 on success, msg from the server, data of any JSON type (a string for
 * the app switch and the SMS code).
 */
public class BaseBean {

    private int code;
    private String msg;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
