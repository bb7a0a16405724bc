package com.yy.video.network;

/**
 * The v1 response wrapper: {"status": 1, "message": "...", "data": ...}. Status 1 is success.
 */
public class HttpResponse<T> {

    private int status;
    private String message;
    private T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

}
