/*
 * Presenter for FamilyFragment covering a shared account's member list. It reads the share list,
 * renames a member's relation label and changes the master user. Each method serializes its model
 * with the shared Gson into a UTF-8 JSON body, sends it with the token through
 * Api.getGankService(), and binds the call to the fragment's lifecycle. All three calls report
 * failure through the same showError, and each success has its own view method.
 */
package com.vellenor.cmeeonline.present;

import com.vellenor.cmeeonline.model.ChangeMasterUserModel;
import com.vellenor.cmeeonline.model.ShareListModel;
import com.vellenor.cmeeonline.model.ShareListRequestModel;
import com.vellenor.cmeeonline.model.StateModel;
import com.vellenor.cmeeonline.model.UpdateRelationNameModel;
import com.vellenor.cmeeonline.net.Api;
import com.vellenor.cmeeonline.net.GsonProvider;
import com.vellenor.cmeeonline.ui.fragment.FamilyFragment;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FamilyPresent extends XPresent<FamilyFragment> {
    /**
     * 查看共享列表
     * @param token
     * @param model
     */
    public void getShareList(String token, ShareListRequestModel model) {
        // The body is built synchronously before the request chain, so a serialization exception
        // is thrown to the caller instead of reaching onFail.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(model));
        // The lifecycle binding is the last compose step, so a reply that arrives after the
        // fragment's lifecycle ends reaches neither showData nor showError.
        Api.getGankService()
                .getShareList(token,requestBody)
                .compose(XApi.<ShareListModel>getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().<ShareListModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<ShareListModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                        
                    }

                    @Override
                    public void onNext(ShareListModel model) {
                        // The ShareListModel is passed on unchanged; any filtering or sorting of
                        // the members is left to the fragment.
                        getV().showData(model);
                    }
                });

    }

    /**
     * 更新家庭成员标签
     * @param token
     * @param requestModel
     */
    public void updateRelationName(String token, UpdateRelationNameModel requestModel) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(requestModel));
        // This call and changeMasterUser both answer with a StateModel, so the separate view
        // method is the only thing that tells their results apart.
        Api.getGankService()
                .updateRelationName(token,requestBody)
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
                        // The presenter does not inspect the StateModel; whether the rename was
                        // accepted is judged by the fragment.
                        getV().showUpdateRelationNameData(model);
                    }
                });

    }

    /**
     * 更换家庭成员主账户
     *
     * @param token
     * @param requestModel
     */
    public void changeMasterUser(String token, ChangeMasterUserModel requestModel) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(requestModel));
        // Uses its own endpoint and request type, ChangeMasterUserModel. Failures share showError
        // with the other two calls, so an error callback alone does not say which request failed.
        Api.getGankService()
                .changeMasterUser(token,requestBody)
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
                        getV().showChangeMasterUserData(model);
                    }
                });

    }
}
