/*
 * Runs three paths. personTracking results come back from RealTimeTrackingPresent into showData,
 * which keeps the first item as deviceModel, sets the status icons and, once an avatar bitmap is
 * ready, redraws the single marker. Showing that marker's info window fills it from deviceModel
 * and fires an address request whose answer lands in showAddressData. deviceModel is shared by
 * addMarker, getInfoWindow and navigation, and stays null until the first good response. The
 * TextureMapView needs its lifecycle forwarded from onCreate through onDestroy.
 */
package com.vellenor.cmeeonline.ui.activity;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.RealTimeTrackingService;
import com.vellenor.cmeeonline.event.RealTimeRefresh;
import com.vellenor.cmeeonline.model.AddressModel;
import com.vellenor.cmeeonline.model.AddressRequestModel;
import com.vellenor.cmeeonline.model.PersonTrackingModel;
import com.vellenor.cmeeonline.model.PersonTrackingRequestModel;
import com.vellenor.cmeeonline.present.RealTimeTrackingPresent;
import com.vellenor.cmeeonline.utils.CaseData;
import com.vellenor.cmeeonline.utils.DateTimeUtil;
import com.vellenor.cmeeonline.utils.DeviceListUtil;
import com.vellenor.cmeeonline.utils.NavigationUtil;
import com.vellenor.cmeeonline.utils.ToolsClass;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

import java.util.Arrays;
import java.util.List;

import rx.functions.Action1;

/**
 * The watch's live location on an AMap map, the twin of RealTimeTrackingGoogleActivity: the avatar
 * marker with its info window, the battery/signal/satellite icons, the satellite and my-location
 * toggles, locate now, navigation, and the menu to history and geofences. While the screen is in
 * front RealTimeTrackingService's RealTimeRefresh reloads the position every minute.
 */
