/*
 * Asks for typed health readings and turns each item into a row of time and text. typeId, value
 * and summary are the hooks a subclass such as the blood-pressure screen overrides; the request
 * and the row building stay here.
 */
package com.vellenor.cmeeonline.ui.activity;

import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.model.HeartrateAndBloodModel;
import com.vellenor.cmeeonline.model.HeartrateAndBloodRequestModel;
import com.vellenor.cmeeonline.net.Api;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * The wearer's heart-rate readings of a day or a week, opened from the home tab
 * (Health/GetHealthByType with TypeId 1); the latest one heads the list.
 */
public class HealthHearRateActivity extends HealthBaseActivity {

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.HealthVC_Heatrate);
    }

    /** 1 heart rate, 2 blood pressure. */
    protected int typeId() {
        return 1;
    }

    @Override
    protected void request(String startDay, String endDay) {
        HeartrateAndBloodRequestModel model = new HeartrateAndBloodRequestModel();
        // The watch is named by its "SerialNumber" sent as Imei, not by its Id.
        model.Imei = sp.getString("SerialNumber", "");
        model.TypeId = typeId();
        // Padding the dates with 00:00:00 and 23:59:59 covers each whole day of the range.
        model.Start = startDay + " 00:00:00";
        model.End = endDay + " 23:59:59";
        model.Token = token();
        send(Api.getGankService().getHealthByType(token(), body(model)), new Action1<HeartrateAndBloodModel>() {
            @Override
            public void call(HeartrateAndBloodModel data) {
                List<String[]> rows = new ArrayList<>();
                // A null Items list gives no rows, and show still runs with the reply's State.
                for (int i = 0; data.Items != null && i < data.Items.size(); i++) {
                    // The reading's LastUpdate fills the time column.
                    rows.add(new String[]{data.Items.get(i).LastUpdate, value(data.Items.get(i))});
                }
                show(data.State, summary(data), rows);
            }
        });
    }

    protected String value(HeartrateAndBloodModel.ItemsBean item) {
        return item.Heartbeat + " " + getString(R.string.App_HeartrateUnit);
    }

    protected String summary(HeartrateAndBloodModel data) {
        return getString(R.string.HealthVC_Heatrate) + ": " + data.HeartRate + " " + getString(R.string.App_HeartrateUnit);
    }
}
