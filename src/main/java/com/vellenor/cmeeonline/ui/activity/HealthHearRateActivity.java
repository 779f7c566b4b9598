package com.vellenor.cmeeonline.ui.activity;

import android.os.Bundle;

import com.vellenor.cmeeonline.R;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/**
 * The wearer's heart rate history, opened from the home tab.
 */
public class HealthHearRateActivity extends XActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_heart_rate;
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
        return getResources().getString(R.string.HealthVC_Heatrate);
    }
}
