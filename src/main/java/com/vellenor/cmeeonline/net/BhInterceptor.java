/*
 * OkHttp interceptor that, when enabled, writes two Log.i lines under the tag for each call. The
 * first, before sending, has the method, URL and request body. The second, after the reply, has
 * the status code, URL and up to 1 MiB of the reply body.
 */
package com.vellenor.cmeeonline.net;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each request (method, URL, body) and its reply (code, body) under the given tag when
 * enabled, and passes both on unchanged.
 */
public class BhInterceptor implements Interceptor {
    private final String tag;
    private final boolean enabled;

    public BhInterceptor(String tag, boolean enabled) {
        this.tag = tag;
        this.enabled = enabled;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // When disabled, the request is forwarded at once without copying any body.
        if (!enabled) {
            return chain.proceed(request);
        }
        String body = "";
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            body = buffer.readUtf8();
        }
        Log.i(tag, request.method() + " " + request.url() + " " + body);
        Response response = chain.proceed(request);
        // peekBody copies at most 1 MiB without consuming the reply, so later readers still get
        // the full body. A longer body is cut short in the log only.
        Log.i(tag, response.code() + " " + request.url() + " " + response.peekBody(1024 * 1024).string());
        return response;
    }
}
