/*
 * Loads the language and summer-time settings and saves the summer-time flag, each through its own
 * JSON request whose reply or NetError goes back to Command_LanguageTimeZone_Activity. The two
 * methods share no state: each builds its own body and its own subscription, so they can be called
 * in any order or together. A load reply goes to showData and a save reply to showSaveData, while
 * a failure of either goes to the same showError.
 */
package com.vellenor.cmeeonline.present;

import com.vellenor.cmeeonline.model.LanguageTimeZoneModel;
import com.vellenor.cmeeonline.model.LanguageTimeZoneRequestModel;
import com.vellenor.cmeeonline.model.ReturnUpdateSummerModel;
import com.vellenor.cmeeonline.model.UpdateSummerModel;
import com.vellenor.cmeeonline.net.Api;
import com.vellenor.cmeeonline.net.GsonProvider;
import com.vellenor.cmeeonline.ui.activity.Command_LanguageTimeZone_Activity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Presenter for Command_LanguageTimeZone_Activity: loads the languages and the summer-time flag of
 * the watch, and saves the summer-time flag.
 */
public class LanguageTimeZonePresent extends XPresent<Command_LanguageTimeZone_Activity> {
    /**
     * Nothing is cached, so each call sends a fresh languageZoneList request.
     */
    public void loadData(String token, LanguageTimeZoneRequestModel languageTimeZoneRequestModel) {
        // The whole request model is sent as the JSON body, and the token goes beside it.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(languageTimeZoneRequestModel));
        // The chain applies the API transformer, then the scheduler, then the activity's lifecycle
        // binding, and ends at the subscriber below.
        Api.getGankService()
                .languageZoneList(token, requestBody)
                .compose(XApi.<LanguageTimeZoneModel>getApiTransformer())
                .compose(XApi.<LanguageTimeZoneModel>getScheduler())
                .compose(getV().<LanguageTimeZoneModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<LanguageTimeZoneModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // updateSummer uses this same callback, so the activity cannot tell from
                        // the error alone which request failed.
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(LanguageTimeZoneModel model) {
                        // The LanguageTimeZoneModel is passed on as received.
                        getV().showData(model);
                    }
                });
    }

    /**
     * The result comes back as a ReturnUpdateSummerModel through showSaveData, a different
     * callback from the one loadData uses, so a save reply never lands in showData.
     */
    public void updateSummer(String token, UpdateSummerModel updateSummerModel) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(updateSummerModel));
        // The chain has the same order as in loadData, typed for ReturnUpdateSummerModel.
        Api.getGankService()
                .updateSummer(token, requestBody)
                .compose(XApi.<ReturnUpdateSummerModel>getApiTransformer())
                .compose(XApi.<ReturnUpdateSummerModel>getScheduler())
                .compose(getV().<ReturnUpdateSummerModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<ReturnUpdateSummerModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A failed save and a failed load both reach this one error callback.
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(ReturnUpdateSummerModel model) {
                        // The save reply is handed over unchanged, and nothing is reloaded here.
                        getV().showSaveData(model);
                    }
                });
    }
}
