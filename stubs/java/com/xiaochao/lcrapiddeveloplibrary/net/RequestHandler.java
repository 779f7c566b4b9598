package com.xiaochao.lcrapiddeveloplibrary.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for com.xiaochao.lcrapiddeveloplibrary.net.RequestHandler: a NetProvider's hook around
 * every request of the clients XApi builds.
 */
public interface RequestHandler {
    Request onBeforeRequest(Request request, Interceptor.Chain chain);

    Response onAfterRequest(Response response, Interceptor.Chain chain) throws IOException;
}
