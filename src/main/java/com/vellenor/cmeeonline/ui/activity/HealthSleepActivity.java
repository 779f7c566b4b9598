package com.vellenor.cmeeonline.ui.activity;

import android.os.Bundle;

import com.vellenor.cmeeonline.R;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/**
 * The wearer's sleep history, opened from the home tab.
 */
public class HealthSleepActivity extends XActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_sleep;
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
        return getResources().getString(R.string.HealthVC_Sleep);
    }
}
