package com.xiaochao.lcrapiddeveloplibrary.net;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import rx.Subscriber;

/**
 * Stand-in for com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber: turns any failure of a request
 * chain into a NetError (no connection, unparsable reply, or the NetError of
 * XApi.getApiTransformer()), offers it to the registered NetProvider, and otherwise hands it to
 * onFail.
 */
public abstract class ApiSubcriber<T extends IModel> extends Subscriber<T> {

    @Override
    public void onError(Throwable e) {
        NetError error;
        if (e instanceof NetError) {
            error = (NetError) e;
        } else if (e instanceof UnknownHostException || e instanceof ConnectException
                || e instanceof SocketTimeoutException) {
            error = new NetError(e, NetError.NoConnectError);
        } else if (e instanceof JsonParseException || e instanceof MalformedJsonException
                || e instanceof ClassCastException) {
            error = new NetError(e, NetError.ParseError);
        } else {
            error = new NetError(e, NetError.OtherError);
        }
        NetProvider provider = XApi.getCommonProvider();
        if (provider != null && provider.handleError(error)) {
            return;
        }
        onFail(error);
    }

    @Override
    public void onCompleted() {
    }

    protected abstract void onFail(NetError error);
}
