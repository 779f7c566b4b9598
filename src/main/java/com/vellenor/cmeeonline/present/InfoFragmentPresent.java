/*
 * Posts a request that deletes alarm messages and hands either the state reply or the failure to
 * the attached InfoFragment.
 */
package com.vellenor.cmeeonline.present;

import com.vellenor.cmeeonline.model.DelMessageModel;
import com.vellenor.cmeeonline.model.StateModel;
import com.vellenor.cmeeonline.net.Api;
import com.vellenor.cmeeonline.net.GsonProvider;
import com.vellenor.cmeeonline.ui.fragment.InfoFragment;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Presenter for InfoFragment: deletes the selected alarm messages.
 */
public class InfoFragmentPresent extends XPresent<InfoFragment> {
    /**
     * Returns as soon as the request is subscribed, and the result arrives later through the
     * fragment's callbacks. The token goes to the service as its own argument, so only
     * delMessageModel becomes the body.
     */
    public void delAlertExceptionList(String token, DelMessageModel delMessageModel) {
        // The body is the model as JSON from the Gson that GsonProvider supplies, which every
        // present here uses.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(delMessageModel));
        // The view's bindToLifecycle is applied last, which ties the subscription to the
        // fragment's lifecycle.
        Api.getGankService()
                .delAlertException(token, requestBody)
                .compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.<StateModel>getScheduler())
                .compose(getV().<StateModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Each failure that ApiSubcriber reports as a NetError goes to the
                        // fragment unchanged.
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(StateModel model) {
                        // The StateModel goes to showDelResult as received, with no check here.
                        getV().showDelResult(model);
                    }
                });
    }
}
