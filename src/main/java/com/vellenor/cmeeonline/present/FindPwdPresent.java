/*
 * Presenter for FindPwdActivity that sends a ChangePasswordNeedSMSCodeModel to the forgotPwd
 * endpoint. forgotPwd serializes the model to a UTF-8 JSON body with the shared Gson and sends it
 * through Api.getGankService() without a token. It binds the call to the activity's lifecycle,
 * then passes the StateModel reply to showData or the NetError to showError.
 */
package com.vellenor.cmeeonline.present;

import com.vellenor.cmeeonline.model.ChangePasswordNeedSMSCodeModel;
import com.vellenor.cmeeonline.model.StateModel;
import com.vellenor.cmeeonline.net.Api;
import com.vellenor.cmeeonline.net.GsonProvider;
import com.vellenor.cmeeonline.ui.activity.FindPwdActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FindPwdPresent extends XPresent<FindPwdActivity> {
    /**
     * No token parameter: the serialized model is the whole request. Serialization runs on the
     * caller's thread, so a toJson exception is thrown here rather than delivered to onFail.
     */
    public void forgotPwd(ChangePasswordNeedSMSCodeModel requestModel) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(requestModel));
        Api.getGankService()
                .forgotPwd(requestBody)
                .compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().<StateModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(StateModel model) {
                        getV().showData(model);
                    }
                });
    }
}
