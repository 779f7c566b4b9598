/*
 * Turns an HTTP response body into an object of the subclass's type argument, can cache the raw
 * JSON on disk, and serves that cached JSON when the host cannot be resolved. It meets two
 * callback contracts. As an okhttp3.Callback, its onFailure and onResponse run on OkHttp's
 * background thread: they store the call, the exception or the parsed result in fields, then post
 * message 1 or 2 to a Handler. The Handler calls onError or onResponse(T, int) on its own thread.
 * onError tries the disk cache for an UnknownHostException and otherwise hands off to the
 * subclass's onFail.
 */
package com.vellenor.cmeeonline.net;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.vellenor.cmeeonline.App;
import com.xiaochao.lcrapiddeveloplibrary.cache.DiskCache;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public abstract class JsonCallback<T> extends com.zhy.http.okhttp.callback.Callback<T> implements okhttp3.Callback {
    /**
     * Resolved once in the constructor from the subclass's type argument; it chooses both the Gson
     * target class and the raw-String shortcut.
     */
    private Class<T> entityClass;
    /**
     * -1 turns caching off; any value above -1, including 0, enables both writing and reading the
     * disk cache and is passed to DiskCache.put as the expiry.
     */
    private long expireTime = -1;
    /**
     * Bound to the Looper of the thread that constructs the callback, so instances must be created
     * on a thread with a Looper, such as the main thread; results are delivered on that thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 1 reports the stored call and exception to onError, and message 2 delivers
            // the stored parsed result. Both pass id 0.
            switch (msg.what) {
                case 1:
                    onError(call, e, 0);
                    break;
                case 2:
                    onResponse(t, 0);
                    break;
            }
            return false;
        }
    });

    /**
     * Written on the OkHttp thread just before a message is sent and read later by the Handler; a
     * second call on the same instance overwrites them, so each instance serves one call at a
     * time.
     */
    private Call call;
    private Response response;
    private Exception e;
    private T t;

    public JsonCallback(long expireTime) {
        super();
        this.expireTime = expireTime;
        // Requires a direct subclass that fixes T to a plain class, e.g. new
        // JsonCallback<StateModel>() {}; a raw subclass, or a type argument such as List<X>, makes
        // one of the casts below fail.
        Type type = getClass().getGenericSuperclass();
        ParameterizedType params = (ParameterizedType) type;
        entityClass = (Class<T>) params.getActualTypeArguments()[0];
    }

    public JsonCallback() {
        this(-1);
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws IOException {
        // The body can be read only once, so everything after this line works from resultJson
        // rather than from the response.
        String resultJson = response.body().string();
        Log.i("okHttp", entityClass.getSimpleName() + ", resultJson=" + resultJson);
        // Empty bodies are never cached, so any later cache hit holds non-empty text.
        if (expireTime > -1 && !TextUtils.isEmpty(resultJson)) {
            String cacheKey = getCacheKey(response.request());
            try {
                DiskCache diskCache = DiskCache.getInstance(App.getContext());
                diskCache.put(cacheKey, resultJson, expireTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // String callbacks get the raw text unparsed; any other type goes through the shared Gson
        // instance, and its parse errors propagate to onResponse(Call, Response).
        if (entityClass == String.class) {
            return (T) resultJson;
        }
        return GsonProvider.getInstance().getGson().fromJson(resultJson, entityClass);
    }

    /**
     * For a POST to .../User/CheckSso with JSON body {"a":1}, the key is the URL immediately
     * followed by {"a":1}, so different bodies sent to one URL get separate entries; headers never
     * enter the key.
     */
    private String getCacheKey(Request request) {
        String url = request.url().toString();

        RequestBody requestBody = request.body();
        if (requestBody != null) {
            MediaType mediaType = requestBody.contentType();
            if (mediaType != null) {
                if (isText(mediaType)) {
                    return url + bodyToString(request);
                }
            }
        }
        return url;
    }

    /**
     * 是否可读的文本类型
     */
    private boolean isText(MediaType mediaType) {
        //{text: [text,html,xml,css,json]}
        if (mediaType.type() != null && mediaType.type().equals("text")) {
            return true;
        }
        // Example: application/json; charset=utf-8 has type application, so it passes only through
        // this subtype check, on json; image/png falls through to false.
        if (mediaType.subtype() != null) {
            //{subtype:[json,xml,html]},也有可能是plain,就是普通文本
            if (mediaType.subtype().equals("json") ||
                    mediaType.subtype().equals("xml") ||
                    mediaType.subtype().equals("html") ||
                    mediaType.subtype().equals("webviewhtml")
                    )
                return true;
        }
        return false;
    }

    private String bodyToString(final Request request) {
        try {
            // Writes the body of a rebuilt request into an in-memory okio Buffer and decodes it as
            // UTF-8.
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (final IOException e) {
            // This fixed text is appended to the URL in place of the body.
            return "something error when show requestBody.";
        }
    }

    /**
     * Hook for final failures; onError reaches it whenever no cached result is delivered.
     */
    public abstract void onFail(Call call, Exception e, int id);

    @Override
    public void onError(Call call, Exception e, int id) {
        Log.i("okHttp", "onError=" + e);
        // Only an unresolved host with caching enabled tries the cache; every other exception goes
        // straight to onFail.
        if (e != null && e instanceof UnknownHostException && expireTime > -1) {
            String cacheKey = getCacheKey(call.request());
            DiskCache diskCache = DiskCache.getInstance(App.getContext());
            String resultJson = diskCache.get(cacheKey);
            // A cached entry is delivered through onResponse with the caller's id; if parsing it
            // throws, control falls through to onFail with the original exception.
            if (!TextUtils.isEmpty(resultJson)) {
                try {
                    if (entityClass == String.class) {
                        onResponse((T) resultJson, id);
                        return;
                    }
                    onResponse(GsonProvider.getInstance().getGson().fromJson(resultJson, entityClass), id);
                    return;
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
        onFail(call, e, id);
    }

    @Override // 子线程
    public void onFailure(Call call, IOException e) {
        // The fields are set before the message is posted, so the Handler reads this call and this
        // exception.
        this.call = call;
        this.e = e;
        Message msg = handler.obtainMessage();
        msg.what = 1;
        handler.sendMessage(msg);
    }

    @Override // 子线程
    public void onResponse(Call call, Response response) {
        Log.i("okHttp", "onResponse.code=" + response.code());
        this.call = call;
        this.response = response;
        try {
            // Parsing, and any disk-cache write, happen here on the background thread; only
            // delivery moves to the Handler.
            t = parseNetworkResponse(response, 0);
            Message msg = handler.obtainMessage();
            msg.what = 2;
            handler.sendMessage(msg);
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException, for example from reading the body, is routed exactly like a network
            // failure.
            onFailure(call, e);
        } catch (Exception e) {
            e.printStackTrace();
            // Other exceptions, such as a Gson syntax error, are stored and reported as message 1,
            // reusing the call stored above.
            this.e = e;
            handler.sendEmptyMessage(1);
        }
    }
}
