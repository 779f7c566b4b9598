/*
 * Presenter for Command_Device_Setting_Activity that fetches a command list. getCommandList
 * serializes the request model to a UTF-8 JSON body and sends it with the token through
 * Api.getGankService(). It then passes the CommandListReturnModel to showData or the NetError to
 * showError. Each branch writes a line to Log.e first.
 */
package com.vellenor.cmeeonline.present;

import android.util.Log;

import com.vellenor.cmeeonline.model.CommandListRequestModel;
import com.vellenor.cmeeonline.model.CommandListReturnModel;
import com.vellenor.cmeeonline.net.Api;
import com.vellenor.cmeeonline.net.GsonProvider;
import com.vellenor.cmeeonline.ui.activity.Command_Device_Setting_Activity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DeviceSettingPresent extends XPresent<Command_Device_Setting_Activity> {
    public void getCommandList(String token, CommandListRequestModel requestModel) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(requestModel));
        Api.getGankService()
                .getCommandList(token,requestBody)
                .compose(XApi.<CommandListReturnModel>getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().<CommandListReturnModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<CommandListReturnModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // The log call runs before showError, and the two branches use different
                        // tags, so the log tells the outcomes apart.
                        Log.e("aaaa","sawew");
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(CommandListReturnModel model) {
                        // Logging comes before showData, so the line is written even if the view
                        // throws while showing the list.
                        Log.e("bbbbb","sawew");
                        getV().showData(model);
                    }
                });

    }
}
