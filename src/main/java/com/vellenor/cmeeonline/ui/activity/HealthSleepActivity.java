/*
 * Fetches the sleep records of the range for the current watch Id and lists each one as its time
 * span with total, deep and light hours. The summary is not taken from the server: it is summed
 * here from the listed records and formatted the same way as each row.
 */
package com.vellenor.cmeeonline.ui.activity;

import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.model.HealthSleepModel;
import com.vellenor.cmeeonline.model.HealthSleepRequestModel;
import com.vellenor.cmeeonline.net.Api;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.functions.Action1;

/**
 * The wearer's sleep of a day or a week, opened from the home tab (Health/GetHealth): each sleep
 * with its deep and light part, and their sums.
 */
public class HealthSleepActivity extends HealthBaseActivity {

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.HealthVC_Sleep);
    }

    @Override
    protected void request(String startDay, String endDay) {
        HealthSleepRequestModel model = new HealthSleepRequestModel();
        model.DeviceId = sp.getInt("Id", -1);
        model.StartTime = startDay + " 00:00:00";
        model.EndTime = endDay + " 23:59:59";
        model.Token = token();
        send(Api.getGankService().getHealthSleep(token(), body(model)), new Action1<HealthSleepModel>() {
            @Override
            public void call(HealthSleepModel data) {
                List<String[]> rows = new ArrayList<>();
                // Seconds are added as ints and turned into hours only in hours(), so rounding
                // happens once, on the totals.
                int total = 0, deep = 0, light = 0;
                for (int i = 0; data.SleepItems != null && i < data.SleepItems.size(); i++) {
                    HealthSleepModel.SleepItemsBean item = data.SleepItems.get(i);
                    rows.add(new String[]{item.StartTime + " ~ " + item.EndTime, hours(item.TotalSec, item.DeepSleepSec, item.LightSleepSec)});
                    total += item.TotalSec;
                    deep += item.DeepSleepSec;
                    light += item.LightSleepSec;
                }
                show(data.State, hours(total, deep, light), rows);
            }
        });
    }

    /** "8.5 h   Deep sleep 3.2 h   Light sleep 5.1 h". */
    private String hours(int total, int deep, int light) {
        String h = getString(R.string.App_Hour);
        // Each value is seconds divided by 3600, shown to one decimal: 30600 seconds gives 8.5 and
        // 11520 gives 3.2. Locale.US keeps the decimal point a dot.
        return String.format(Locale.US, "%s %.1f %s   %s %.1f %s   %s %.1f %s", getString(R.string.HealthVC_Sleep), total / 3600f, h,
                getString(R.string.HealthVC_DeepSleep), deep / 3600f, h, getString(R.string.HealthVC_LightSleep), light / 3600f, h);
    }
}
