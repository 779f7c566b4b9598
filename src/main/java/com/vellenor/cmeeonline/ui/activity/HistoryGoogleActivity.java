/*
 * Draws the current watch's recorded positions between two chosen times on a Google map. Both
 * times start as the moment the screen is created, and init moves the start back one day. Tapping
 * either time opens a date picker and then a time picker; the query button sends the range with
 * the LBS and Wi-Fi choices through HistoryGooglePresent. The first query waits for the map:
 * onMapReady stores it and queries, and query does nothing while the map is null. showData clears
 * the map and redraws markers and the line, or shows a toast when there is nothing to draw.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.vellenor.cmeeonline.Constant;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.model.HistoryListModel;
import com.vellenor.cmeeonline.model.HistoryRequestModel;
import com.vellenor.cmeeonline.present.HistoryGooglePresent;
import com.vellenor.cmeeonline.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The watch's location history on a Google map, opened from the live location screen: the
 * positions between a start and an end time (by default the last day), GPS always and cell-tower
 * and Wi-Fi positions as chosen, drawn as markers joined by a line.
 */
public class HistoryGoogleActivity extends XActivity<HistoryGooglePresent> implements OnMapReadyCallback, View.OnClickListener {
    private SharedPref sp;
    private ProgressView progressView;
    private GoogleMap googleMap;
    private TextView startTv;
    private TextView endTv;
    private CheckBox lbsCb;
    private CheckBox wifiCb;
    /**
     * Both fields hold the device's local time; they are turned into UTC only when a query is
     * built.
     */
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private HistoryRequestModel historyRequestModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_history_google;
    }

    @Override
    protected void init() {
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
        historyRequestModel = new HistoryRequestModel();
        historyRequestModel.DeviceId = sp.getInt("Id", -1);
        historyRequestModel.MapType = Constant.MapType;
        // The default range runs from the same time yesterday to now.
        start.add(Calendar.DAY_OF_MONTH, -1);
    }

    @Override
    protected void initView() {
        startTv = findViewById(R.id.history_start_tv);
        endTv = findViewById(R.id.history_end_tv);
        lbsCb = findViewById(R.id.history_lbs_cb);
        wifiCb = findViewById(R.id.history_wifi_cb);
        startTv.setOnClickListener(this);
        endTv.setOnClickListener(this);
        findViewById(R.id.history_query_btn).setOnClickListener(this);
        // Fills the two labels before any picker is used, so the default range shows at once.
        showTimes();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.history_map)).getMapAsync(this);
    }

    @Override
    public HistoryGooglePresent newP() {
        return new HistoryGooglePresent();
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.label_history);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        query();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.history_start_tv:
                pick(start);
                break;
            case R.id.history_end_tv:
                pick(end);
                break;
            case R.id.history_query_btn:
                query();
                break;
        }
    }

    /** A date, then a time of that day. */
    private void pick(final Calendar calendar) {
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // The date is written at once; the time picker then opens on the calendar's
                // current hour and minute.
                calendar.set(year, month, day);
                new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                        // Seconds are not touched, so they keep the value they had when the
                        // calendar was created.
                        calendar.set(Calendar.HOUR_OF_DAY, hour);
                        calendar.set(Calendar.MINUTE, minute);
                        showTimes();
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void showTimes() {
        // The labels show local time in 24-hour form.
        SimpleDateFormat local = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        startTv.setText(getString(R.string.label_start_time) + "  " + local.format(start.getTime()));
        endTv.setText(getString(R.string.label_end_time) + "  " + local.format(end.getTime()));
    }

    /** The server takes UTC times. */
    private void query() {
        if (googleMap == null) {
            return;
        }
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // Fixing the formatter to UTC converts the local times: on a phone at UTC+2, a start of
        // 10:00 local is sent as 08:00:00.
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        historyRequestModel.StartTime = utc.format(start.getTime());
        historyRequestModel.EndTime = utc.format(end.getTime());
        // The cell-tower and Wi-Fi choices are sent as flags of 1 or 0.
        historyRequestModel.ShowLbs = lbsCb.isChecked() ? 1 : 0;
        historyRequestModel.ShowWifi = wifiCb.isChecked() ? 1 : 0;
        progressView.show();
        // The reply comes back on showData or showError.
        getP().getHistory(sp.getString("Access_Token", ""), historyRequestModel);
    }

    public void showData(HistoryListModel model) {
        progressView.hide();
        // Old markers and the old line are removed first, so a non-zero State or an empty reply
        // leaves an empty map under the toast.
        googleMap.clear();
        if (model.State != 0 || model.Items == null || model.Items.isEmpty()) {
            getvDelegate().toastShort(getString(R.string.History_NoData));
            return;
        }
        List<LatLng> points = new ArrayList<>();
        for (HistoryListModel.ItemsBean item : model.Items) {
            LatLng latLng = new LatLng(item.Lat, item.Lng);
            points.add(latLng);
            // One marker per position, in the order the server sent them; the line joins them in
            // that same order.
            googleMap.addMarker(new MarkerOptions().position(latLng));
        }
        googleMap.addPolyline(new PolylineOptions().addAll(points).color(Color.parseColor("#3A83FB")));
        // The camera centres on the last position in the list at zoom 15.
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                .target(points.get(points.size() - 1)).zoom(15).build()));
    }

    public void showError(NetError error) {
        // The map keeps whatever the previous query drew.
        progressView.failed(R.string.App_Tips_NetWorkFailed);
    }
}
