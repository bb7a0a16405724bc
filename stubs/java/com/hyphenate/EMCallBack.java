// Stand-in for the Hyphenate (Easemob) chat SDK's EMCallBack: the result of an asynchronous call.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
