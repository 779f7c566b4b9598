package com.vellenor.cmeeonline.ui.activity;

import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.model.HeartrateAndBloodModel;

/**
 * The wearer's blood-pressure readings of a day or a week, opened from the home tab: the heart-rate
 * screen's request with TypeId 2, each reading as systolic/diastolic.
 */
public class HealthBloodPressureActivity extends HealthHearRateActivity {

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.HealthVC_BloodPressure);
    }

    @Override
    protected int typeId() {
        return 2;
    }

    @Override
    protected String value(HeartrateAndBloodModel.ItemsBean item) {
        return item.Shrink + "/" + item.Diastolic + " " + getString(R.string.App_BPUnit);
    }

    @Override
    protected String summary(HeartrateAndBloodModel data) {
        return getString(R.string.HealthVC_BloodPressure) + ": " + data.Blood + " " + getString(R.string.App_BPUnit);
    }
}
