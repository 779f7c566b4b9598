/*
 * Two independent requests for ChangeMasterUserActivity, each posting its model as JSON with the
 * token. getShareList fetches the members and sends the reply to showData; changeMasterUser hands
 * the watch over and sends its StateModel to showChangeMasterUserData. Both report failures
 * through the same showError, so a NetError alone does not say which call failed.
 */
package com.vellenor.cmeeonline.present;

import com.vellenor.cmeeonline.model.ChangeMasterUserModel;
import com.vellenor.cmeeonline.model.ShareListModel;
import com.vellenor.cmeeonline.model.ShareListRequestModel;
import com.vellenor.cmeeonline.model.StateModel;
import com.vellenor.cmeeonline.net.Api;
import com.vellenor.cmeeonline.net.GsonProvider;
import com.vellenor.cmeeonline.ui.activity.ChangeMasterUserActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Presenter for ChangeMasterUserActivity: the watch's members (AuthShare/ShareList) and the
 * hand-over to one of them (User/ChangeMasterUser).
 */
public class ChangeMasterUserPresent extends XPresent<ChangeMasterUserActivity> {
    /**
     * Fetches the member list for the watch named in the request model. Like every call here, it
     * is bound to the activity's lifecycle.
     */
    public void getShareList(String token, ShareListRequestModel model) {
        Api.getGankService()
                .getShareList(token, body(model))
                .compose(XApi.<ShareListModel>getApiTransformer())
                .compose(XApi.<ShareListModel>getScheduler())
                .compose(getV().<ShareListModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<ShareListModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(ShareListModel model) {
                        getV().showData(model);
                    }
                });
    }

    /**
     * The reply goes to its own view callback, separate from the list's showData, so the activity
     * can handle the hand-over result apart from a list refresh.
     */
    public void changeMasterUser(String token, ChangeMasterUserModel model) {
        Api.getGankService()
                .changeMasterUser(token, body(model))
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
                        getV().showChangeMasterUserData(model);
                    }
                });
    }

    /**
     * Used by both calls. It serializes any model with the app's Gson under the UTF-8 JSON media
     * type, and Gson's default naming makes the public field names the JSON keys.
     */
    private RequestBody body(Object model) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(model));
    }
}
