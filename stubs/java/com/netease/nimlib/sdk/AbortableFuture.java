// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served by any registry; the real one
// needs its servers): a request under way, reporting to the callback set on it.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
