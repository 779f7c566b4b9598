/*
 * Four independent requests from HomeFragment. address, healthInfo and activationTrunk each post
 * their model as JSON with the token to the API service. googleAddress instead asks the geocoding
 * service for a place name and sends no token. Each result reaches its own view method and is
 * dropped once the fragment's lifecycle ends.
 */
package com.vellenor.cmeeonline.present;

import com.vellenor.cmeeonline.model.AddressModel;
import com.vellenor.cmeeonline.model.AddressRequestModel;
import com.vellenor.cmeeonline.model.GoogleAddressModel;
import com.vellenor.cmeeonline.model.HealthInfoModle;
import com.vellenor.cmeeonline.model.HealthInfoRequestModel;
import com.vellenor.cmeeonline.model.StateModel;
import com.vellenor.cmeeonline.model.TrunkModel;
import com.vellenor.cmeeonline.net.Api;
import com.vellenor.cmeeonline.net.GsonProvider;
import com.vellenor.cmeeonline.ui.fragment.HomeFragment;
import com.vellenor.cmeeonline.utils.AppKit;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Presenter for HomeFragment: the watch's address (from the server or the geocoding service), its
 * health summary and the activation of its data plan. Every reply goes to its own callback and
 * every failure to showError.
 */
public class HomeFragmentPresent extends XPresent<HomeFragment> {
    /**
     * Gets the server-side address of the watch named in the request model and delivers it to
     * showAddressData.
     */
    public void address(String token, AddressRequestModel addressRequestModel) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(addressRequestModel));
        Api.getGankService()
                .address(token, requestBody)
                .compose(XApi.<AddressModel>getApiTransformer())
                .compose(XApi.<AddressModel>getScheduler())
                .compose(getV().<AddressModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<AddressModel>() {
                    // Every one of the four calls reports failure through this same showError.
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AddressModel model) {
                        getV().showAddressData(model);
                    }
                });
    }

    /**
     * Gets the health summary for the request model's watch; the HealthInfoModle reply goes to
     * showHealInfoData.
     */
    public void healthInfo(String token, HealthInfoRequestModel healthInfoRequestModel) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(healthInfoRequestModel));
        Api.getGankService()
                .healthInfo(token, requestBody)
                .compose(XApi.<HealthInfoModle>getApiTransformer())
                .compose(XApi.<HealthInfoModle>getScheduler())
                .compose(getV().<HealthInfoModle>bindToLifecycle())
                .subscribe(new ApiSubcriber<HealthInfoModle>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(HealthInfoModle model) {
                        getV().showHealInfoData(model);
                    }
                });
    }

    /**
     * Activates the data plan given by the TrunkModel and sends the StateModel reply to
     * showActivationTrunkData.
     */
    public void activationTrunk(String token, TrunkModel trunkModel) {
        // The body is built like the others, with the app's Gson and the UTF-8 JSON media type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(trunkModel));
        Api.getGankService()
                .activationTrunk(token, requestBody)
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
                        getV().showActivationTrunkData(model);
                    }
                });
    }

    /** Reverse geocoding of "lat,lng" on the geocoding service (Api.getGeocodeService()). */
    public void googleAddress(String latLng) {
        // latLng is passed through unchanged, together with AppKit.GetLanguage(), "false" and
        // null. The base URL is the geocoding one unless the api.base.url system property replaces
        // it.
        Api.getGeocodeService()
                .getGoogleAddress(latLng, AppKit.GetLanguage(), "false", null)
                .compose(XApi.<GoogleAddressModel>getApiTransformer())
                .compose(XApi.<GoogleAddressModel>getScheduler())
                .compose(getV().<GoogleAddressModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<GoogleAddressModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(GoogleAddressModel model) {
                        getV().showGoogleAddressData(model);
                    }
                });
    }
}
