/*
 * Shared frame for the health screens. It keeps the shown day and the day/week choice, works out
 * the date range and leaves the fetching to subclasses. Each range change or arrow press runs
 * load, which shows the progress view and calls the subclass's request. The subclass sends through
 * send and ends in show, which fills the summary and rebuilds the list. The progress view goes
 * away only through show or through send's failure path.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.model.BaseModel;
import com.vellenor.cmeeonline.net.GsonProvider;
import com.vellenor.cmeeonline.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;
import rx.functions.Action1;

/**
 * The frame of the four health screens of the current watch (SharedPref "Id", "SerialNumber"): a
 * day (today first) or the week that ends on it, earlier and later arrows, a summary line and the
 * readings of that time, one row each. Each screen asks its endpoint in request(startDay, endDay).
 */
public abstract class HealthBaseActivity extends XActivity {
    /**
     * Locale.US keeps the date digits and format fixed whatever the device language is.
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    protected SharedPref sp;
    /**
     * False shows a single day; subclasses read it to choose between day and week requests.
     */
    protected boolean week;
    /**
     * The last day of the shown range; it starts as today and only the arrows move it.
     */
    private Calendar day = Calendar.getInstance();
    private ProgressView progressView;
    private TextView dateTv;
    private TextView summaryTv;
    private ListView listView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_health;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected void init() {
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
    }

    @Override
    protected void initView() {
        dateTv = findViewById(R.id.date_tv);
        summaryTv = findViewById(R.id.summary_tv);
        listView = findViewById(R.id.health_lv);
    }

    @Override
    protected void initListener() {
        ((RadioGroup) findViewById(R.id.health_range_rg)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching keeps day unchanged, so the week shown is the seven days ending on the
                // day that was on screen.
                week = checkedId == R.id.week_rb;
                load();
            }
        });
        findViewById(R.id.prev_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In week mode the step is 7 so pages do not overlap: a range ending on day D
                // shows D-6 to D, and one press back ends on D-7 and shows D-13 to D-7.
                day.add(Calendar.DAY_OF_MONTH, week ? -7 : -1);
                load();
            }
        });
        findViewById(R.id.next_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                day.add(Calendar.DAY_OF_MONTH, week ? 7 : 1);
                load();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        load();
    }

    private void load() {
        String endDay = dayFormat.format(day.getTime());
        // The clone lets the start be computed without moving day itself.
        Calendar start = (Calendar) day.clone();
        // A week spans day minus 6 through day, seven days inclusive; for a single day, start and
        // end are the same string.
        start.add(Calendar.DAY_OF_MONTH, week ? -6 : 0);
        String startDay = dayFormat.format(start.getTime());
        dateTv.setText(week ? startDay + " ~ " + endDay : endDay);
        progressView.show();
        request(startDay, endDay);
    }

    /** Asks for the readings of startDay to endDay ("yyyy-MM-dd", the same day for a day). */
    protected abstract void request(String startDay, String endDay);

    protected String token() {
        return sp.getString("Access_Token", "");
    }

    protected RequestBody body(Object model) {
        // Serialises the model with the app's shared Gson into a UTF-8 JSON request body.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(model));
    }

    /** Sends the request; its reply goes to onData, a network failure shows the usual tip. */
    protected <T extends BaseModel> void send(Observable<T> request, final Action1<T> onData) {
        request.compose(XApi.<T>getApiTransformer())
                .compose(XApi.<T>getScheduler())
                .compose(this.<T>bindToLifecycle())
                .subscribe(new ApiSubcriber<T>() {
                    @Override
                    protected void onFail(NetError error) {
                        progressView.failed(R.string.App_Tips_NetWorkFailed);
                    }

                    @Override
                    public void onNext(T model) {
                        onData.call(model);
                    }
                });
    }

    /**
     * State 0 shows the summary and the rows ({time, value} each); 100 (nothing in that time)
     * says so; any other State shows the failure tip.
     */
    protected void show(int state, String summary, List<String[]> rows) {
        // A new list is built on every call, so States other than 0 still replace the adapter and
        // clear the rows of the previous range.
        List<Map<String, String>> data = new ArrayList<>();
        if (state == 0) {
            progressView.hide();
            summaryTv.setText(summary);
            for (String[] row : rows) {
                Map<String, String> map = new HashMap<>();
                map.put("time", row[0]);
                map.put("value", row[1]);
                data.add(map);
            }
        } else if (state == 100) {
            progressView.hide();
            summaryTv.setText(R.string.HealthVC_NoData);
        } else {
            progressView.failed(R.string.App_Tips_Failed);
            summaryTv.setText("");
        }
        // Each row uses the platform's two-line item, with time on the first line and value on the
        // second.
        listView.setAdapter(new SimpleAdapter(context, data, android.R.layout.simple_list_item_2,
                new String[]{"time", "value"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }
}
