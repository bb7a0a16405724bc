package com.yy.video.jsonUtil;

import android.util.Log;

import com.google.gson.Gson;

/**
 * Logs an object as JSON under a label, to see what the server sent.
 */
public class JsonMsg {

    private static final String TAG = "JsonMsg";

    public static String getJsonMsg(Object object, String label) {
        String json = new Gson().toJson(object);
        Log.d(TAG, label + ": " + json);
        return json;
    }
}