public class RealTimeTrackingActivity extends XActivity<RealTimeTrackingPresent> implements AMap.InfoWindowAdapter, View.OnClickListener {
    private SharedPref sp;
    private TextureMapView mapView;
    private AMap aMap;
    private ImageView electricityIv;
    private ImageView signalIv;
    private ImageView satelliteIv;
    private View popRl;
    private View infoWindow;
    /**
     * Built once in init, so UserId and DeviceId stay as they were when the screen opened.
     */
    private PersonTrackingRequestModel personTrackingRequestModel;
    /**
     * Lat and Lng are overwritten each time the info window is drawn.
     */
    private AddressRequestModel addressRequestModel;
    /**
     * The last good Items[0]; null until showData first succeeds.
     */
    private PersonTrackingModel.ItemsBean deviceModel;
    /**
     * The last avatar bitmap, reused by addMarker.
     */
    private Bitmap avatar;
    /**
     * The same intent is used to start and stop the refresh service.
     */
    private Intent service;

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_time_tracking;
    }

    @Override
    protected void init() {
        sp = SharedPref.getInstance(context);
        personTrackingRequestModel = new PersonTrackingRequestModel();
        personTrackingRequestModel.UserId = sp.getInt("UserId", -1);
        // DeviceId comes from the "Id" preference, or -1 when it is missing.
        personTrackingRequestModel.DeviceId = sp.getInt("Id", -1);
        addressRequestModel = new AddressRequestModel();
        service = new Intent(context, RealTimeTrackingService.class);
    }

    @Override
    protected void initView() {
        mapView = findViewById(R.id.mapView);
        electricityIv = findViewById(R.id.electricity_iv);
        signalIv = findViewById(R.id.signal_iv);
        satelliteIv = findViewById(R.id.satellite_iv);
        popRl = findViewById(R.id.pop_rl);
        // Inflated once and returned for every info window, so the address set later goes into
        // this same view.
        infoWindow = View.inflate(context, R.layout.custom_info_window, null);
        // fab_menu_ll has no case in onClick; registering a listener makes it clickable, so a tap
        // on it stops there and does nothing.
        for (int id : new int[]{R.id.fab, R.id.pop_rl, R.id.fab_menu_ll, R.id.history_ll, R.id.fence_ll,
                R.id.location_iv, R.id.navigation_iv}) {
            findViewById(id).setOnClickListener(this);
        }
        // The info window's refresh button is routed to the same case as location_iv.
        infoWindow.findViewById(R.id.refresh).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The map view must get onCreate before getMap is called here.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setInfoWindowAdapter(this);
        aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                // A tap on the info window makes the same call as the location button.
                new DeviceListUtil(context, true).sendCommand("0039", "");
            }
        });
        // First load; later reloads come from RealTimeRefresh events.
        getP().personTracking(sp.getString("Access_Token", ""), personTrackingRequestModel);
    }

    @Override
    protected void initListener() {
        // Subscribed until the activity's lifecycle ends the binding.
        BusProvider.getBus().toObservable(RealTimeRefresh.class)
                .compose(this.<RealTimeRefresh>bindToLifecycle())
                .subscribe(new Action1<RealTimeRefresh>() {
                    @Override
                    public void call(RealTimeRefresh realTimeRefresh) {
                        // Posted to the UI thread because it touches aMap and starts a request
                        // that updates views.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // As on the Google map, my location on keeps the view where it is.
                                if (!aMap.isMyLocationEnabled()) {
                                    getP().personTracking(sp.getString("Access_Token", ""), personTrackingRequestModel);
                                }
                            }
                        });
                    }
                });
        ((CheckBox) findViewById(R.id.maptype_satellite_iv)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checked shows satellite imagery, unchecked the normal map.
                aMap.setMapType(isChecked ? AMap.MAP_TYPE_SATELLITE : AMap.MAP_TYPE_NORMAL);
            }
        });
        ((CheckBox) findViewById(R.id.location_type_iv)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, final boolean isChecked) {
                // Turning it off needs no permission check and takes effect at once.
                if (!isChecked) {
                    aMap.setMyLocationEnabled(false);
                    return;
                }
                // With RxPermissions, asking for both permissions emits one true only when both
                // are granted.
                getRxPermissions().request(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                if (granted) {
                                    aMap.setMyLocationEnabled(true);
                                } else {
                                    getvDelegate().toastShort(getString(R.string.LocationVC_NoPermission_tips));
                                }
                            }
                        });
            }
        });
    }

    @Override
    public RealTimeTrackingPresent newP() {
        return new RealTimeTrackingPresent();
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.LocationVC_Title);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab:
            case R.id.pop_rl:
                // The fab and a tap on the popup background both toggle the popup.
                popRl.setVisibility(popRl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.history_ll:
                // Each menu choice closes the popup after starting its screen.
                Router.newIntent(context).to(HistoryGoogleActivity.class).launch();
                popRl.setVisibility(View.GONE);
                break;
            case R.id.fence_ll:
                Router.newIntent(context).to(FenceListActivity.class).launch();
                popRl.setVisibility(View.GONE);
                break;
            case R.id.location_iv:
            case R.id.refresh:
                new DeviceListUtil(context, true).sendCommand("0039", "");
                break;
            case R.id.navigation_iv:
                // Ignored until a position has loaded.
                if (deviceModel != null) {
                    NavigationUtil.startNaviGoogle(context, deviceModel.Latitude, deviceModel.Longitude);
                }
                break;
        }
    }

    /**
     * The watch is Items[0]. A failed State shows the server's message and leaves the map as it is.
     */
    public void showData(PersonTrackingModel model) {
        // A failed state or an empty list only shows the toast; the marker and icons stay as they
        // were.
        if (model.State != 0 || model.Items == null || model.Items.isEmpty()) {
            getvDelegate().toastShort(model.Message);
            return;
        }
        deviceModel = model.Items.get(0);
        // Each icon is shown only if its code is in the comma list: "201,203" shows battery and
        // satellite and hides signal.
        List<String> params = Arrays.asList(deviceModel.DeviceParams.split(","));
        electricityIv.setVisibility(params.contains("201") ? View.VISIBLE : View.GONE);
        signalIv.setVisibility(params.contains("202") ? View.VISIBLE : View.GONE);
        satelliteIv.setVisibility(params.contains("203") ? View.VISIBLE : View.GONE);
        CaseData caseData = new CaseData();
        // Battery, Signal and Satellite are turned into strings before being mapped to icons.
        electricityIv.setImageResource(caseData.returnBattryIconID("" + deviceModel.Battery));
        signalIv.setImageResource(caseData.returnSinalIconID("" + deviceModel.Signal));
        satelliteIv.setImageResource(caseData.returnSatelliteIconID("" + deviceModel.Satellite));
        // With no avatar URL the bundled default is drawn at once; otherwise the marker is drawn
        // only when Glide delivers the bitmap.
        if (TextUtils.isEmpty(deviceModel.Avatar)) {
            avatar = BitmapFactory.decodeResource(getResources(), R.mipmap.head_default_icon);
            addMarker();
        } else {
            Glide.with(context).load(deviceModel.Avatar).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    avatar = resource;
                    addMarker();
                }
            });
        }
    }

    private void addMarker() {
        // Clearing the map first keeps exactly one marker on it.
        aMap.clear();
        LatLng latLng = new LatLng(deviceModel.Latitude, deviceModel.Longitude);
        View markerView = View.inflate(context, R.layout.location_mark_view, null);
        ((ImageView) markerView.findViewById(R.id.location_image)).setImageBitmap(avatar);
        // Status 1 or 2 uses the big location background; any other status uses the offline one.
        markerView.setBackgroundResource(deviceModel.Status == 1 || deviceModel.Status == 2
                ? R.mipmap.elder_location_big : R.mipmap.device_location_offline_bg);
        // showInfoWindow leads to getInfoWindow, which also requests the address.
        aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromView(markerView)).position(latLng))
                .showInfoWindow();
        // Each redraw re-centres on the watch at zoom 17 with no tilt or bearing.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 17, 0, 0)));
    }

    /**
     * The info window: name (or IMEI), position type, time and the address, which is asked for
     * each time the window is drawn.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        ((TextView) infoWindow.findViewById(R.id.car_name_tv)).setText(TextUtils.isEmpty(deviceModel.NickName)
                ? deviceModel.SerialNumber : deviceModel.NickName);
        ((TextView) infoWindow.findViewById(R.id.car_type_tv)).setText(new CaseData().returnLocationType(deviceModel.PositionType));
        ((TextView) infoWindow.findViewById(R.id.car_date_tv)).setText(ToolsClass.getStringToCal(deviceModel.DeviceUtcTime));
        ((TextView) infoWindow.findViewById(R.id.date)).setText(DateTimeUtil.instance().GetTimeToCmee(deviceModel.DeviceUtcTime, this));
        // The address is asked for with OLat/OLng, not the Latitude/Longitude used for the marker.
        addressRequestModel.Lat = deviceModel.OLat;
        addressRequestModel.Lng = deviceModel.OLng;
        // The answer arrives later in showAddressData, which writes into the same infoWindow view.
        getP().address(sp.getString("Access_Token", ""), addressRequestModel);
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // getInfoWindow always returns a view, so this adapter supplies no separate contents view.
        return null;
    }

    public void showAddressData(AddressModel addressModel) {
        ((TextView) infoWindow.findViewById(R.id.car_address_tv)).setText(addressModel.Address);
    }

    public void showError(NetError error) {

    }

    /**
     * The refresh service runs only while the screen is in front; coming to the front also asks
     * the watch for a fix, without a dialog.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // The service runs from resume to pause, matching the stopService in onPause.
        startService(service);
        // Asks for a fix each time the screen comes to the front, with a false flag where the
        // button paths pass true.
        new DeviceListUtil(context, false).sendCommand("0039", "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stopped on pause so refresh events stop while the screen is hidden.
        stopService(service);
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        // Stopping again on destroy has no effect if onPause already stopped the service.
        stopService(service);
        super.onDestroy();
    }
}
