package com.vellenor.cmeeonline.ui.activity;

import android.os.Bundle;

import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.model.StateModel;
import com.vellenor.cmeeonline.present.DeviceInfoEditPresent;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;

/**
 * Edits one text field of the wearer's profile (extras "title", "content", "model");
 * DeviceInfoEditPresent reports to it.
 */
public class DeviceInfoEditActivity extends XActivity<DeviceInfoEditPresent> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_info_edit;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public DeviceInfoEditPresent newP() {
        return new DeviceInfoEditPresent();
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(getIntent().getIntExtra("title", R.string.App_Edit));
    }

    public void showData(StateModel model) {

    }

    public void showError(NetError error) {

    }
}
