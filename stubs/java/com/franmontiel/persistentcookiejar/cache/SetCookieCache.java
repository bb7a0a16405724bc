// Stand-in for PersistentCookieJar's SetCookieCache: a CookieCache keeping one cookie per
// name, domain, path, secure and host-only flags.
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Cookie;

public class SetCookieCache implements CookieCache {
    private final Map<String, Cookie> mCookies = new LinkedHashMap<>();

    @Override
    public void addAll(Collection<Cookie> cookies) {
        for (Cookie cookie : cookies) {
            mCookies.put(cookie.name() + ';' + cookie.domain() + ';' + cookie.path() + ';'
                    + cookie.secure() + ';' + cookie.hostOnly(), cookie);
        }
    }

    @Override
    public Iterator<Cookie> iterator() {
        return mCookies.values().iterator();
    }
}
