/*
 * Shows one tracked device on a Google map with its avatar marker, an info window, and battery,
 * signal and satellite icons, and lets the user switch the camera between the device and the
 * phone's own location. Once the map fragment delivers the map, onMapReady configures it and asks
 * the presenter for tracking data. showData and showAddressData take the tracking and address
 * results and fill deviceModel, the marker, the status icons and the address line. Refresh events
 * from the bus, taps on the info window and location_iv each start another update round. The
 * tracking service runs from onResume until onPause or onDestroy.
 */
package com.vellenor.cmeeonline.ui.activity;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.RealTimeTrackingService;
import com.vellenor.cmeeonline.adapter.AppAdapter;
import com.vellenor.cmeeonline.event.RealTimeRefresh;
import com.vellenor.cmeeonline.model.AddressModel;
import com.vellenor.cmeeonline.model.AddressRequestModel;
import com.vellenor.cmeeonline.model.AppInfo;
import com.vellenor.cmeeonline.model.PersonTrackingModel;
import com.vellenor.cmeeonline.model.PersonTrackingRequestModel;
import com.vellenor.cmeeonline.present.RealTimeTrackingGooglePresent;
import com.vellenor.cmeeonline.utils.AppUtils;
import com.vellenor.cmeeonline.utils.CaseData;
import com.vellenor.cmeeonline.utils.DateTimeUtil;
import com.vellenor.cmeeonline.utils.DeviceListUtil;
import com.vellenor.cmeeonline.utils.NavigationUtil;
import com.vellenor.cmeeonline.utils.ToolsClass;
import com.vellenor.cmeeonline.view.MapWrapperLayout;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

import java.util.List;

import rx.functions.Action1;

/**
 * The map's InfoWindowAdapter is this activity, so getInfoWindow and render build the marker
 * popup. The click listener installed in initMapParam is an anonymous one, so the empty
 * onInfoWindowClick at the end of the class is not the registered handler.
 */
public class RealTimeTrackingGoogleActivity extends XActivity<RealTimeTrackingGooglePresent> implements OnMapReadyCallback, GoogleMap.InfoWindowAdapter, GoogleMap.OnInfoWindowClickListener {
    private static final String MAPVIEW_BUNDLE_KEY = "MapViewBundleKey";

    @BindView(R.id.fab)
    ImageView fab;
    @BindView(R.id.electricity_iv)
    ImageView electricityIv;
    @BindView(R.id.location_iv)
    ImageView locationIv;
    @BindView(R.id.signal_iv)
    ImageView signalIv;
    @BindView(R.id.satellite_iv)
    ImageView satellite_iv;
    @BindView(R.id.navigation_iv)
    ImageView navigationIv;
    @BindView(R.id.location_type_iv)
    CheckBox locationTypeIv;
    @BindView(R.id.maptype_satellite_iv)
    CheckBox maptypeSatelliteIv;
    @BindView(R.id.fab_history_btn)
    ImageView fab_history_btn;
    @BindView(R.id.fab_fence_btn)
    ImageView fab_fence_btn;
    @BindView(R.id.pop_rl)
    RelativeLayout pop_rl;
    @BindView(R.id.map_relative_layout)
    MapWrapperLayout map_relative_layout;

    /**
     * Preference store read for UserId, Id and Access_Token. Every presenter call passes the token
     * from here.
     */
    private SharedPref sp;
    private SupportMapFragment mapFragment;

    /**
     * Toggled by both fab and pop_rl clicks, and reset to false by hideFABMenu. It decides whether
     * pop_rl is visible and which dimAmount is applied.
     */
    private boolean isMenuShown;

    private Window window;

    private WindowManager.LayoutParams params;
    private AnimatorSet fenceButtonSlide;
    private AnimatorSet historyButtonSlide;
    private LocationManager locationManager;
    private MyLocationListener myLocationListener;

    private GoogleMap googleMap;
    private MarkerOptions markerOption;

