/*
 * Presenter for FenceListActivity that lists geofences, deletes one and switches a fence's status.
 * Each method serializes its model into a UTF-8 JSON body with the shared Gson and sends it with
 * the token through Api.getGankService(). The call is bound to the activity's lifecycle, so a
 * screen whose lifecycle has ended gets no callbacks. Errors from all three calls go to showError.
 * Results go to showData for the list, showSaveData for a delete and showFenceStatusResult for a
 * switch.
 */
package com.vellenor.cmeeonline.present;

import com.vellenor.cmeeonline.model.FenceStatusChangeModel;
import com.vellenor.cmeeonline.model.GeoFenceModel;
import com.vellenor.cmeeonline.model.GeofenceListModel;
import com.vellenor.cmeeonline.model.GeofenceListRequestModel;
import com.vellenor.cmeeonline.model.StateModel;
import com.vellenor.cmeeonline.net.Api;
import com.vellenor.cmeeonline.net.GsonProvider;
import com.vellenor.cmeeonline.ui.activity.FenceListActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FenceListPresent extends XPresent<FenceListActivity> {
    /**
     * requestModel is the GeofenceListRequestModel itself, and the whole model becomes the body.
     */
    public void getGeofenceList(String token, GeofenceListRequestModel requestModel) {
        // Serialization happens on the caller's thread before the request exists, so an exception
        // from toJson reaches the caller rather than onFail.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),GsonProvider.getInstance().getGson().toJson(requestModel));
        // Typed to GeofenceListModel throughout the chain, so onNext receives the parsed list
        // reply.
        Api.getGankService()
                .getGeofenceList(token,requestBody)
                .compose(XApi.<GeofenceListModel>getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().<GeofenceListModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<GeofenceListModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                        
                    }

                    @Override
                    public void onNext(GeofenceListModel model) {
                        getV().showData(model);
                    }
                });

    }

    /**
     * Sends a GeoFenceModel to the same deleteGeofence endpoint the fence editing presenters use.
     * Here the StateModel reply goes to showSaveData rather than showResult.
     */
    public void deleteGeofence(String token, GeoFenceModel requestModel) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(requestModel));
        Api.getGankService()
                .deleteGeofence(token,requestBody)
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
                        // The list is not reloaded after a delete; any refresh has to be started
                        // by the view through getGeofenceList.
                        getV().showSaveData(model);
                    }
                });

    }

    /**
     * The FenceStatusChangeModel is serialized whole, so whatever status value the caller has set
     * is sent as is. The presenter does no toggling of its own.
     */
    public void geofenceSwitch(String token, FenceStatusChangeModel requestModel) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(requestModel));
        Api.getGankService()
                .geofenceSwitch(token,requestBody)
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
                        // Success has its own callback, so the view can tell a status change apart
                        // from a delete, which uses showSaveData.
                        getV().showFenceStatusResult(model);
                    }
                });

    }
}
