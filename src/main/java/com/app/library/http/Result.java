package com.app.library.http;

/**
 * The server's answer: {"status": 1, "message": "...", "data": T}; status 1 is success.
 */
public class Result<T> {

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
