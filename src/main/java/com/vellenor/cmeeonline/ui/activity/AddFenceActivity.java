package com.vellenor.cmeeonline.ui.activity;

import android.os.Bundle;

import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.model.AddressModel;
import com.vellenor.cmeeonline.model.StateModel;
import com.vellenor.cmeeonline.present.FencePresent;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;

/**
 * Creating, editing or deleting one geofence on an AMap map; FencePresent reports to it.
 */
public class AddFenceActivity extends XActivity<FencePresent> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_fence;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public FencePresent newP() {
        return new FencePresent();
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
