/*
 * Fetches and saves the user profile and hands the reply or the NetError to PersonalInfoActivity.
 * Both methods serialize a UserInfoModel into the body, and they differ only in the service
 * method, the reply type and the callback: showData after a load, showSaveData after a save,
 * showError after either fails.
 */
package com.vellenor.cmeeonline.present;

import com.vellenor.cmeeonline.model.StateModel;
import com.vellenor.cmeeonline.model.UserInfoModel;
import com.vellenor.cmeeonline.model.UserInfoReturnModel;
import com.vellenor.cmeeonline.net.Api;
import com.vellenor.cmeeonline.net.GsonProvider;
import com.vellenor.cmeeonline.ui.activity.PersonalInfoActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Presenter for PersonalInfoActivity: loads and saves the user's profile. Unlike the other
 * presents, the model comes first and the token second.
 */
public class PersonalInfoPresent extends XPresent<PersonalInfoActivity> {
    /**
     * The service still receives the token before the body, even though this method takes them in
     * the other order.
     */
    public void getUserInfo(UserInfoModel userInfoModel, String token) {
        // userInfoModel is serialized whole, so the same model type drives both the fetch and the
        // save.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(userInfoModel));
        // The reply is typed UserInfoReturnModel through the transformer, the scheduler and the
        // lifecycle binding.
        Api.getGankService()
                .getUserInfo(token, requestBody)
                .compose(XApi.<UserInfoReturnModel>getApiTransformer())
                .compose(XApi.<UserInfoReturnModel>getScheduler())
                .compose(getV().<UserInfoReturnModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<UserInfoReturnModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // This error callback is shared with saveUserInfo.
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(UserInfoReturnModel model) {
                        // The fetched profile goes to showData unchanged.
                        getV().showData(model);
                    }
                });
    }

    /**
     * Sends the edited profile, and the server answers with a plain StateModel.
     */
    public void saveUserInfo(UserInfoModel userInfoModel, String token) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(userInfoModel));
        // The request goes to the saveUserInfo service method, while the body is built just as in
        // getUserInfo.
        Api.getGankService()
                .saveUserInfo(token, requestBody)
                .compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.<StateModel>getScheduler())
                .compose(getV().<StateModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A failed save reaches the same showError as a failed load.
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(StateModel model) {
                        // The state reply goes to showSaveData, and the profile is not fetched
                        // again here.
                        getV().showSaveData(model);
                    }
                });
    }
}
