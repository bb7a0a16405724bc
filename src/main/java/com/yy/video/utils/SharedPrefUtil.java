/*
 * Reads and writes a login flag and a nickname through PreferencesUtils, using the Context given
 * to the constructor and the preference name held in KEY.
 */
package com.yy.video.utils;

import android.content.Context;

import com.app.library.utils.PreferencesUtils;

public class SharedPrefUtil {
    /**
     * Passed as the preference file name on every read and write, so all values here share one
     * store.
     */
    public static final String KEY = "USER";
    private Context context;

    public SharedPrefUtil(Context context) {
        this.context = context;
    }

    private void putString(String key, String value) {
        PreferencesUtils.putString(context, key, value, KEY);
    }

    private String getString(String key) {
        return PreferencesUtils.getString(context, key, KEY);
    }

    public void setLogin(boolean isLogin) {
        PreferencesUtils.putBoolean(context, "isLogin", isLogin, KEY);
    }

    public boolean isLogin() {
        // Reads the same "isLogin" key that setLogin writes, in the KEY store.
        return PreferencesUtils.getBoolean(context, "isLogin", KEY);
    }

    public void setNickName(String nickName) {
        putString("nickName", nickName);
    }

    public String getNickName() {
        return getString("nickName");
    }
}
