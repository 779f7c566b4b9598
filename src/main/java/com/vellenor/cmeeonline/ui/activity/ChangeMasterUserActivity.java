package com.vellenor.cmeeonline.ui.activity;

import android.os.Bundle;

import com.vellenor.cmeeonline.R;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/**
 * The watch's admin picks another member as the new admin (extra "DeviceId"), opened from the
 * watch list for a result; ChangeMasterUserAdapter lists the members.
 */
public class ChangeMasterUserActivity extends XActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_master_user;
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
        return getResources().getString(R.string.ChangeMasterUserVC_Title);
    }
}
