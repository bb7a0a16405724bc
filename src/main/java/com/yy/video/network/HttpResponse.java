package com.yy.video.network;

import com.app.library.http.Result;

/**
 * The v1 response wrapper: {"status": 1, "message": "...", "data": ...}. Status 1 is success.
 */
public class HttpResponse<T> extends Result<T> {
}
