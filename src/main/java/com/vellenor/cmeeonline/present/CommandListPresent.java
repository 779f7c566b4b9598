/*
 * Fetches command lists for CommandListActivity through one of two service calls, getCommandList
 * or getCommandListOld. Both methods serialize the same CommandListRequestModel to JSON, send it
 * with the token, and compose the library's API transformer, the scheduler transformer and the
 * view's lifecycle binding in the same order. Both deliver a CommandListReturnModel to the same
 * showData, so the view cannot tell which call produced a result.
 */
package com.vellenor.cmeeonline.present;

import com.vellenor.cmeeonline.model.CommandListRequestModel;
import com.vellenor.cmeeonline.model.CommandListReturnModel;
import com.vellenor.cmeeonline.net.Api;
import com.vellenor.cmeeonline.net.GsonProvider;
import com.vellenor.cmeeonline.ui.activity.CommandListActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CommandListPresent extends XPresent<CommandListActivity> {
    /**
     * Uses the service's getCommandList call; a NetError goes to showError.
     */
    public void getCommandList(String token,CommandListRequestModel model) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(model));
        Api.getGankService()
                .getCommandList(token,requestBody)
                .compose(XApi.<CommandListReturnModel>getApiTransformer())
                .compose(XApi.<CommandListReturnModel>getScheduler())
                .compose(getV().<CommandListReturnModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<CommandListReturnModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(CommandListReturnModel commandListReturnModel) {
                        getV().showData(commandListReturnModel);
                    }
                });
    }
    /**
     * Identical to getCommandList except that it calls the service's getCommandListOld; the
     * request body and result type are the same.
     */
    public void getCommandListOld(String token,CommandListRequestModel model) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(model));
        Api.getGankService()
                .getCommandListOld(token,requestBody)
                .compose(XApi.<CommandListReturnModel>getApiTransformer())
                .compose(XApi.<CommandListReturnModel>getScheduler())
                .compose(getV().<CommandListReturnModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<CommandListReturnModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(CommandListReturnModel commandListReturnModel) {
                        getV().showData(commandListReturnModel);
                    }
                });
    }
}
