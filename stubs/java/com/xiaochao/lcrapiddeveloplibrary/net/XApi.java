package com.xiaochao.lcrapiddeveloplibrary.net;

import com.xiaochao.lcrapiddeveloplibrary.log.XLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Stand-in for com.xiaochao.lcrapiddeveloplibrary.net.XApi: Retrofit services for a base URL on an
 * OkHttp client built from the registered NetProvider (timeouts, cookie jar, configHttps,
 * interceptors, request handler, log flag), with Gson (and plain-String) converters and the
 * RxJava 1 call adapter; plus the transformers the app composes onto every request.
 */
public class XApi {
    private static NetProvider commonProvider;
    private static final Map<String, Retrofit> retrofits = new HashMap<>();

    public static synchronized void registerProvider(NetProvider provider) {
        commonProvider = provider;
        retrofits.clear();
    }

    public static NetProvider getCommonProvider() {
        return commonProvider;
    }

    /** The service interface on baseUrl; the Retrofit of each base URL is built once per provider. */
    public static synchronized <S> S get(String baseUrl, Class<S> service) {
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(buildClient(commonProvider))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            retrofits.put(baseUrl, retrofit);
        }
        return retrofit.create(service);
    }

    private static OkHttpClient buildClient(NetProvider provider) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (provider == null) {
            return builder.build();
        }
        if (provider.configConnectTimeoutMills() > 0) {
            builder.connectTimeout(provider.configConnectTimeoutMills(), TimeUnit.MILLISECONDS);
        }
        if (provider.configReadTimeoutMills() > 0) {
            builder.readTimeout(provider.configReadTimeoutMills(), TimeUnit.MILLISECONDS);
        }
        CookieJar cookieJar = provider.configCookie();
        if (cookieJar != null) {
            builder.cookieJar(cookieJar);
        }
        provider.configHttps(builder);
        Interceptor[] interceptors = provider.configInterceptors();
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                if (interceptor != null) {
                    builder.addInterceptor(interceptor);
                }
            }
        }
        final RequestHandler handler = provider.configHandler();
        if (handler != null) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = handler.onBeforeRequest(chain.request(), chain);
                    return handler.onAfterRequest(chain.proceed(request), chain);
                }
            });
        }
        if (provider.configLogEnable()) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    long start = System.currentTimeMillis();
                    XLog.d("--> %s %s", request.method(), request.url());
                    Response response = chain.proceed(request);
                    XLog.d("<-- %d %s (%d ms)", response.code(), request.url(),
                            System.currentTimeMillis() - start);
                    return response;
                }
            });
        }
        return builder.build();
    }

    /**
     * Passes a reply on, or fails the chain with the NetError its IModel reports (NoDataError,
     * AuthError, BusinessError).
     */
    public static <T extends IModel> Observable.Transformer<T, T> getApiTransformer() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> upstream) {
                return upstream.flatMap(new Func1<T, Observable<T>>() {
                    @Override
                    public Observable<T> call(T model) {
                        if (model == null || model.isNull()) {
                            return Observable.error(new NetError(model == null ? "" : model.getErrorMsg(), NetError.NoDataError));
                        } else if (model.isAuthError()) {
                            return Observable.error(new NetError(model.getErrorMsg(), NetError.AuthError));
                        } else if (model.isBizError()) {
                            return Observable.error(new NetError(model.getErrorMsg(), NetError.BusinessError));
                        }
                        return Observable.just(model);
                    }
                });
            }
        };
    }

    /** Runs the request on the io scheduler and delivers on Android's main thread. */
    public static <T extends IModel> Observable.Transformer<T, T> getScheduler() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
