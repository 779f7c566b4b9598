package com.vellenor.cmeeonline.ui.activity;

import android.os.Bundle;

import com.vellenor.cmeeonline.R;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/**
 * Adding a watch to the account (opened from the "no watch" pages). Its content, the IMEI input
 * and scan pages, comes with the add-device screens.
 */
public class AddDviceActivity extends XActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_device;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.AddDeviceVC_Title);
    }
}
