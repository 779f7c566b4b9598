/*
 * Sends a change-password request for the attached ChangePasswordActivity and reports the outcome
 * back to it. changePassword serializes the model to a JSON body and calls the service with the
 * token. It then composes the library's API transformer, the scheduler transformer and the view's
 * lifecycle binding, in that order, before subscribing. Errors go to the view's showError, and the
 * StateModel result goes to showData.
 */
package com.vellenor.cmeeonline.present;

import com.vellenor.cmeeonline.model.ChangePasswordRequestModel;
import com.vellenor.cmeeonline.model.StateModel;
import com.vellenor.cmeeonline.net.Api;
import com.vellenor.cmeeonline.net.GsonProvider;
import com.vellenor.cmeeonline.ui.activity.ChangePasswordActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ChangePasswordPresent extends XPresent<ChangePasswordActivity> {
    /**
     * Returns at once; the result reaches the view later through the subscriber.
     */
    public void changePassword(String token,ChangePasswordRequestModel model) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(model));
        Api.getGankService()
                .changePassword(token,requestBody)
                .compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.<StateModel>getScheduler())
                .compose(getV().<StateModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(StateModel stateModel) {
                        getV().showData(stateModel);
                    }
                });
    }

}
