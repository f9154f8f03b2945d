/*
 * Exception that carries a numeric code along with its message or cause. The code stays -1 when a
 * constructor omits it, and MyObserver reads it through getCode when reporting failures.
 */
package com.renvofen.vip.http;

public class ResultException extends Exception{
    private int code =-1;

    public ResultException(String detailMessage) {
        super(detailMessage);
    }

    public ResultException(int code, String detailMessage) {
        super(detailMessage);
        this.code = code;
    }

    public ResultException(int code, String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        this.code = code;
    }

    public ResultException(int code, Throwable throwable) {
        super(throwable);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
