package com.vellenor.cmeeonline.net;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Base of the callbacks that turn an okhttp Response into a T (FileCallBack: a saved File) and
 * report the outcome, with progress along the way.
 */
public abstract class Callback<T> {

    public void inProgress(float progress, long total, int id) {
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
