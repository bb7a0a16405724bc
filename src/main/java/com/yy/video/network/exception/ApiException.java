/*
 * An exception whose only state is the HttpResponse passed to its constructor, exposed through the
 * public response field; no message or cause is set.
 */
package com.yy.video.network.exception;

import com.yy.video.network.HttpResponse;

public class ApiException extends Exception {

    public HttpResponse response;

    public ApiException(HttpResponse response) {
        this.response = response;
    }

}
