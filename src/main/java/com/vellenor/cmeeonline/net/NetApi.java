/*
 * Sends JSON POST requests to the server's API paths and hands each response to a JsonCallback.
 * Each public method turns a UrlKit path into a full URL and passes the model to one of two
 * helpers: post adds Token, AuthKey and AuthTime headers, and postWithoutAuth adds none. Both
 * serialize the model with the shared Gson instance and enqueue the call asynchronously on the
 * OkHttpUtils client, so every method returns at once and results arrive only through the
 * callback.
 */
package com.vellenor.cmeeonline.net;

import com.blankj.utilcode.util.LogUtils;
import com.vellenor.cmeeonline.Constant;
import com.vellenor.cmeeonline.model.CheckSsoModel;
import com.vellenor.cmeeonline.model.ExceptionMessageListModel;
import com.vellenor.cmeeonline.model.ExceptionMessageListRequestModel;
import com.vellenor.cmeeonline.model.HealthInfoConfigModel;
import com.vellenor.cmeeonline.model.RequestListRequestModel;
import com.vellenor.cmeeonline.model.RequestListReturnModel;
import com.vellenor.cmeeonline.model.StateModel;
import com.vellenor.cmeeonline.utils.Md5;
import com.zhy.http.okhttp.OkHttpUtils;

import java.security.NoSuchAlgorithmException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class NetApi {
    /**
     * AuthKey is the MD5 of the upper-cased fixed secret, the literal "1" and the current time;
     * for a time of 12345 the hashed text ends in ...112345. AuthTime carries the same value that
     * went into the hash.
     */
    private static void post(String url, Object model, JsonCallback callback) {
        // The wall-clock time in milliseconds.
        Long currentTime = System.currentTimeMillis();
        String md5Token = "YOUR_AUTH_SECRET".toUpperCase() + "1" + currentTime;
        String sign;
        try {
            sign = Md5.getMD5(md5Token);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Without an MD5 algorithm the request still goes out, with an empty AuthKey.
            sign = "";
        }
        LogUtils.i("url:" + url);
        String jsonParam = GsonProvider.getInstance().getGson().toJson(model);
        LogUtils.i("jsonParam:" + jsonParam);


        RequestBody body = RequestBody.create(JSON, jsonParam);
        // Constant.User.Token is read when the request is built, so the token current at that
        // moment is sent.
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Token", Constant.User.Token)
                .addHeader("AuthKey", sign)
                .addHeader("AuthTime", String.valueOf(currentTime))
                .build();

        // enqueue runs the call on OkHttp's thread pool; JsonCallback, acting as an
        // okhttp3.Callback, receives the result there and moves it to its Handler.
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(callback);

    }

    /**
     * Builds the same JSON body as post; among the endpoints below, only Suicide uses it.
     */
    private static void postWithoutAuth(String url, Object model, JsonCallback callback) {
        Long currentTime = System.currentTimeMillis();
        String md5Token = "YOUR_AUTH_SECRET".toUpperCase() + "1" + currentTime;
        try {
            Md5.getMD5(md5Token);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        LogUtils.i("url:" + url);
        String jsonParam = GsonProvider.getInstance().getGson().toJson(model);
        LogUtils.i("jsonParam:" + jsonParam);


        RequestBody body = RequestBody.create(JSON, jsonParam);
        // Sent without the Token/AuthKey/AuthTime headers
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(callback);

    }


    /**
     * Initialized when the class loads, before any static method runs. Its application/json type
     * makes JsonCallback treat the body as text, so cache keys for these requests include the JSON
     * body.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Each endpoint's JsonCallback type argument sets the class the response JSON is parsed into,
     * here StateModel.
     */
    public static void CheckSso(CheckSsoModel model, JsonCallback<StateModel> jsonCallback) {
        post(UrlKit.getUrl(UrlKit.CheckSso_URL), model, jsonCallback);
    }
    public static void Logout(CheckSsoModel model, JsonCallback<StateModel> jsonCallback) {
        post(UrlKit.getUrl(UrlKit.Logout_URL), model, jsonCallback);
    }
    public static void Suicide(CheckSsoModel model, JsonCallback<StateModel> jsonCallback) {
        postWithoutAuth(UrlKit.getUrl(UrlKit.Suicide_URL), model, jsonCallback);
    }
    public static void GetHealthInfoConfig(HealthInfoConfigModel model, JsonCallback<HealthInfoConfigModel> jsonCallback) {
        post(UrlKit.getUrl(UrlKit.GetHealthInfoConfig_URL), model, jsonCallback);
    }

    public static void SetHealthInfoConfig(HealthInfoConfigModel model, JsonCallback<HealthInfoConfigModel> jsonCallback) {
        post(UrlKit.getUrl(UrlKit.SetHealthInfoConfig_URL), model, jsonCallback);
    }

    public static void ExcdeptionListWhitoutCode(ExceptionMessageListRequestModel model, JsonCallback<ExceptionMessageListModel> jsonCallback) {
        post(UrlKit.getUrl(UrlKit.ExcdeptionListWhitoutCode_URL), model, jsonCallback);
    }

    public static void RequestList(RequestListRequestModel model, JsonCallback<RequestListReturnModel> jsonCallback) {
        post(UrlKit.getUrl(UrlKit.RequestList_URL), model, jsonCallback);
    }
}
