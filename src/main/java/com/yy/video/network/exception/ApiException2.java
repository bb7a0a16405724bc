/*
 * An exception whose only state is the HttpResponse2 passed to its constructor, exposed through
 * the public response field; no message or cause is set.
 */
package com.yy.video.network.exception;

import com.yy.video.network.HttpResponse2;

public class ApiException2 extends Exception {

    public HttpResponse2 response;

    public ApiException2(HttpResponse2 response) {
        this.response = response;
    }

}
