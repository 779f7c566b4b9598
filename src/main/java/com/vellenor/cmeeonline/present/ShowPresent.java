/*
 * Logs in again through the same login service call that LoginPresent uses, and passes the
 * LoginUserInfoModel reply or the NetError to ShowActivity.
 */
package com.vellenor.cmeeonline.present;

import com.vellenor.cmeeonline.model.LoginModel;
import com.vellenor.cmeeonline.model.LoginUserInfoModel;
import com.vellenor.cmeeonline.net.Api;
import com.vellenor.cmeeonline.net.GsonProvider;
import com.vellenor.cmeeonline.ui.activity.ShowActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Presenter for ShowActivity: logs in again with the saved account.
 */
public class ShowPresent extends XPresent<ShowActivity> {
    /**
     * The caller passes a token with the login request, and the service receives it apart from the
     * body.
     */
    public void loadData(String token, LoginModel loginModel) {
        // loginModel is the only content of the JSON body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(loginModel));
        // The chain is the transformer, then the scheduler, then the lifecycle binding, typed for
        // LoginUserInfoModel.
        Api.getGankService()
                .login(token, requestBody)
                .compose(XApi.<LoginUserInfoModel>getApiTransformer())
                .compose(XApi.<LoginUserInfoModel>getScheduler())
                .compose(getV().<LoginUserInfoModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<LoginUserInfoModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // The login failure is handed on as a NetError.
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(LoginUserInfoModel model) {
                        // What to do with the login reply is left to the activity's showData.
                        getV().showData(model);
                    }
                });
    }
}
