package com.vellenor.cmeeonline.ui.activity;

import android.os.Bundle;

import com.vellenor.cmeeonline.R;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/**
 * Choosing the user's relation to a watch's wearer, opened for a result once a watch checks out
 * (sp "AddDeviceID") or to change a member's relation. Its content comes with the add-device
 * screens.
 */
public class AddDeviceRelationActivity extends XActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_device_relation;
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
        return getResources().getString(R.string.AddDeviceRelationVC_Title);
    }
}
