/*
 * Stand-in for okhttputils' persistent cookie store (com.zhy.http.okhttp, not served), written
 * from the app's calls: cookies are kept in memory and in SharedPreferences ("CookiePrefsFile"),
 * one entry per cookie domain holding its cookies in Set-Cookie form, so they outlive the process.
 * A cookie replaces the one with the same name, domain and path; expired cookies are dropped.
 */
package com.zhy.http.okhttp.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies are grouped by each cookie's own domain, and get() checks every stored cookie against
 * the url with Cookie.matches. okhttputils instead groups cookies by the host of the request that
 * set them, and returns only that host's group.
 */
public class PersistentCookieStore {

    private static final String PREFS = "CookiePrefsFile";

    private final SharedPreferences prefs;
    /**
     * domain -> (name|domain|path -> cookie)
     */
    private final Map<String, Map<String, Cookie>> cookies = new HashMap<>();

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String domain = entry.getKey();
            HttpUrl url = HttpUrl.parse("http://" + domain + "/");
            if (url == null || !(entry.getValue() instanceof String)) {
                continue;
            }
            for (String line : ((String) entry.getValue()).split("\n")) {
                Cookie cookie = Cookie.parse(url, line);
                if (cookie != null) {
                    domainCookies(domain).put(key(cookie), cookie);
                }
            }
        }
    }

    public synchronized void add(HttpUrl url, List<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            domainCookies(cookie.domain()).put(key(cookie), cookie);
        }
        for (Cookie cookie : newCookies) {
            persist(cookie.domain());
        }
    }

    /**
     * The unexpired cookies that apply to the url.
     */
    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Map.Entry<String, Map<String, Cookie>> entry : cookies.entrySet()) {
            boolean expired = false;
            for (Iterator<Cookie> it = entry.getValue().values().iterator(); it.hasNext(); ) {
                Cookie cookie = it.next();
                if (cookie.expiresAt() < now) {
                    it.remove();
                    expired = true;
                } else if (cookie.matches(url)) {
                    result.add(cookie);
                }
            }
            if (expired) {
                persist(entry.getKey());
            }
        }
        return result;
    }

    private Map<String, Cookie> domainCookies(String domain) {
        Map<String, Cookie> map = cookies.get(domain);
        if (map == null) {
            map = new LinkedHashMap<>();
            cookies.put(domain, map);
        }
        return map;
    }

    private void persist(String domain) {
        StringBuilder lines = new StringBuilder();
        long now = System.currentTimeMillis();
        for (Cookie cookie : domainCookies(domain).values()) {
            if (cookie.expiresAt() >= now) {
                if (lines.length() > 0) {
                    lines.append('\n');
                }
                lines.append(cookie.toString());
            }
        }
        if (lines.length() == 0) {
            prefs.edit().remove(domain).apply();
        } else {
            prefs.edit().putString(domain, lines.toString()).apply();
        }
    }

    private static String key(Cookie cookie) {
        return cookie.name() + "|" + cookie.domain() + "|" + cookie.path();
    }
}
