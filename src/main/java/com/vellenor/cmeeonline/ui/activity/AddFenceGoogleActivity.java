package com.vellenor.cmeeonline.ui.activity;

import android.os.Bundle;

import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.model.AddressModel;
import com.vellenor.cmeeonline.model.StateModel;
import com.vellenor.cmeeonline.present.FenceGooglePresent;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;

/**
 * Creating, editing or deleting one geofence on a Google map; FenceGooglePresent reports to it.
 */
public class AddFenceGoogleActivity extends XActivity<FenceGooglePresent> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_fence_google;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public FenceGooglePresent newP() {
        return new FenceGooglePresent();
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.AddFenceVC_Title);
    }

    public void showResult(StateModel model) {

    }

    public void showAddressData(AddressModel model) {

    }

    public void showError(NetError error) {

    }
}
