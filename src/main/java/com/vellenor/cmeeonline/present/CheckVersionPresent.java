/*
 * Sends a CheckVersionRequestModel with a token through the service's checkVersion call and
 * reports the result to MainActivity. The model is serialized to a JSON body by the shared Gson
 * instance, and the call passes through the library's API transformer, the scheduler transformer
 * and the view's lifecycle binding. Failures reach showError and a CheckVersionReturnModel reaches
 * showData.
 */
package com.vellenor.cmeeonline.present;

import com.vellenor.cmeeonline.model.CheckVersionRequestModel;
import com.vellenor.cmeeonline.model.CheckVersionReturnModel;
import com.vellenor.cmeeonline.net.Api;
import com.vellenor.cmeeonline.net.GsonProvider;
import com.vellenor.cmeeonline.ui.activity.MainActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CheckVersionPresent extends XPresent<MainActivity> {
    /**
     * Returns at once; the view receives the outcome asynchronously.
     */
    public void checkVersion(String token, CheckVersionRequestModel model) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(model));
        Api.getGankService()
                .checkVersion(token, requestBody)
                .compose(XApi.<CheckVersionReturnModel>getApiTransformer())
                .compose(XApi.<CheckVersionReturnModel>getScheduler())
                .compose(getV().<CheckVersionReturnModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<CheckVersionReturnModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(CheckVersionReturnModel model) {
                        getV().showData(model);
                    }
                });
    }
}
