package com.yy.video.network;

/**
 * The v2 response wrapper: {"code": "1", "message": "...", "data": ...}. BaseObserver2 parses code
 * as an int; "1" is success, as in v1.
 */
public class HttpResponse2<T> {

    private String code;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

}
