/*
 * Fetches step counts for the current watch's serial number in one of two shapes. A week goes to
 * the per-day endpoint with StartDate and EndDate; a day goes to the per-hour endpoint with a
 * single Date. Both replies end in show, with rows built by amounts and the summary taken from the
 * server's totals.
 */
package com.vellenor.cmeeonline.ui.activity;

import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.model.HealthDayStepModel;
import com.vellenor.cmeeonline.model.HealthDayStepRequestModel;
import com.vellenor.cmeeonline.model.HealthStepModel;
import com.vellenor.cmeeonline.model.HealthStepRequestModel;
import com.vellenor.cmeeonline.net.Api;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * The wearer's steps per day and per hour, opened from the home tab: a day by its hours
 * (Health/GetStepsForHour), a week by its days (Health/GetStepsForDay).
 */
public class HealthStepActivity extends HealthBaseActivity {

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.HealthVC_Step);
    }

    @Override
    protected void request(String startDay, String endDay) {
        // week comes from the base class's range switch; startDay and endDay are plain dates here,
        // with no time part added.
        if (week) {
            HealthStepRequestModel model = new HealthStepRequestModel();
            model.Imei = sp.getString("SerialNumber", "");
            model.StartDate = startDay;
            model.EndDate = endDay;
            model.Token = token();
            send(Api.getGankService().getStepsForDay(token(), body(model)), new Action1<HealthStepModel>() {
                @Override
                public void call(HealthStepModel data) {
                    List<String[]> rows = new ArrayList<>();
                    for (int i = 0; data.Items != null && i < data.Items.size(); i++) {
                        HealthStepModel.ItemsBean item = data.Items.get(i);
                        rows.add(new String[]{item.Date, amounts("" + item.Steps, "" + item.Distance, "" + item.Cariello)});
                    }
                    // The summary uses the reply's own totals, passed to amounts as the strings
                    // they already are; the row numbers are turned into text by joining them with
                    // "".
                    show(data.State, amounts(data.Step, data.Distance, data.Cariello), rows);
                }
            });
        } else {
            HealthDayStepRequestModel model = new HealthDayStepRequestModel();
            model.Imei = sp.getString("SerialNumber", "");
            // For a single day startDay and endDay are equal, so either one names the day.
            model.Date = startDay;
            model.Token = token();
            send(Api.getGankService().getStepsForHour(token(), body(model)), new Action1<HealthDayStepModel>() {
                @Override
                public void call(HealthDayStepModel data) {
                    List<String[]> rows = new ArrayList<>();
                    for (int i = 0; data.Items != null && i < data.Items.size(); i++) {
                        HealthDayStepModel.ItemsBean item = data.Items.get(i);
                        // Hours with no steps are left out, so a day lists only its active hours,
                        // while a week lists every day the server returns.
                        if (item.Steps > 0) {
                            rows.add(new String[]{item.Hour, amounts("" + item.Steps, "" + item.Distance, "" + item.Cariello)});
                        }
                    }
                    show(data.State, amounts(data.Step, data.Distance, data.Cariello), rows);
                }
            });
        }
    }

    /** "1200 steps   0.72 km   48.0 kcal", as the home tab's step row reads. */
    private String amounts(String steps, String distance, String energy) {
        // The units come from string resources, and the three parts are joined by three spaces
        // each.
        return steps + " " + getString(R.string.App_StepUnit) + "   " + distance + " " + getString(R.string.App_DistanceUnit)
                + "   " + energy + " " + getString(R.string.App_CalUnit);
    }
}
