/*
 * Reads and saves two groups of push settings, each group with a get request and a save request,
 * and routes every reply to whichever of two activities is attached. savePushSetting and
 * getPushSetting serve both screens through private helpers, which pick AlarmActivity or
 * NotifyCenterActivity by an instanceof check on getV(). saveRePushSetting and getRePushSetting
 * cast their replies straight to NotifyCenterActivity, but their failures still go through the
 * shared showError helper. The four requests share only the attached view, and each builds its own
 * JSON body.
 */
package com.vellenor.cmeeonline.present;

import com.vellenor.cmeeonline.model.GetPushModel;
import com.vellenor.cmeeonline.model.GetPushSettingModel;
import com.vellenor.cmeeonline.model.ReturnPushSettingModel;
import com.vellenor.cmeeonline.model.ReturnSavePushSettingModel;
import com.vellenor.cmeeonline.model.ReturnSaveRePushSettingModel;
import com.vellenor.cmeeonline.model.SavePushSettingModel;
import com.vellenor.cmeeonline.model.SaveRePushSettingModel;
import com.vellenor.cmeeonline.model.StateModel;
import com.vellenor.cmeeonline.net.Api;
import com.vellenor.cmeeonline.net.GsonProvider;
import com.vellenor.cmeeonline.ui.activity.AlarmActivity;
import com.vellenor.cmeeonline.ui.activity.NotifyCenterActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Presenter for two screens, NotifyCenterActivity (the watch's alert switches) and AlarmActivity
 * (the hours of the push notifications). Its view is their common base, and each reply goes to the
 * callback of the screen that asked.
 */
public class NotifyCenterPresent extends XPresent<XActivity<NotifyCenterPresent>> {
    /**
     * The reply is a plain StateModel, and the showSaveData helper routes it to the attached
     * screen.
     */
    public void savePushSetting(String token, SavePushSettingModel savePushSettingModel) {
        // savePushSettingModel becomes the JSON body, and the token is passed beside it.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(savePushSettingModel));
        // The lifecycle binding comes from the generic XActivity view, so it works for either
        // screen.
        Api.getGankService()
                .savePushSetting(token, requestBody)
                .compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.<StateModel>getScheduler())
                .compose(getV().<StateModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // This calls the helper and not the view directly, because the helper
                        // casts to the concrete screen before calling its showError.
                        showError(error);
                    }

                    @Override
                    public void onNext(StateModel model) {
                        // The helper decides whether AlarmActivity or NotifyCenterActivity
                        // receives the StateModel.
                        showSaveData(model);
                    }
                });
    }

    /**
     * The reply type here is ReturnSavePushSettingModel, and the showGetData helper routes it.
     */
    public void getPushSetting(String token, GetPushSettingModel getPushSettingModel) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(getPushSettingModel));
        // The chain order is the same as in savePushSetting, typed for ReturnSavePushSettingModel.
        Api.getGankService()
                .getPushSetting(token, requestBody)
                .compose(XApi.<ReturnSavePushSettingModel>getApiTransformer())
                .compose(XApi.<ReturnSavePushSettingModel>getScheduler())
                .compose(getV().<ReturnSavePushSettingModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<ReturnSavePushSettingModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // The failure takes the same instanceof routing as the other methods.
                        showError(error);
                    }

                    @Override
                    public void onNext(ReturnSavePushSettingModel model) {
                        // The fetched settings go to the showGetData of whichever screen is
                        // attached.
                        showGetData(model);
                    }
                });
    }

    /**
     * Only NotifyCenterActivity calls this and the next one.
     */
    public void saveRePushSetting(String token, SaveRePushSettingModel saveRePushSettingModel) {
        // The reply is a ReturnPushSettingModel and goes to NotifyCenterActivity.showSaveData
        // without passing through the routing helper.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(saveRePushSettingModel));
        // The request goes to the saveRePushSetting service method, with the same transformer,
        // scheduler and lifecycle chain as the others.
        Api.getGankService()
                .saveRePushSetting(token, requestBody)
                .compose(XApi.<ReturnPushSettingModel>getApiTransformer())
                .compose(XApi.<ReturnPushSettingModel>getScheduler())
                .compose(getV().<ReturnPushSettingModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<ReturnPushSettingModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Failures still go through the routing helper, even though the success
                        // path casts directly.
                        showError(error);
                    }

                    // There is no instanceof check before the cast below, so a reply arriving
                    // while an AlarmActivity is attached would throw a ClassCastException.
                    @Override
                    public void onNext(ReturnPushSettingModel model) {
                        ((NotifyCenterActivity) getV()).showSaveData(model);
                    }
                });
    }

    /**
     * Takes a GetPushModel, not a GetPushSettingModel, and its reply is a
     * ReturnSaveRePushSettingModel.
     */
    public void getRePushSetting(String token, GetPushModel getPushModel) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(getPushModel));
        // The request goes to the getRePushSetting service method through the usual chain.
        Api.getGankService()
                .getRePushSetting(token, requestBody)
                .compose(XApi.<ReturnSaveRePushSettingModel>getApiTransformer())
                .compose(XApi.<ReturnSaveRePushSettingModel>getScheduler())
                .compose(getV().<ReturnSaveRePushSettingModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<ReturnSaveRePushSettingModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // The error is routed the same way as in the three other requests.
                        showError(error);
                    }

                    // Like saveRePushSetting, this casts to NotifyCenterActivity without checking
                    // and calls showRePushSetting.
                    @Override
                    public void onNext(ReturnSaveRePushSettingModel model) {
                        ((NotifyCenterActivity) getV()).showRePushSetting(model);
                    }
                });
    }

    /**
     * If the view is an AlarmActivity it receives the call, and any other view is cast to
     * NotifyCenterActivity, so a view that is neither throws a ClassCastException. showSaveData
     * and showGetData follow the same rule.
     */
    private void showError(NetError error) {
        // getV() is read once for the test and again for the cast, and both reads are expected to
        // return the same attached view.
        if (getV() instanceof AlarmActivity) {
            ((AlarmActivity) getV()).showError(error);
        } else {
            ((NotifyCenterActivity) getV()).showError(error);
        }
    }

    /**
     * This routes a StateModel save reply, and only savePushSetting uses it.
     */
    private void showSaveData(StateModel model) {
        // An AlarmActivity takes it, and otherwise NotifyCenterActivity is assumed.
        if (getV() instanceof AlarmActivity) {
            ((AlarmActivity) getV()).showSaveData(model);
        } else {
            ((NotifyCenterActivity) getV()).showSaveData(model);
        }
    }

    /**
     * This routes the ReturnSavePushSettingModel from getPushSetting.
     */
    private void showGetData(ReturnSavePushSettingModel model) {
        // The instanceof test is the same as in the other two helpers.
        if (getV() instanceof AlarmActivity) {
            ((AlarmActivity) getV()).showGetData(model);
        } else {
            ((NotifyCenterActivity) getV()).showGetData(model);
        }
    }
}
