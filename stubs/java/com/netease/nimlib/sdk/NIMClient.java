// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served by any registry; the real one
// needs its servers): the client. It keeps the login status and the observers; login accepts any
// non-empty account and token, as it cannot check them. Results reach callbacks and observers on
// the main thread, as the real SDK's do.
package com.netease.nimlib.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NIMClient {

    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final List<Observer<StatusCode>> statusObservers = new ArrayList<>();
    private static final List<Observer<List<IMMessage>>> messageObservers = new ArrayList<>();
    private static final Map<Class<?>, Object> services = new HashMap<>();
    private static StatusCode status = StatusCode.UNLOGIN;
    private static LoginInfo loginInfo;

    static {
        services.put(AuthService.class, new AuthService() {
            @Override
            public AbortableFuture<LoginInfo> login(LoginInfo info) {
                return NIMClient.login(info);
            }

            @Override
            public void logout() {
                loginInfo = null;
                setStatus(StatusCode.UNLOGIN);
            }
        });
        services.put(AuthServiceObserver.class, (AuthServiceObserver) (observer, register) -> {
            if (!register) {
                statusObservers.remove(observer);
            } else if (!statusObservers.contains(observer)) {
                statusObservers.add(observer);
                main.post(() -> {
                    if (statusObservers.contains(observer)) {
                        observer.onEvent(status);
                    }
                });
            }
        });
        services.put(MsgServiceObserve.class, (MsgServiceObserve) (observer, register) -> {
            if (!register) {
                messageObservers.remove(observer);
            } else if (!messageObservers.contains(observer)) {
                messageObservers.add(observer);
            }
        });
    }

    /** Starts the SDK for this process: logged out, no observers; logs in with info if given. */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        statusObservers.clear();
        messageObservers.clear();
        status = StatusCode.UNLOGIN;
        loginInfo = null;
        if (info != null) {
            login(info);
        }
    }

    public static <T> T getService(Class<T> clazz) {
        return clazz.cast(services.get(clazz));
    }

    public static StatusCode getStatus() {
        return status;
    }

    /** The account logged in, or null. */
    public static LoginInfo getLoginInfo() {
        return loginInfo;
    }

    private static AbortableFuture<LoginInfo> login(final LoginInfo info) {
        final List<RequestCallback<LoginInfo>> callback = new ArrayList<>();
        main.post(() -> {
            RequestCallback<LoginInfo> cb = callback.isEmpty() ? null : callback.get(0);
            if (info != null && !TextUtils.isEmpty(info.getAccount()) && !TextUtils.isEmpty(info.getToken())) {
                loginInfo = info;
                setStatus(StatusCode.LOGINED);
                if (cb != null) {
                    cb.onSuccess(info);
                }
            } else if (cb != null) {
                cb.onFailed(302);
            }
        });
        return callback::add;
    }

    /** Sets the status now and tells the observers on the main thread. */
    private static void setStatus(final StatusCode code) {
        if (status == code) {
            return;
        }
        status = code;
        main.post(() -> {
            for (Observer<StatusCode> observer : new ArrayList<>(statusObservers)) {
                observer.onEvent(code);
            }
        });
    }
}
