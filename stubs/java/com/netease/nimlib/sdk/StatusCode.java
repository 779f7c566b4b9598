// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served by any registry; the real one
// needs its servers): the login status. Only LOGINED can go on by itself; from UNLOGIN the user has
// to log in.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN, LOGINED;

    public boolean wontAutoLogin() {
        return this == UNLOGIN;
    }
}
