// Stand-in for PersistentCookieJar's SharedPrefsCookiePersistor: keeps cookies in
// SharedPreferences, each under "<scheme>://<domain><path>;<name>" as its Set-Cookie text.
package com.franmontiel.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class SharedPrefsCookiePersistor implements CookiePersistor {
    private static final String PREFS_NAME = "CookiePersistence";

    private final SharedPreferences mPrefs;

    public SharedPrefsCookiePersistor(Context context) {
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, ?> entry : mPrefs.getAll().entrySet()) {
            String key = entry.getKey();
            int end = key.indexOf(';');
            HttpUrl url = end < 0 ? null : HttpUrl.parse(key.substring(0, end));
            Cookie cookie = url == null || !(entry.getValue() instanceof String)
                    ? null : Cookie.parse(url, (String) entry.getValue());
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    @Override
    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = mPrefs.edit();
        for (Cookie cookie : cookies) {
            // The library stores each cookie in serialized form; this stub stores its Set-Cookie
            // text, which loadAll parses again against the URL before the ';' in the key, dropping
            // entries that fail to parse.
            editor.putString(key(cookie), cookie.toString());
        }
        editor.apply();
    }

    @Override
    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = mPrefs.edit();
        for (Cookie cookie : cookies) {
            editor.remove(key(cookie));
        }
        editor.apply();
    }

    @Override
    public void clear() {
        mPrefs.edit().clear().apply();
    }

    private static String key(Cookie cookie) {
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + ';' + cookie.name();
    }
}
