package com.vellenor.cmeeonline.ui.activity;

import android.os.Bundle;

import com.vellenor.cmeeonline.R;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/**
 * The wearer's steps per day and per hour, opened from the home tab.
 */
public class HealthStepActivity extends XActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_step;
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
        return getResources().getString(R.string.HealthVC_Step);
    }
}
