/*
 * Sends the bind request for AddDviceActivity and routes the outcome back to it. The model goes
 * out as a JSON body with the token, and the reply stream passes XApi's two transformers and the
 * view's lifecycle binding. A StateModel then reaches showData, and a NetError reaches showError.
 */
package com.vellenor.cmeeonline.present;

import com.vellenor.cmeeonline.model.AddDeviceAndUserGroupModel;
import com.vellenor.cmeeonline.model.StateModel;
import com.vellenor.cmeeonline.net.Api;
import com.vellenor.cmeeonline.net.GsonProvider;
import com.vellenor.cmeeonline.ui.activity.AddDviceActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Presenter for AddDviceActivity: binds the checked watch to the user with the chosen relation
 * (Device/AddDeviceAndUserGroup).
 */
public class AddDevicePresent extends XPresent<AddDviceActivity> {
    /**
     * Needs an attached view, because getV() is called while building the chain and again in the
     * callbacks. bindToLifecycle ends the stream when the activity's lifecycle ends, so no
     * callback runs on a finished screen.
     */
    public void addDevice(String token, AddDeviceAndUserGroupModel model) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(model));
        Api.getGankService()
                .addDevice(token, requestBody)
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
