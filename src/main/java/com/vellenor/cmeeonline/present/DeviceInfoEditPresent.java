/*
 * Saves an edited DeviceInformationReturnModel for DeviceInfoEditActivity by posting it as JSON
 * through the service's savePersonProfile call with the token. The call passes through the
 * library's API transformer, the scheduler transformer and the view's lifecycle binding. The
 * StateModel answer goes to showData and any NetError goes to showError.
 */
package com.vellenor.cmeeonline.present;

import com.vellenor.cmeeonline.model.DeviceInformationReturnModel;
import com.vellenor.cmeeonline.model.StateModel;
import com.vellenor.cmeeonline.net.Api;
import com.vellenor.cmeeonline.net.GsonProvider;
import com.vellenor.cmeeonline.ui.activity.DeviceInfoEditActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DeviceInfoEditPresent extends XPresent<DeviceInfoEditActivity> {
    /**
     * The model is serialized whole by the shared Gson instance, so every field it holds is sent.
     */
    public void savePersonProfile(String token, DeviceInformationReturnModel model) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(model));
        Api.getGankService()
                .savePersonProfile(token, requestBody)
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
