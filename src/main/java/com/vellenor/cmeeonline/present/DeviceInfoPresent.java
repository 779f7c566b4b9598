/*
 * Presenter for DeviceInfoActivity that loads a device information record and saves it back. Both
 * methods follow one path. The request model becomes a JSON body through the shared Gson, and the
 * call goes through Api.getGankService() with the caller's token. The reply then returns to the
 * view: failures go to showError, and success goes to showData or showSaveData. The presenter
 * keeps no state of its own, so each call is an independent request, and calling a method twice
 * sends two requests.
 */
package com.vellenor.cmeeonline.present;

import com.vellenor.cmeeonline.model.DeviceInformationRequestModel;
import com.vellenor.cmeeonline.model.DeviceInformationReturnModel;
import com.vellenor.cmeeonline.model.StateModel;
import com.vellenor.cmeeonline.net.Api;
import com.vellenor.cmeeonline.net.GsonProvider;
import com.vellenor.cmeeonline.ui.activity.DeviceInfoActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DeviceInfoPresent extends XPresent<DeviceInfoActivity> {
    public void getPersonProfile(String token, DeviceInformationRequestModel model) {
        // The model is serialized in full with the Gson held by GsonProvider, so how null or empty
        // fields appear in the body depends on that Gson's settings. The toJson call runs on the
        // caller's thread before any request exists, so an exception from it reaches the caller,
        // not onFail.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(model));
        // The API transformer is applied first, then the scheduler transformer, and the lifecycle
        // binding comes last so it covers the whole chain and stops callbacks once the view's
        // lifecycle ends.
        Api.getGankService()
                .getPersonProfile(token,requestBody)
                .compose(XApi.<DeviceInformationReturnModel>getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().<DeviceInformationReturnModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<DeviceInformationReturnModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                        
                    }

                    @Override
                    public void onNext(DeviceInformationReturnModel model) {
                        getV().showData(model);
                    }
                });

    }


    /**
     * Takes a DeviceInformationReturnModel, the type getPersonProfile delivers, as the body to
     * save. The StateModel reply goes to showSaveData rather than showData.
     */
    public void savePersonProfile(String token, DeviceInformationReturnModel requestModel) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(requestModel));
        Api.getGankService()
                .savePersonProfile(token,requestBody)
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
                        getV().showSaveData(model);
                    }
                });

    }
}
