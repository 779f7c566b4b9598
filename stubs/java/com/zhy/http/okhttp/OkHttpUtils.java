// Stand-in for com.zhy.http.okhttp.OkHttpUtils (okhttputils, not served by any registry): holds the
// one OkHttpClient the app's requests share, built on first use.
package com.zhy.http.okhttp;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static final OkHttpUtils instance = new OkHttpUtils();
    private OkHttpClient client;

    public static OkHttpUtils getInstance() {
        return instance;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