    /**
     * Set in initMapParam, where the network provider wins over GPS and getBestProvider is the
     * fallback. It stays null when nothing is enabled, and setMyLocationEnabled then skips
     * registering for updates.
     */
    private String provider;
    private Marker marker;
    private View infoWindow;
    private TextView car_address_tv;
    private DeviceListUtil deviceListUtil;

    private View carLocationView;

    private AppAdapter appAdapter;
    private List<AppInfo> appInfos;

    private AddressRequestModel addressRequestModel;

    private PersonTrackingRequestModel personTrackingRequestModel;

    /**
     * First item of the latest tracking result, null until showData runs. setView, render,
     * addMarkersToMap and the navigation click all dereference it.
     */
    private PersonTrackingModel.ItemsBean deviceModel;
    /**
     * Avatar image placed inside the marker. It must be assigned before addMarkersToMap, which
     * showData ensures on both of its branches.
     */
    private Bitmap bitmap;
    /**
     * The same Intent is started in onResume and stopped in onPause and onDestroy, so only one
     * service instance is managed.
     */
    private Intent service;
    private int pitchAngle = 0;
    /**
     * Holds -1 until the camera first settles; moveToPoint then uses zoom 17. Example: once the
     * user pinches to 12 and the camera goes idle, this becomes 12 and later moves keep that zoom.
     */
    private float zoomlevel = -1;

    /**
     * Device position, rebuilt in each addMarkersToMap. It is the camera target when
     * locationTypeIv is unchecked.
     */
    private LatLng carLatLng;

