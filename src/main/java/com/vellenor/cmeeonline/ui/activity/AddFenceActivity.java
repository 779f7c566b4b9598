/*
 * One GeofenceRequestModel carries the fence throughout. init fills its Item from the extra or
 * from defaults, and initView copies Item into the form, so init has to run first. Map taps
 * overwrite the centre, the address reply fills Address, and Save copies the form back before
 * sending. TextureMapView gets onCreate, onResume, onPause and onDestroy forwarded by hand. Each
 * server call shows ProgressView until showResult, showAddressData or showError answers.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.vellenor.cmeeonline.Constant;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.model.AddressModel;
import com.vellenor.cmeeonline.model.AddressRequestModel;
import com.vellenor.cmeeonline.model.DeviceListModel;
import com.vellenor.cmeeonline.model.GeoFenceModel;
import com.vellenor.cmeeonline.model.GeofenceRequestModel;
import com.vellenor.cmeeonline.model.StateModel;
import com.vellenor.cmeeonline.present.FencePresent;
import com.vellenor.cmeeonline.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;

import java.util.List;

/**
 * Creating, editing or deleting one geofence on an AMap map, the twin of AddFenceGoogleActivity;
 * FencePresent reports to it.
 * The extra "GeoFenceModel" is the fence to edit; without it a new fence starts at the watch's
 * position. A tap on the map moves the centre and looks up its address; the toolbar's Save needs a
 * name and a radius.
 */
