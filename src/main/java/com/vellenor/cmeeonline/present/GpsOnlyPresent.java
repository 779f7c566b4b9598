/*
 * Presenter for Command_Gps_Activity that saves and reads back a GPS-only setting. savePushSetting
 * sends a SaveGpsModel to saveSettingOnlyUseGps and hands the ReturnSaveGpsModel reply to
 * showSaveData. getPushSetting sends a GetPushModel to getSettingOnlyUseGps and hands the
 * GetOnlyGpsSaveModel reply to showGetData. Both serialize their model to UTF-8 JSON with the
 * shared Gson, send the token with it, bind to the activity's lifecycle and report failures to
 * showError.
 */
package com.vellenor.cmeeonline.present;

import com.vellenor.cmeeonline.model.GetOnlyGpsSaveModel;
import com.vellenor.cmeeonline.model.GetPushModel;
import com.vellenor.cmeeonline.model.SaveGpsModel;
import com.vellenor.cmeeonline.net.Api;
import com.vellenor.cmeeonline.net.GsonProvider;
import com.vellenor.cmeeonline.ui.activity.Command_Gps_Activity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class GpsOnlyPresent extends XPresent<Command_Gps_Activity> {
    /**
     * Saving and reading are independent requests. This presenter does not order a read after a
     * save, so if both are started together, showGetData may arrive before showSaveData.
     */
    public void savePushSetting(String token, SaveGpsModel requestModel) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(requestModel));
        Api.getGankService()
                .saveSettingOnlyUseGps(token,requestBody)
                .compose(XApi.<ReturnSaveGpsModel>getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().<ReturnSaveGpsModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<ReturnSaveGpsModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);

                    }

                    @Override
                    public void onNext(ReturnSaveGpsModel model) {
                        getV().showSaveData(model);
                    }
                });

    }

    /**
     * The reply type differs from the save reply, so the view has separate showGetData and
     * showSaveData handlers, while errors from both share showError.
     */
    public void getPushSetting(String token, GetPushModel requestModel) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(requestModel));
        Api.getGankService()
                .getSettingOnlyUseGps(token,requestBody)
                .compose(XApi.<GetOnlyGpsSaveModel>getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().<GetOnlyGpsSaveModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetOnlyGpsSaveModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);

                    }

                    @Override
                    public void onNext(GetOnlyGpsSaveModel model) {
                        getV().showGetData(model);
                    }
                });

    }
}