    /**
     * Phone position from the last known fix or from MyLocationListener. It stays null until the
     * first fix, and moveToPoint ignores null.
     */
    private LatLng myLocationLatLng;

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_time_tracking_google;
    }

    @Override
    public void init() {
        // Builds the shared request models once. Later tracking and address calls mutate and
        // resend these same objects rather than new ones.
        sp = SharedPref.getInstance(context);
        appInfos = AppUtils.scanInstallApp(getApplicationContext().getPackageManager());
        appAdapter = new AppAdapter(context, appInfos);
        addressRequestModel = new AddressRequestModel();

        personTrackingRequestModel = new PersonTrackingRequestModel();
        // User and device ids are read once here with -1 as the default argument. Changing the
        // selected device requires a new activity, because these values are never reread.
        personTrackingRequestModel.UserId = sp.getInt("UserId", -1);
        personTrackingRequestModel.DeviceId = sp.getInt("Id", -1);

        service = new Intent(context, RealTimeTrackingService.class);

        getRxPermissions()
                .request(ACCESS_COARSE_LOCATION,
                        ACCESS_FINE_LOCATION)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {

                        }
                    }
                });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The fragment comes from the layout. getMapAsync calls onMapReady later, so googleMap
        // stays null until that callback runs.
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.googleMap);
        mapFragment.getMapAsync(this);
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.LocationVC_Title);
    }

    @Override
    public RealTimeTrackingGooglePresent newP() {
        return new RealTimeTrackingGooglePresent();
    }

    @Override
    protected void initListener() {
        // Every RealTimeRefresh event re-requests tracking data on the UI thread, but only while
        // the my-location layer is off. bindToLifecycle ends the subscription with the activity.
        BusProvider.getBus().toObservable(RealTimeRefresh.class)
                .compose(this.<RealTimeRefresh>bindToLifecycle())
                .subscribe(new Action1<RealTimeRefresh>() {
                    @Override
                    public void call(RealTimeRefresh realTimeRefresh) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (googleMap.isMyLocationEnabled()) {
                                } else {
                                    getP().personTracking(sp.getString("Access_Token", ""), personTrackingRequestModel);
                                }
                            }

                        });
                    }
                });

        // Toggles between satellite and normal tiles. Any exception, for example from a map that
        // is not ready yet, is printed and the map type stays as it was.
        maptypeSatelliteIv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                try {
                    if (isChecked) {
                        googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    } else {
                        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Checking enables the layer before moving, so that setMyLocationEnabled can seed
        // myLocationLatLng from the last known fix first. Unchecking moves back to the car and
        // re-adds the stored car marker options.
        locationTypeIv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    setMyLocationEnabled(true);
                    moveToPoint(myLocationLatLng);
                } else {
                    moveToPoint(carLatLng);

                    setMyLocationEnabled(false);
                    if (markerOption != null) {
                        googleMap.addMarker(markerOption);
                    }
                }
            }
        });
    }

    /**
     * Called from onMapReady and returns at once without a map. It sets the initial zoom, picks
     * the location provider, and installs every map listener the activity relies on.
     */
    private void initMapParam() {
        if (googleMap == null) {
            return;
        }

        myLocationListener = new MyLocationListener();
        // This animated zoom to 17 matches the default that moveToPoint uses while zoomlevel is
        // still -1.
        CameraUpdate zoom = CameraUpdateFactory.zoomTo((float) 17.0);
        googleMap.animateCamera(zoom);

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // The criteria ask for coarse, low-power fixes and only enabled providers. The checks
        // below override that pick. Example: with network and GPS both on, provider becomes
        // NETWORK_PROVIDER.
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);

        provider = locationManager.getBestProvider(criteria, true);
        if (locationManager != null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else if (locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        }

        // The built-in zoom, compass, location button and toolbar are all hidden. The layout's own
        // views supply the location and navigation actions.
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.getUiSettings().setCompassEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        // Marker popups come from getInfoWindow, which returns the custom view built by render.
        googleMap.setInfoWindowAdapter(this);
        googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                // Tapping the popup sends the same command as location_iv and the refresh icon,
                // using a DeviceListUtil built with true. onResume builds its instance with false.
                deviceListUtil = new DeviceListUtil(context, true);
                deviceListUtil.sendCommand("0039", "");
            }

        });
        googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                // Records the zoom each time the camera settles, so that later moveToPoint calls
                // keep the user's chosen zoom.
                zoomlevel = googleMap.getCameraPosition().zoom;
            }
        });
        // When tiles finish loading after tracking data has already arrived, the icons and marker
        // are redrawn. Before data arrives, deviceModel is null and nothing happens.
        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                if (deviceModel != null) {
                    setView();
                    addMarkersToMap();
                }
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // googleMap must be set before the tracking request. showData ends in addMarkersToMap,
        // which draws on this map.
        this.googleMap = googleMap;
        initMapParam();
        getP().personTracking(sp.getString("Access_Token", ""), personTrackingRequestModel);
    }

    @Override
    public void initView() {
        // Inflated once and reused. getInfoWindow refills this same view on every marker popup.
        infoWindow = View.inflate(context, R.layout.custom_info_window, null);
        // The menu's two buttons slide up into place when pop_rl opens it.
        fenceButtonSlide = new AnimatorSet();
        // The animators have no target yet; onViewClicked attaches fab_fence_btn and
        // fab_history_btn before starting them. The fence button starts 200 px below its place and
        // the history button 100 px below, and both end at 0.
        fenceButtonSlide.play(ObjectAnimator.ofFloat(null, "translationY", 200f, 0f));
        historyButtonSlide = new AnimatorSet();
        historyButtonSlide.play(ObjectAnimator.ofFloat(null, "translationY", 100f, 0f));
    }

    /**
     * Only records the newest fix into myLocationLatLng and never moves the camera. The next check
     * of locationTypeIv uses the stored value.
     */
    public class MyLocationListener implements android.location.LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                myLocationLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            } else {
                Log.i("mylocation", "location null");
            }
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {
        }

        @Override
        public void onProviderDisabled(String s) {

        }
    }

    /**
     * Turns the my-location layer on or off. On registers for updates every 3000 ms or 1 m on the
     * chosen provider, off removes them. The last known location seeds myLocationLatLng, so
     * moveToPoint has a target at once. Without fine location permission it asks first and repeats
     * the same steps after a grant.
     */
    @SuppressLint("MissingPermission")
    private void setMyLocationEnabled(final boolean isSet) {
        // The enabling path runs directly only when fine location is already granted. Otherwise
        // the else branch asks for permission first.
        if (ContextCompat.checkSelfPermission(RealTimeTrackingGoogleActivity.this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (googleMap != null) {
                googleMap.setMyLocationEnabled(isSet);
            }
            if (null != provider && isSet) {
                locationManager.requestLocationUpdates(provider, 3000, 1, myLocationListener);
                Location location = locationManager.getLastKnownLocation(provider);
                if (null != location) {
                    myLocationLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                }
            } else if (null != provider) {
                // Turning off removes this listener's updates, so no fixes arrive while the car is
                // shown.
                locationManager.removeUpdates(myLocationListener);
            }
        } else {
            // Ask for the location permissions, then enable the location layer if granted
            getRxPermissions()
                    .request(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            if (granted) {

                                if (ContextCompat.checkSelfPermission(RealTimeTrackingGoogleActivity.this,
                                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                                    googleMap.setMyLocationEnabled(isSet);
                                    if (null != provider) {
                                        locationManager.requestLocationUpdates(provider, 3000, 1, myLocationListener);
                                        Location location = locationManager.getLastKnownLocation(provider);
                                        if (null != location) {
                                            myLocationLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                                        }
                                    }
                                }
                            } else {
                                // A denied request only shows a toast. The checkbox stays in
                                // whatever state the user left it.
                                getvDelegate().toastShort(getString(R.string.LocationVC_NoPermission_tips));
                            }
                        }
                    });
        }
    }

    /**
     * Re-picks the provider in the same order as initMapParam. When neither network nor GPS is
     * enabled, it shows a toast and opens the system location settings with request code 0.
     */
    protected void openGPSSettings() {
        if (locationManager != null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else if (locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else {
            getvDelegate().toastShort(getString(R.string.LocationVC_NoPermission_tips));
            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);
        }
    }

    /**
     * All three status icons start hidden. Only the codes among the first three comma-separated
     * DeviceParams entries make one visible. Example: "201,203" shows the battery and satellite
     * icons and keeps signal hidden.
     */
    private void setView() {
        electricityIv.setVisibility(View.GONE);
        signalIv.setVisibility(View.GONE);
        satellite_iv.setVisibility(View.GONE);
        if (!"".equals(deviceModel.DeviceParams)) {
            String[] deviceParamList = deviceModel.DeviceParams.split(",");
            // Entries after the third are ignored. A non-numeric entry makes Integer.valueOf throw
            // NumberFormatException, which is not caught here.
            int max = deviceParamList.length > 3 ? 3 : deviceParamList.length;
            for (int i = 0; i < max; i++) {
                // Codes 201, 202 and 203 reveal electricityIv, signalIv and satellite_iv in that
                // order. Any other code changes nothing.
                switch (Integer.valueOf(deviceParamList[i])) {
                    case 201:
                        electricityIv.setVisibility(View.VISIBLE);
                        break;
                    case 202:
                        signalIv.setVisibility(View.VISIBLE);
                        break;
                    case 203:
                        satellite_iv.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        } else {
            electricityIv.setVisibility(View.GONE);
            signalIv.setVisibility(View.GONE);
            satellite_iv.setVisibility(View.GONE);
        }

        /**电量**/
        int electricity = deviceModel.Battery;
        // Battery values map to images in steps of ten. Both 0 and 1 use image 1, and 41–60 share
        // image 6. Example: 35 falls in 31–40 and gets main_electricity_5. Values outside 0–100
        // leave the previous image.
        if (electricity == 0) {
            electricityIv.setImageResource(R.mipmap.main_electricity_1);
        } else if (electricity == 1) {
            electricityIv.setImageResource(R.mipmap.main_electricity_1);
        } else if (electricity > 1 && electricity <= 10) {
            electricityIv.setImageResource(R.mipmap.main_electricity_2);
        } else if (electricity > 10 && electricity <= 20) {
            electricityIv.setImageResource(R.mipmap.main_electricity_3);
        } else if (electricity > 20 && electricity <= 30) {
            electricityIv.setImageResource(R.mipmap.main_electricity_4);
        } else if (electricity > 30 && electricity <= 40) {
            electricityIv.setImageResource(R.mipmap.main_electricity_5);
        } else if (electricity > 40 && electricity <= 50) {
            electricityIv.setImageResource(R.mipmap.main_electricity_6);
        } else if (electricity > 50 && electricity <= 60) {
            electricityIv.setImageResource(R.mipmap.main_electricity_6);
        } else if (electricity > 60 && electricity <= 70) {
            electricityIv.setImageResource(R.mipmap.main_electricity_7);
        } else if (electricity > 70 && electricity <= 80) {
            electricityIv.setImageResource(R.mipmap.main_electricity_8);
        } else if (electricity > 80 && electricity <= 90) {
            electricityIv.setImageResource(R.mipmap.main_electricity_9);
        } else if (electricity > 90 && electricity <= 100) {
            electricityIv.setImageResource(R.mipmap.main_electricity_10);
        }
        /**信号**/
        int signal = deviceModel.Signal;
        // 0 maps to signal_0, and 2–100 maps to five bands of twenty. Example: 55 gets
        // main_signal_3. A value of 1, a negative value or one over 100 matches no branch and
        // keeps the old image.
        if (signal == 0) {
            signalIv.setImageResource(R.mipmap.main_signal_0);
        } else if (signal > 1 && signal <= 20) {
            signalIv.setImageResource(R.mipmap.main_signal_1);
        } else if (signal > 20 && signal <= 40) {
            signalIv.setImageResource(R.mipmap.main_signal_2);
        } else if (signal > 40 && signal <= 60) {
            signalIv.setImageResource(R.mipmap.main_signal_3);
        } else if (signal > 60 && signal <= 80) {
            signalIv.setImageResource(R.mipmap.main_signal_4);
        } else if (signal > 80 && signal <= 100) {
            signalIv.setImageResource(R.mipmap.main_signal_5);
        }
        /**卫星**/
        int satellite = deviceModel.Satellite;
        // The bands are 0–20, 21–40, 41–70 and 71–100. Example: 45 gets main_satellite_2. Values
        // outside 0–100 keep the old image.
        if (satellite >= 0 && satellite <= 20) {
            satellite_iv.setImageResource(R.mipmap.main_satellite_0);
        } else if (satellite > 20 && satellite <= 40) {
            satellite_iv.setImageResource(R.mipmap.main_satellite_1);
        } else if (satellite > 40 && satellite <= 70) {
            satellite_iv.setImageResource(R.mipmap.main_satellite_2);
        } else if (satellite > 70 && satellite <= 100) {
            satellite_iv.setImageResource(R.mipmap.main_satellite_3);
        }
    }

    private void addMarkersToMap() {
        // clear removes everything previously drawn, so each update leaves a single car marker on
        // the map.
        googleMap.clear();

        carLatLng = new LatLng(deviceModel.Latitude, deviceModel.Longitude);

        // The marker layout is inflated off screen, filled with the avatar, and then rendered to a
        // bitmap further down.
        carLocationView = LayoutInflater.from(context).inflate(R.layout.location_mark_view, null);
        RelativeLayout imageRelativeLayout = (RelativeLayout) carLocationView.findViewById(R.id.location_image_RelativeLayout);
        com.allen.library.CircleImageView imageView = (com.allen.library.CircleImageView) carLocationView.findViewById(R.id.location_image);
        imageView.setImageBitmap(bitmap);
        // Status 1 or 2 selects the elder_location_big frame. Every other status selects the
        // offline frame.
        if (deviceModel.Status == 1 || deviceModel.Status == 2) {
            imageRelativeLayout.setBackgroundResource(R.mipmap.elder_location_big);
        } else {
            imageRelativeLayout.setBackgroundResource(R.mipmap.device_location_offline_bg);
        }

        // This local bitmap is the whole rendered marker view. It shadows the avatar field that
        // was drawn into it above.
        Bitmap bitmap = ToolsClass.getBitmapFromView(carLocationView);
        markerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(bitmap)).position(carLatLng).draggable(true);
        marker = googleMap.addMarker(markerOption);
        // Opening the popup right away makes the map call getInfoWindow. That runs render, which
        // also fires an address request.
        marker.showInfoWindow();
        moveToPoint(carLatLng);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopService(service);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts the tracking service and sends the device command, using a
        // DeviceListUtil built with false.
        startService(service);

        deviceListUtil = new DeviceListUtil(context, false);
        deviceListUtil.sendCommand("0039", "");
    }

    @Override
    public void onPause() {
        super.onPause();
        stopService(service);
        // Location updates are removed only if at least one location permission is held. Any
        // exception, for example from a null locationManager when the map never became ready, is
        // swallowed.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            locationManager.removeUpdates(myLocationListener);
        } catch (Exception e) {
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwards the saved state to the map fragment as well.
        mapFragment.onSaveInstanceState(outState);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        render(marker, infoWindow);
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        render(marker, infoWindow);
        return null;
    }

    /**
     * map infowindows
     */
    private void render(Marker marker, View view) {
        TextView car_name_tv = (TextView) view.findViewById(R.id.car_name_tv);
        TextView car_type_tv = (TextView) view.findViewById(R.id.car_type_tv);
        TextView car_date_tv = (TextView) view.findViewById(R.id.car_date_tv);
        ImageView img = (ImageView) view.findViewById(R.id.img);
        ImageView refresh = (ImageView) view.findViewById(R.id.refresh);
        car_address_tv = (TextView) view.findViewById(R.id.car_address_tv);
        TextView location_type = (TextView) view.findViewById(R.id.location_type);
        TextView update = (TextView) view.findViewById(R.id.update);
        TextView date = (TextView) view.findViewById(R.id.date);

        update.setText(R.string.update);
        refresh.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Log.e("tttt", "wew");
                return false;
            }
        });
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deviceListUtil = new DeviceListUtil(context, true);
                deviceListUtil.sendCommand("0039", "");
            }
        });
        // PositionType values 1, 2 and 3 select the GPS, LBS and WiFi label and icon. Other values
        // leave whatever the reused view showed before.
        if (deviceModel.PositionType == 1) {
            location_type.setText(context.getString(R.string.gps_tip));
            img.setImageResource(R.mipmap.gps_map);
        } else if (deviceModel.PositionType == 2) {
            location_type.setText(context.getString(R.string.lbs_tip));
            img.setImageResource(R.mipmap.lbs_map);
        } else if (deviceModel.PositionType == 3) {
            location_type.setText(context.getString(R.string.wifi_tip));
            img.setImageResource(R.mipmap.wifi_map);
        }

        date.setText(DateTimeUtil.instance().GetTimeToCmee(deviceModel.DeviceUtcTime, this));
        // When the nickname is empty, the serial number is used as the title. A null NickName
        // would throw here.
        if (deviceModel.NickName.isEmpty()) {
            car_name_tv.setText(deviceModel.SerialNumber);
        } else {
            car_name_tv.setText(deviceModel.NickName);
        }
        car_type_tv.setText(context.getString(new CaseData().returnLocationType(deviceModel.PositionType)));
        car_date_tv.setText(ToolsClass.getStringToCal(deviceModel.DeviceUtcTime));
        // The address lookup uses OLat and OLng, while the marker and navigation use Latitude and
        // Longitude.
        addressRequestModel.Lat = deviceModel.OLat;
        addressRequestModel.Lng = deviceModel.OLng;
        // Each render asks for the address of the position it shows.
        getP().address(sp.getString("Access_Token", ""), addressRequestModel);
    }

    public void showAddressData(AddressModel addressModel) {
        // Precondition: render must have run first, because car_address_tv is only assigned there.
        car_address_tv.setText(addressModel.Address);
    }

    public void showData(PersonTrackingModel personTrackingModel) {
        // Only the first item is used. An empty Items list throws IndexOutOfBoundsException.
        deviceModel = personTrackingModel.Items.get(0);

        // An empty avatar URL draws the marker at once with the default head icon. Otherwise Glide
        // loads the image asynchronously and the marker appears only once it is ready.
        if (deviceModel.Avatar.isEmpty()) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.head_default_icon);
            addMarkersToMap();
        } else {
            Glide.with(context)
                    .load(deviceModel.Avatar)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            bitmap = resource;
                            addMarkersToMap();
                        }
                    });
        }
        // Runs immediately on both branches, so the status icons can update before an avatar-based
        // marker is drawn.
        setView();
    }

    public void showError(NetError error) {

    }

    @OnClick({R.id.fab, R.id.fence_ll, R.id.location_iv, R.id.navigation_iv, R.id.history_ll, R.id.check_version_ll, R.id.pop_rl, R.id.fab_menu_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fab:
                // fab and pop_rl both flip the menu flag and set the window dim to 0.0 when shown
                // and 0.5 when hidden. Only the pop_rl branch also plays the slide-in animations.
                isMenuShown = !isMenuShown;
                pop_rl.setVisibility(isMenuShown ? View.VISIBLE : View.GONE);
                window = getWindow();
                //得到LayoutParams的引用
                params = window.getAttributes();
                if (isMenuShown) {
                    params.dimAmount = 0.0f;
                } else {
                    params.dimAmount = 0.5f;
                }
                //把修改好参数的params重新设置进去
                window.setAttributes(params);
                break;
            case R.id.navigation_iv:
                // Starts navigation to the device's Latitude and Longitude. deviceModel must
                // already be filled by showData.
                NavigationUtil.startNaviGoogle(context, deviceModel.Latitude, deviceModel.Longitude);
                break;
            case R.id.location_iv:
                deviceListUtil = new DeviceListUtil(context, true);
                deviceListUtil.sendCommand("0039", "");
                break;
            case R.id.history_ll:
                Router.newIntent(context).to(HistoryGoogleActivity.class).launch();
                // hideFABMenu hides pop_rl and resets the flag but leaves dimAmount as it was.
                hideFABMenu();
                break;
            case R.id.fence_ll:
                Router.newIntent(context).to(FenceListActivity.class).launch();
                hideFABMenu();
                break;
            case R.id.pop_rl:
                isMenuShown = !isMenuShown;
                pop_rl.setVisibility(isMenuShown ? View.VISIBLE : View.GONE);
                window = getWindow();
                //得到LayoutParams的引用
                params = window.getAttributes();
                if (isMenuShown) {
                    params.dimAmount = 0.0f;
                } else {
                    params.dimAmount = 0.5f;
                }
                //把修改好参数的params重新设置进去
                window.setAttributes(params);
                // The animators run only when the menu opens. Closing it has no animation.
                if (isMenuShown) {
                    fenceButtonSlide.setTarget(fab_fence_btn);
                    fenceButtonSlide.start();
                    historyButtonSlide.setTarget(fab_history_btn);
                    historyButtonSlide.start();
                }
                break;
        }
    }

    private void hideFABMenu() {
        pop_rl.setVisibility(View.GONE);
        isMenuShown = false;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * A null target, such as a phone location with no fix yet, leaves the camera where it is.
     * moveCamera jumps without animation. Example: zoomlevel -1 gives zoom 17, while a settled
     * zoom of 14.5 gives 14.5.
     */
    private void moveToPoint(LatLng latLng) {
        if (latLng == null) {
            return;
        }

        if (zoomlevel == -1) {
            CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(17).build();
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        } else {
            CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(zoomlevel).build();
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onInfoWindowClick(Marker marker) {
    }
}
