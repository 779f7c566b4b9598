package com.xiaochao.lcrapiddeveloplibrary.net;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Stand-in for com.xiaochao.lcrapiddeveloplibrary.net.NetProvider: the settings XApi builds its
 * OkHttp clients from (registered once with XApi.registerProvider), and the common error handler
 * ApiSubcriber asks first.
 */
public interface NetProvider {
    Interceptor[] configInterceptors();

    void configHttps(OkHttpClient.Builder builder);

    CookieJar configCookie();

    RequestHandler configHandler();

    long configConnectTimeoutMills();

    long configReadTimeoutMills();

    boolean configLogEnable();

    /** True when the error was handled here, so the subscriber's onFail is skipped. */
    boolean handleError(NetError error);
}