public class AddFenceActivity extends XActivity<FencePresent> {
    private SharedPref sp;
    private ProgressView progressView;
    private TextureMapView mapView;
    private AMap aMap;
    /**
     * Item is either replaced by the passed fence or filled in place for a new one.
     */
    private GeofenceRequestModel geofenceRequestModel;
    /**
     * Reused for every address lookup; only Lat and Lng change.
     */
    private AddressRequestModel addressRequestModel;
    private TextView addressTv;
    private EditText nameEt;
    private EditText radiusEt;
    private RadioGroup alarmRg;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_fence;
    }

    @Override
    protected void init() {
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
        addressRequestModel = new AddressRequestModel();
        geofenceRequestModel = new GeofenceRequestModel();
        // Present only when an existing fence is opened for editing.
        GeoFenceModel fence = (GeoFenceModel) getIntent().getSerializableExtra("GeoFenceModel");
        if (fence != null) {
            // The deserialized fence becomes Item, so its FenceId later decides edit over create.
            geofenceRequestModel.Item = fence;
        } else {
            // This relies on a new GeofenceRequestModel already holding an Item. A new fence is
            // tied to the current watch ("Id"), with alarm type 3, which is the "both" button
            // below.
            geofenceRequestModel.Item.DeviceId = sp.getInt("Id", -1);
            geofenceRequestModel.Item.AlarmType = 3;
            // The centre defaults to the current watch's last position, looked up by "position" in
            // the cached list. If the list is null or the index is at or past its end, the centre
            // keeps Item's initial values.
            List<DeviceListModel.ItemsBean> watches = Constant.deviceListModel.Items;
            int position = sp.getInt("position", 0);
            if (watches != null && position < watches.size()) {
                geofenceRequestModel.Item.Latitude = watches.get(position).Latitude;
                geofenceRequestModel.Item.Longitude = watches.get(position).Longitude;
            }
        }
    }

    @Override
    protected void initView() {
        addressTv = findViewById(R.id.fence_address_tv);
        nameEt = findViewById(R.id.fence_name_et);
        radiusEt = findViewById(R.id.fence_radius_et);
        alarmRg = findViewById(R.id.fence_alarm_rg);
        GeoFenceModel fence = geofenceRequestModel.Item;
        addressTv.setText(fence.Address);
        // Alarm type 1 selects in, 2 selects out, and any other value selects both.
        alarmRg.check(fence.AlarmType == 1 ? R.id.fence_in_rb : fence.AlarmType == 2 ? R.id.fence_out_rb : R.id.fence_both_rb);
        // FenceId 0 marks a new fence: the name and radius stay blank and the delete button stays
        // hidden.
        if (fence.FenceId != 0) {
            nameEt.setText(fence.FenceName);
            // The radius is truncated for display, e.g. 150.7 shows as 150.
            radiusEt.setText(String.valueOf((int) fence.Radius));
            View delete = findViewById(R.id.fence_delete_btn);
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    progressView.show();
                    // Delete sends Item alone, while create and edit send the whole request. The
                    // reply comes back through showResult like a save.
                    getP().deleteGeofence(sp.getString("Access_Token", ""), geofenceRequestModel.Item);
                }
            });
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mapView = findViewById(R.id.mapView);
        // The saved-state bundle has to reach the map view before getMap is called.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // A tap moves the centre and redraws at once, then asks the server for the new point's
        // address. The label changes later, in showAddressData.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                geofenceRequestModel.Item.Latitude = latLng.latitude;
                geofenceRequestModel.Item.Longitude = latLng.longitude;
                drawFence();
                addressRequestModel.Lat = latLng.latitude;
                addressRequestModel.Lng = latLng.longitude;
                getP().address(sp.getString("Access_Token", ""), addressRequestModel);
            }
        });
        // First draw at the starting centre. The circle uses whatever the radius field holds now,
        // which is 0 if it is blank.
        drawFence();
    }

    @Override
    public FencePresent newP() {
        return new FencePresent();
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.AddFenceVC_Title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map is released before super, the reverse of the set-up order.
        mapView.onDestroy();
        super.onDestroy();
    }

    /** The centre's marker and the circle of the radius typed. */
    private void drawFence() {
        LatLng centre = new LatLng(geofenceRequestModel.Item.Latitude, geofenceRequestModel.Item.Longitude);
        // clear drops the previous marker and circle so only one fence shows. Typing a new radius
        // does not redraw; the circle follows it on the next tap.
        aMap.clear();
        aMap.addMarker(new MarkerOptions().position(centre));
        // Same colour for fill and stroke, the fill with a small alpha byte so the map shows
        // through.
        aMap.addCircle(new CircleOptions().center(centre).radius(radius())
                .fillColor(Color.parseColor("#183A83FB")).strokeColor(Color.parseColor("#3A83FB")));
        // Zoom 16, no tilt, north up, centred on the fence.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(centre, 16, 0, 0)));
    }

    /** The radius typed in metres, 0 if none. */
    private int radius() {
        try {
            // The trimmed text is parsed as an int: "200" gives 200, while "12.5" or a blank field
            // throws and gives 0. Negative numbers parse and are stopped by the Save check.
            return Integer.parseInt(radiusEt.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Retitles the third menu item as Save, so the toolbar menu must have at least three
        // items.
        menu.getItem(2).setTitle(R.string.App_Save);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight2ItemClick() {
        super.onRight2ItemClick();
        GeoFenceModel fence = geofenceRequestModel.Item;
        // Name is checked first, then radius. The first failure shows a toast and nothing is sent.
        if (nameEt.getText().toString().trim().isEmpty()) {
            getvDelegate().toastShort(getString(R.string.FenceVC_NameEmpty));
            return;
        }
        if (radius() <= 0) {
            getvDelegate().toastShort(getString(R.string.FenceVC_RadiusEmpty));
            return;
        }
        fence.FenceName = nameEt.getText().toString().trim();
        // radius() parses the same text again, so it gives the value just checked.
        fence.Radius = radius();
        int checked = alarmRg.getCheckedRadioButtonId();
        // The inverse of the initView mapping: in is 1, out is 2, anything else is 3.
        fence.AlarmType = checked == R.id.fence_in_rb ? 1 : checked == R.id.fence_out_rb ? 2 : 3;
        progressView.show();
        // FenceId 0 creates a fence and any other value edits one.
        if (fence.FenceId == 0) {
            getP().createGeofence(sp.getString("Access_Token", ""), geofenceRequestModel);
        } else {
            getP().editGeofence(sp.getString("Access_Token", ""), geofenceRequestModel);
        }
    }

    /** Create, edit and delete: done closes the editor, the list reloads. */
    public void showResult(StateModel model) {
        // State 0 closes the editor with the server's message; any other State keeps it open and
        // shows the message as a failure.
        if (model.State == 0) {
            progressView.hide();
            getvDelegate().toastShort(model.Message);
            finish();
        } else {
            progressView.failed(model.Message);
        }
    }

    public void showAddressData(AddressModel model) {
        // Also stored in Item so the next Save sends the looked-up address.
        addressTv.setText(model.Address);
        geofenceRequestModel.Item.Address = model.Address;
    }

    public void showError(NetError error) {
        // Network failures show the generic message, and the form stays as it was.
        progressView.failed(R.string.App_Tips_NetWorkFailed);
    }
}
