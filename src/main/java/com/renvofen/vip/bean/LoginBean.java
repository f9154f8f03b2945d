/*
 * Holds the login reply: a status code, a message and the signed-in user's nickname, phone and
 * token. There are no setters, so the values are fixed once parsed.
 */
package com.renvofen.vip.bean;

public class LoginBean {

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

        private String nickname;
        private String phone;
        private String token;

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }

        public String getToken() {
            return token;
        }
    }
}
