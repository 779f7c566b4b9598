/*
 * Requests the tracked person's latest position and the address for a location, and passes each
 * reply or NetError to RealTimeTrackingActivity. Position replies reach showData and address
 * replies reach showAddressData, while both share showError. The two methods hold no state and can
 * be called in any order. The code matches RealTimeTrackingGooglePresent apart from the view type.
 */
package com.vellenor.cmeeonline.present;

import com.vellenor.cmeeonline.model.AddressModel;
import com.vellenor.cmeeonline.model.AddressRequestModel;
import com.vellenor.cmeeonline.model.PersonTrackingModel;
import com.vellenor.cmeeonline.model.PersonTrackingRequestModel;
import com.vellenor.cmeeonline.net.Api;
import com.vellenor.cmeeonline.net.GsonProvider;
import com.vellenor.cmeeonline.ui.activity.RealTimeTrackingActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Presenter for RealTimeTrackingActivity (AMap), as RealTimeTrackingGooglePresent is for the Google
 * map: the watch's latest position and its address.
 */
public class RealTimeTrackingPresent extends XPresent<RealTimeTrackingActivity> {
    /**
     * This calls the service method personTriking, whose name differs from this method's.
     */
    public void personTracking(String token, PersonTrackingRequestModel personTrackingRequestModel) {
        // The request model is serialized whole, and the token goes beside it.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(personTrackingRequestModel));
        // The chain order is the transformer, then the scheduler, then the binding to the
        // activity's lifecycle.
        Api.getGankService()
                .personTriking(token, requestBody)
                .compose(XApi.<PersonTrackingModel>getApiTransformer())
                .compose(XApi.<PersonTrackingModel>getScheduler())
                .compose(getV().<PersonTrackingModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<PersonTrackingModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Failures of both requests end in this same callback.
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(PersonTrackingModel model) {
                        // The PersonTrackingModel is passed to showData as received.
                        getV().showData(model);
                    }
                });
    }

    /**
     * The address is fetched by its own request, and nothing from personTracking is reused here.
     */
    public void address(String token, AddressRequestModel addressRequestModel) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(addressRequestModel));
        // The reply is typed AddressModel throughout the chain.
        Api.getGankService()
                .address(token, requestBody)
                .compose(XApi.<AddressModel>getApiTransformer())
                .compose(XApi.<AddressModel>getScheduler())
                .compose(getV().<AddressModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<AddressModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // The activity cannot tell from the error alone whether the position
                        // request or the address request failed.
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AddressModel model) {
                        // The address reply goes to showAddressData and never to showData.
                        getV().showAddressData(model);
                    }
                });
    }
}
