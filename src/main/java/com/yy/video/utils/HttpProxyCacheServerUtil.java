package com.yy.video.utils;

import android.content.Context;

/**
 * The playback proxy of the home feed. No caching proxy library is in the build, so the proxy
 * hands back each URL as it is and the player streams it directly.
 */
public class HttpProxyCacheServerUtil {

    private static HttpProxyCacheServerUtil sProxy;

    public static synchronized HttpProxyCacheServerUtil getProxy(Context context) {
        if (sProxy == null) {
            sProxy = new HttpProxyCacheServerUtil();
        }
        return sProxy;
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
