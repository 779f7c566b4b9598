package com.vellenor.cmeeonline.ui.activity;

import android.os.Bundle;

import com.vellenor.cmeeonline.R;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/**
 * The wearer's blood pressure history, opened from the home tab.
 */
public class HealthBloodPressureActivity extends XActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_blood_pressure;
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
        return getResources().getString(R.string.HealthVC_BloodPressure);
    }
}
