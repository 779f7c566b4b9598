package com.vellenor.cmeeonline.ui.activity;

import android.os.Bundle;

import com.vellenor.cmeeonline.R;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/**
 * The user's watches (DeviceListAdapter), opened from the home tab for a result: the chosen watch
 * goes back as "DeviceMode".
 */
public class DeviceListActivity extends XActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_list;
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
        return getResources().getString(R.string.DeviceListVC_Title);
    }

    public void unBindDialog(int position, int deviceId, int userGroupId) {

    }
}
