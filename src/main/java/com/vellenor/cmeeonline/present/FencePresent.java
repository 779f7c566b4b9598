/*
 * Presenter for AddFenceActivity that creates, edits and deletes geofences and looks up an
 * address. Each method serializes its model with the shared Gson into a UTF-8 JSON body, sends it
 * with the token through Api.getGankService(), and binds the call to the activity's lifecycle.
 * Create, edit and delete all report success through showResult and failure through showError. The
 * activity therefore gets the same callbacks whichever fence operation it started.
 */
package com.vellenor.cmeeonline.present;

import com.vellenor.cmeeonline.model.AddressModel;
import com.vellenor.cmeeonline.model.AddressRequestModel;
import com.vellenor.cmeeonline.model.GeoFenceModel;
import com.vellenor.cmeeonline.model.GeofenceRequestModel;
import com.vellenor.cmeeonline.model.StateModel;
import com.vellenor.cmeeonline.net.Api;
import com.vellenor.cmeeonline.net.GsonProvider;
import com.vellenor.cmeeonline.ui.activity.AddFenceActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FencePresent extends XPresent<AddFenceActivity> {
    /**
     * requestModel is the whole GeofenceRequestModel, serialized with the shared Gson instance into a
     * UTF-8 JSON body.
     */
    public void createGeofence(String token, GeofenceRequestModel requestModel) {
        // The toJson call runs synchronously here, before any request is made, so an exception
        // from it reaches the caller instead of onFail.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(requestModel));
        // The lifecycle binding is the last compose step, applied over the already scheduled
        // stream, so it cuts off delivery to showResult and showError once the activity's
        // lifecycle ends.
        Api.getGankService()
                .createGeofence(token,requestBody)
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
                        getV().showResult(model);
                    }
                });

    }

    /**
     * Same body type and callbacks as createGeofence; only the endpoint differs, so the callbacks
     * do not say which of the two was called.
     */
    public void editGeofence(String token, GeofenceRequestModel requestModel) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(requestModel));
        Api.getGankService()
                .editGeofence(token,requestBody)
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
                        getV().showResult(model);
                    }
                });

    }

    /**
     * Delete sends a GeoFenceModel rather than a GeofenceRequestModel, and the whole model is
     * serialized, not just an identifier.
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
                        getV().showResult(model);
                    }
                });

    }

    /**
     * Sends an AddressRequestModel and delivers the AddressModel reply to showAddressData, apart
     * from the fence operations' showResult.
     */
    public void address(String token, AddressRequestModel requestModel) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(requestModel));
        Api.getGankService()
                .address(token,requestBody)
                .compose(XApi.<AddressModel>getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().<AddressModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<AddressModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // No exception handling wraps this call, so an exception the view throws
                        // while showing the error propagates out of onFail. The address method in
                        // FenceGooglePresent catches and prints it instead.
                        getV().showError(error);

                    }

                    @Override
                    public void onNext(AddressModel model) {
                        getV().showAddressData(model);
                    }
                });

    }
}
