/*
 * Loads a request list and deletes alert messages for NotificationFragment. Each method serializes
 * its model to a JSON body with the shared Gson instance and calls the service with the token.
 * Each then composes the library's API transformer, the scheduler transformer and the view's
 * lifecycle binding. Both methods route errors to showError, but only requestList uses showData;
 * deletion results go to showDelResult.
 */
package com.vellenor.cmeeonline.present;

import com.vellenor.cmeeonline.model.DelMessageModel;
import com.vellenor.cmeeonline.model.RequestListRequestModel;
import com.vellenor.cmeeonline.model.RequestListReturnModel;
import com.vellenor.cmeeonline.model.StateModel;
import com.vellenor.cmeeonline.net.Api;
import com.vellenor.cmeeonline.net.GsonProvider;
import com.vellenor.cmeeonline.ui.fragment.NotificationFragment;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NotificationPresent extends XPresent<NotificationFragment> {
    /**
     * Delivers a RequestListReturnModel to the fragment's showData.
     */
    public void requestList(String token, RequestListRequestModel model) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(model));
        Api.getGankService()
                .requestList(token, requestBody)
                .compose(XApi.<RequestListReturnModel>getApiTransformer())
                .compose(XApi.<RequestListReturnModel>getScheduler())
                .compose(getV().<RequestListReturnModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<RequestListReturnModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(RequestListReturnModel requestListReturnModel) {
                        getV().showData(requestListReturnModel);
                    }
                });
    }

    /**
     * Sends the DelMessageModel through the service's delAlertException call; its StateModel
     * reaches showDelResult rather than showData, so the fragment can handle the two results
     * separately.
     */
    public void delAlertExceptionList(String token, DelMessageModel delMessageModel) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(delMessageModel));
        Api.getGankService()
                .delAlertException(token, requestBody)
                .compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.<StateModel>getScheduler())
                .compose(getV().<StateModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(StateModel model) {
                        // Kept apart from showData because both methods can be in flight for the
                        // same fragment.
                        getV().showDelResult(model);
                    }
                });
    }
}
