package com.yy.video.module;

/**
 * The callback of the models: the payload on success, nothing on failure.
 */
public interface OnRequestListener {

    void onSuccess(Object object);

    void onFailure();
}
