/*
 * Loads the phone command list from either of two service methods, getCommandList or
 * getCommandListOld, and hands the CommandListReturnModel to Command_phone_Activity. Both methods
 * send the same request model and feed the same showData, so the activity cannot tell from the
 * reply which list answered. Failures never reach the activity and are only written to the log, so
 * a failed load leaves the screen as it was.
 */
package com.vellenor.cmeeonline.present;

import android.util.Log;

import com.vellenor.cmeeonline.model.CommandListRequestModel;
import com.vellenor.cmeeonline.model.CommandListReturnModel;
import com.vellenor.cmeeonline.net.Api;
import com.vellenor.cmeeonline.net.GsonProvider;
import com.vellenor.cmeeonline.ui.activity.Command_phone_Activity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Presenter for Command_phone_Activity: loads the watch's phone commands, from the new list or
 * the old one. The screen has no error callback, so failures are only logged.
 */
public class PhonePresent extends XPresent<Command_phone_Activity> {
    /**
     * The request model is serialized as is, and the token is passed beside it.
     */
    public void getCommandList(String token, CommandListRequestModel commandListRequestModel) {
        // The JSON body is built from commandListRequestModel through the shared Gson.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(commandListRequestModel));
        // The chain is the transformer, then the scheduler, then the lifecycle binding, typed for
        // CommandListReturnModel.
        Api.getGankService()
                .getCommandList(token, requestBody)
                .compose(XApi.<CommandListReturnModel>getApiTransformer())
                .compose(XApi.<CommandListReturnModel>getScheduler())
                .compose(getV().<CommandListReturnModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<CommandListReturnModel>() {
                    // The activity is never told about a failure.
                    @Override
                    protected void onFail(NetError error) {
                        // Prefixing "" turns a null message into the text "null", so a String
                        // always reaches Log.e.
                        Log.e("PhonePresent", "" + error.getMessage());
                    }

                    @Override
                    public void onNext(CommandListReturnModel model) {
                        // The list goes to showData unchanged.
                        getV().showData(model);
                    }
                });
    }

    /**
     * This is the same as getCommandList except for the service method it calls.
     */
    public void getCommandListOld(String token, CommandListRequestModel commandListRequestModel) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(commandListRequestModel));
        // It calls getCommandListOld with the same body shape as the new list.
        Api.getGankService()
                .getCommandListOld(token, requestBody)
                .compose(XApi.<CommandListReturnModel>getApiTransformer())
                .compose(XApi.<CommandListReturnModel>getScheduler())
                .compose(getV().<CommandListReturnModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<CommandListReturnModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // The failure is logged under the same tag as the other method, so the log
                        // does not show which list failed.
                        Log.e("PhonePresent", "" + error.getMessage());
                    }

                    @Override
                    public void onNext(CommandListReturnModel model) {
                        // The reply lands in the same showData as the new list.
                        getV().showData(model);
                    }
                });
    }
}
