/*
 * Presenter for AddFenceGoogleActivity that creates, edits and deletes geofences and looks up an
 * address. Every method turns its model into a UTF-8 JSON body with the shared Gson, sends it with
 * the token through Api.getGankService(), and binds the call to the activity's lifecycle. The
 * three fence calls share one success path, showResult, so the callback alone does not say which
 * operation finished. Only the address lookup has its own showAddressData. The request and
 * callback shape matches FencePresent, except for how address failures are handled.
 */
package com.vellenor.cmeeonline.present;

import com.vellenor.cmeeonline.model.AddressModel;
import com.vellenor.cmeeonline.model.AddressRequestModel;
import com.vellenor.cmeeonline.model.GeoFenceModel;
import com.vellenor.cmeeonline.model.GeofenceRequestModel;
import com.vellenor.cmeeonline.model.StateModel;
import com.vellenor.cmeeonline.net.Api;
import com.vellenor.cmeeonline.net.GsonProvider;
import com.vellenor.cmeeonline.ui.activity.AddFenceGoogleActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FenceGooglePresent extends XPresent<AddFenceGoogleActivity> {
    /**
     * requestModel holds the whole GeofenceRequestModel. All of it
     * is serialized into the body.
     */
    public void createGeofence(String token, GeofenceRequestModel requestModel) {
        // Serialization runs on the caller's thread before the request is made, so a toJson
        // exception goes to the caller, not to onFail.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(requestModel));
        // The lifecycle binding is applied last so it covers the scheduled stream; once the
        // activity's lifecycle ends, showResult and showError are no longer called.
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
     * Uses the same GeofenceRequestModel and the same callbacks as createGeofence. Only the
     * endpoint called differs.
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
     * Takes a GeoFenceModel rather than a GeofenceRequestModel, and the whole GeoFenceModel is
     * serialized into the body, not just one field of it.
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
     * Sends an AddressRequestModel and hands the AddressModel reply to showAddressData, separate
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
                        // showError is wrapped here, so an exception the view throws while showing
                        // an address failure is printed and dropped instead of propagating out of
                        // onFail. The fence calls above, and address in FencePresent, have no such
                        // guard.
                        try {
                            getV().showError(error);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onNext(AddressModel model) {
                        getV().showAddressData(model);
                    }
                });

    }
}
