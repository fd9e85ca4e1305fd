/*
 * Wraps a servlet request and response pair to read the cookies sent by the client and to queue
 * new or expiring cookies on the response. Cookies added without explicit settings, and all
 * removals, use the default max age and path. These start at 30 hours and the root path and can be
 * replaced with setDefault.
 */
package com.alvivex.core.context;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Helper for reading and writing cookies of the current request.
 */
public class PsCookie {

    private HttpServletRequest request;
    private HttpServletResponse response;
    /**
     * Cookie max age is in seconds: 60 * 60 * 30 = 108000.
     */
    private int defaultMaxAge = 60 * 60 * 30; // 30 hours
    private String defaultPath = "/";

    public PsCookie(HttpServletRequest request, HttpServletResponse response) {
        this.request = request;
        this.response = response;
    }
    
    /**
     * Affects only cookies added or removed after this call; cookies already added keep the values
     * copied onto them.
     */
    public void setDefault(int defaultMaxAge, String defaultPath){
        this.defaultMaxAge = defaultMaxAge;
        this.defaultPath = defaultPath;
    }

    public void add(String name, String value, String comment) {

        Cookie cookie = new Cookie(name, value);
        cookie.setComment(comment);
        cookie.setMaxAge(defaultMaxAge);
        cookie.setPath(defaultPath);
        response.addCookie(cookie);
    }

    public void add(String name, String value, String comment, int maxAge, String path) {

        Cookie cookie = new Cookie(name, value);
        cookie.setComment(comment);
        cookie.setMaxAge(maxAge);
        cookie.setPath(path);
        response.addCookie(cookie);
    }

    public Cookie get(String name) {

        // getCookies returns null rather than an empty array when the request carries no cookies,
        // hence the check.
        Cookie[] cookies = request.getCookies();
        if (cookies != null) {
            for (Cookie ck : cookies) {
                // Names are compared case-sensitively, and the first match wins if the client sent
                // duplicates.
                if (ck.getName().equals(name)) {
                    return ck;
                }
            }
        }
        return null;
    }

    public String getValue(String name) {
        Cookie ck = get(name);
        if (ck != null) {
            return ck.getValue();
        } else {
            return null;
        }
    }

    /**
     * A max age of 0 tells the browser to delete the cookie at the default path. Nothing is sent if
     * the request does not carry it.
     */
    public void remove(String name) {
        Cookie ck = get(name);
        if (ck == null) {
            return;
        }
        ck.setValue(null);
        ck.setMaxAge(0);
        ck.setPath(defaultPath);
        response.addCookie(ck);
    }
}
