/*
 * Fetches the watch's stored positions for HistoryGoogleActivity. The request model goes as JSON
 * with the token to getHistory. A HistoryListModel reply reaches showData, and a NetError reaches
 * showError.
 */
package com.vellenor.cmeeonline.present;

import com.vellenor.cmeeonline.model.HistoryListModel;
import com.vellenor.cmeeonline.model.HistoryRequestModel;
import com.vellenor.cmeeonline.net.Api;
import com.vellenor.cmeeonline.net.GsonProvider;
import com.vellenor.cmeeonline.ui.activity.HistoryGoogleActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Presenter for HistoryGoogleActivity: the watch's positions between two times (Location/History).
 */
public class HistoryGooglePresent extends XPresent<HistoryGoogleActivity> {
    /**
     * Each call starts a new request and nothing here cancels an earlier one, so two quick calls
     * can both reach showData. The lifecycle binding stops delivery once the activity's lifecycle
     * ends.
     */
    public void getHistory(String token, HistoryRequestModel historyRequestModel) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(historyRequestModel));
        Api.getGankService()
                .getHistory(token, requestBody)
                .compose(XApi.<HistoryListModel>getApiTransformer())
                .compose(XApi.<HistoryListModel>getScheduler())
                .compose(getV().<HistoryListModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<HistoryListModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(HistoryListModel model) {
                        getV().showData(model);
                    }
                });
    }
}
