// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served by any registry; the real one
// needs its servers): what an observer of the SDK gets.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
