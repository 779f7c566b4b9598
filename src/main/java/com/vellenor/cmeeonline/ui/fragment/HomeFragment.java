/*
 * Shows the currently selected tracked device on the home tab: its avatar, name, online state,
 * battery, health summaries, a marker on one of two maps, and the street address. getData runs
 * from initData, from onResume while the home tab is checked, on each TimedRefresh bus event and
 * after a successful trunk activation. It attaches onDeviceListListener to
 * deviceListUtil.personDeviceList(), and that listener passes the entry at
 * deviceListUtil.getPosition() through changeIconType, updateHealthView, setData and the marker
 * method for the stored "MapType". setData starts address and health requests on the presenter,
 * whose replies come back through the show* methods and showError. Both map views are created and
 * get lifecycle calls, but only one is visible, and a DeviceListService follows the home tab's
 * resume and pause.
 */
package com.vellenor.cmeeonline.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.allen.library.CircleImageView;
import com.allen.library.SuperTextView;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.TileOverlayOptions;
import com.amap.api.maps.model.UrlTileProvider;
import com.bumptech.glide.Glide;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.vellenor.cmeeonline.Constant;
import com.vellenor.cmeeonline.DeviceListService;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.event.TimedRefresh;
import com.vellenor.cmeeonline.model.AddressModel;
import com.vellenor.cmeeonline.model.AddressRequestModel;
import com.vellenor.cmeeonline.model.DeviceListModel;
import com.vellenor.cmeeonline.model.GoogleAddressModel;
import com.vellenor.cmeeonline.model.HealthInfoModle;
import com.vellenor.cmeeonline.model.HealthInfoRequestModel;
import com.vellenor.cmeeonline.model.StateModel;
import com.vellenor.cmeeonline.model.TrunkModel;
import com.vellenor.cmeeonline.present.HomeFragmentPresent;
import com.vellenor.cmeeonline.ui.activity.BaojingActivity;
import com.vellenor.cmeeonline.ui.activity.CommandGridViewActivity;
import com.vellenor.cmeeonline.ui.activity.DeviceInfoActivity;
import com.vellenor.cmeeonline.ui.activity.DeviceListActivity;
import com.vellenor.cmeeonline.ui.activity.HealthBloodPressureActivity;
import com.vellenor.cmeeonline.ui.activity.HealthHearRateActivity;
import com.vellenor.cmeeonline.ui.activity.HealthSleepActivity;
import com.vellenor.cmeeonline.ui.activity.HealthStepActivity;
import com.vellenor.cmeeonline.ui.activity.HomeChatActivity;
import com.vellenor.cmeeonline.ui.activity.HomeChatExpressionActivity;
import com.vellenor.cmeeonline.ui.activity.MainActivity;
import com.vellenor.cmeeonline.ui.activity.RealTimeTrackingActivity;
import com.vellenor.cmeeonline.ui.activity.RealTimeTrackingGoogleActivity;
import com.vellenor.cmeeonline.utils.CaseData;
import com.vellenor.cmeeonline.utils.DateTimeUtil;
import com.vellenor.cmeeonline.utils.DeviceListUtil;
import com.vellenor.cmeeonline.utils.ToolsClass;
import com.vellenor.cmeeonline.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultHeader;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.log.XLog;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import rx.functions.Action1;

/**
 * Implements SpringView's refresh listener for pull-to-refresh and OnMapReadyCallback so that
 * initGoogleMap can pass this fragment to getMapAsync.
 */
public class HomeFragment extends XFragment<HomeFragmentPresent> implements SpringView.OnFreshListener, OnMapReadyCallback {

    /**
     * The views below are bound by ButterKnife from fragment_home; several are shown, hidden or
     * re-iconed per device in changeIconType, setData and updateHealthView.
     */
    @BindView(R.id.location_stv)
    SuperTextView locationStv;
    @BindView(R.id.status_iv)
    ImageView status_iv;
    @BindView(R.id.step_stv)
    SuperTextView stepStv;
    @BindView(R.id.heartrate_stv)
    SuperTextView heartrateStv;
    @BindView(R.id.bloodpressure_stv)
    SuperTextView bloodpressureStv;
    @BindView(R.id.sleep_stv)
    SuperTextView sleepStv;
    @BindView(R.id.springview)
    SpringView springView;
    @BindView(R.id.header_img)
    CircleImageView headerImg;
    @BindView(R.id.name_tv)
    AppCompatTextView nameTv;
    @BindView(R.id.electricity_tv)
    AppCompatTextView electricityTv;
    @BindView(R.id.electricity_iv)
    AppCompatImageView electricityIv;
    @BindView(R.id.container_sub)
    ConstraintLayout container_sub;
    @BindView(R.id.trunk_activation_btn)
    Button trunk_activation_btn;
    @BindView(R.id.trunk_rl)
    LinearLayout trunk_rl;
    @BindView(R.id.progress_activity)
    ProgressActivity progressActivity;
    @BindView(R.id.container)
    ConstraintLayout container;
    @BindView(R.id.location_ll)
    LinearLayout locationLl;
    @BindView(R.id.more_iv)
    ImageView more_iv;
    @BindView(R.id.chat_iv)
    ImageView chat_iv;
    @BindView(R.id.more_list)
    AppCompatImageView moreList;
    @BindView(R.id.locationtype)
    ImageView locationtype;
    @BindView(R.id.typedescribe)
    TextView typedescribe;
    @BindView(R.id.devicetime)
    TextView devicetime;
    @BindView(R.id.location_logo)
    ImageView location_logo;
    @BindView(R.id.call_iv)
    ImageView call_iv;
    @BindView(R.id.location_endlogo)
    ImageView location_endlogo;
    @BindView(R.id.location_text)
    LinearLayout location_text;
    @BindView(R.id.address_new)
    TextView address_new;
    /**
     * Both map views sit in the layout at once; getData makes one visible and hides the other
     * according to mapType.
     */
    @BindView(R.id.googleMapView)
    MapView googleMapView;
    @BindView(R.id.mapView)
    TextureMapView gaodeMapView;
    @BindView(R.id.location_iv)
    ImageView location_iv;
    @BindView(R.id.chat_ll)
    LinearLayout chatLl;
    @BindView(R.id.call_ll)
    LinearLayout callLl;
    @BindView(R.id.message_radio_btn)
    LinearLayout message_radio_btn;
    @BindView(R.id.more_ll)
    LinearLayout moreLl;
    @BindView(R.id.location_LinearLayout)
    LinearLayout location_LinearLayout;

    /**
     * One request object reused for every health request; setData overwrites DeviceId before each
     * call, and showError's retry button resends it as last filled.
     */
    private HealthInfoRequestModel healthInfoRequestModel;
    private SharedPref sp;
    /**
     * Reused for each activation click, with DeviceId refreshed from the "Id" preference just
     * before the request.
     */
    private TrunkModel trunkModel;
    /**
     * Counts failed requests for the fragment's whole life; showError switches to the error page
     * once it reaches 3.
     */
    private int network_error;
    /**
     * Shown while activating a trunk or after switching devices; showHealInfoData,
     * showActivationTrunkData or showError close it.
     */
    private ProgressView progressView;
    /**
     * Loads the person's device list and keeps the selected index that onDeviceListListener reads
     * through getPosition().
     */
    private DeviceListUtil deviceListUtil;
    /**
     * Built once in init so startService and stopService always address the same DeviceListService
     * component.
     */
    private Intent service;
    /**
     * Set once in initGaoDeMap; addMarkersToMap, drawAMapCirce and changeCamera use it without a
     * null check.
     */
    private AMap aMap;
    private RelativeLayout location_image_relativeLayout;
    /**
     * Inflated in initView, then inflated again for every marker so each marker icon is drawn from
     * a fresh view.
     */
    private View carLocationView;
    /**
     * Reused for each server address lookup; setData overwrites Lat and Lng before every request.
     */
    private AddressRequestModel addressRequestModel;
    /**
     * This is assigned only in onMapReady, which runs asynchronously after initGoogleMap.
     * addMarkersToGoogleMap keeps its device in googleMapItem until it is set.
     */
    GoogleMap googleMap;
    /**
     * Last device handed to addMarkersToGoogleMap, kept so that onMapReady can draw it once the
     * map exists.
     */
    private DeviceListModel.ItemsBean googleMapItem;
    /**
     * True from the start and read only in initData, where it gates map setup and the first
     * getData.
     */
    private boolean isLoadMap = true;
    /**
     * Sub-bundle key for the Google map view's saved state, written in onSaveInstanceState and
     * read back in initGoogleMap.
     */
    private static final String MAPVIEW_BUNDLE_KEY = "MapViewBundleKey";
    private static final String TAG = "HomeFragment";
    private Boolean isFirstData = true;
    private Boolean isFirstNoData = true;
    /** Registered in init for the NIM watches, unregistered in onDestroy. */
    private Observer<StatusCode> onlineStatusObserver;

    /**
     * Values stored under the "MapType" preference; getData falls back to MAP_Google when nothing
     * is stored.
     */
    public static final int MAP_Google = 0;
    public static final int MAP_GaoDe = 1;
    /**
     * Re-read in each getData; it selects the visible map, the marker method, the address source
     * and the tracking screen opened on a tap.
     */
    private int mapType;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onLoadmore() {

    }

    @Override
    protected boolean setStateBarHeight() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void init() {
        // Reads and writes go through the shared SharedPref instance, which holds the token,
        // device id, SIM and profile values used below.
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
        deviceListUtil = new DeviceListUtil(context, progressActivity, true);
        addressRequestModel = new AddressRequestModel();
        healthInfoRequestModel = new HealthInfoRequestModel();
        trunkModel = new TrunkModel();
        // Targets DeviceListService; onResume and onPause start and stop it as the home tab gains
        // and loses focus.
        service = new Intent(context, DeviceListService.class);
        // The online-status watch is registered only when the stored "Name" contains one of the
        // four markers; a missing name reads as "" and matches none, so onlineStatusObserver stays
        // null and onDestroy skips unregistering.
        if (sp.getString("Name", "").contains("Cmee Play") ||
                sp.getString("Name", "").contains("Cmee VC") ||
                sp.getString("Name", "").contains("NEW CMEE") ||
                sp.getString("Name", "").contains("PLAYTIME")) {
            // The trailing true registers the observer; onDestroy passes the same instance with
            // false to remove it.
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver = new Observer<StatusCode>() {
                @Override
                public void onEvent(StatusCode statusCode) {
                    statusCode.wontAutoLogin();
                }
            }, true);
        }
    }

    @Override
    public void initView() {
        // Pull-to-refresh on springView calls onRefresh, and onDeviceListListener closes the
        // indicator when a non-empty list arrives.
        springView.setListener(this);
        springView.setType(SpringView.Type.FOLLOW);
        springView.setHeader(new DefaultHeader(context));
        carLocationView = View.inflate(getActivity(), R.layout.location_mark_view, null);
        location_image_relativeLayout = (RelativeLayout) carLocationView.findViewById(R.id.location_image_RelativeLayout);
        // Interim icon; changeIconType replaces it per device type once data arrives.
        stepStv.setLeftIcon(R.mipmap.more_list);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        XLog.e("isLoadMap=" + isLoadMap);
        // The maps are set up before getData because the list listener draws a marker at once, and
        // addMarkersToMap needs aMap to exist.
        if (isLoadMap) {
            initGaoDeMap(savedInstanceState);
            initGoogleMap(savedInstanceState);
            getData();
        }
    }


    public void getData() {
        // Returns when the fragment is detached, because getActivity() below would give no
        // activity to run on; bus events can still call this.
        if (isAdded() == false) {
            return;
        }

        // Default is MAP_Google; any value other than the two constants leaves both maps'
        // visibility unchanged.
        mapType = sp.getInt("MapType", MAP_Google);
        // runOnUiThread puts the visibility switch on the main thread whichever thread getData was
        // called from.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (mapType) {
                    case MAP_Google:
                        if (googleMapView != null) {
                            gaodeMapView.setVisibility(View.GONE);
                            googleMapView.setVisibility(View.VISIBLE);
                        }
                        break;
                    case MAP_GaoDe:
                        if (googleMapView != null) {
                            gaodeMapView.setVisibility(View.VISIBLE);
                            googleMapView.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        });

        // personDeviceList() returns the object whose setOnDeviceListListener attaches the
        // listener, so every getData re-attaches onDeviceListListener to receive the loaded items.
        deviceListUtil.personDeviceList().setOnDeviceListListener(onDeviceListListener);
    }

    @Override
    public void initListener() {
        // bindToLifecycle ties the subscription to the fragment's lifecycle, so each TimedRefresh
        // event reloads data only while the fragment's lifecycle is active.
        BusProvider.getBus().toObservable(TimedRefresh.class)
                .compose(this.<TimedRefresh>bindToLifecycle())
                .subscribe(new Action1<TimedRefresh>() {
                    @Override
                    public void call(TimedRefresh timedRefresh) {
                        getData();
                    }
                });
    }

    @Override
    public HomeFragmentPresent newP() {
        return new HomeFragmentPresent();
    }

    @Override
    public void onRefresh() {
        // Reloads the device list for pull-to-refresh; the refresh indicator closes in
        // onDeviceListListener once a non-empty list arrives.
        deviceListUtil.personDeviceList();
    }

    /**
     * For a non-empty list, the entry at getPosition() is applied in order: icons, health rows,
     * header and requests, then the marker for the current mapType. An empty list only clears
     * isFirstNoData, so the content view and refresh indicator are left as they were.
     */
    DeviceListUtil.OnDeviceListListener onDeviceListListener = new DeviceListUtil.OnDeviceListListener() {
        @Override
        public void deviceList(List<DeviceListModel.ItemsBean> items) {
            if (items.size() > 0) {
                progressActivity.showContent();
                springView.onFinishFreshAndLoad();
                changeIconType(items.get(deviceListUtil.getPosition()));
                updateHealthView(items.get(deviceListUtil.getPosition()));
                setData(items.get(deviceListUtil.getPosition()));
                if (mapType == MAP_GaoDe) {
                    addMarkersToMap(items.get(deviceListUtil.getPosition()));
                } else {
                    addMarkersToGoogleMap(items.get(deviceListUtil.getPosition()));
                }
            } else {
                if (isFirstNoData) {
                    isFirstNoData = false;
                }
            }

        }
    };

    /**
     * Picks icon sets and chat visibility for the device. With a non-empty HomeFx the chat entry
     * shows only when HomeFx contains "102"; an empty HomeFx keeps the previous chat visibility.
     */
    private void changeIconType(DeviceListModel.ItemsBean itemsBean) {
        Log.i(TAG, "deviceType=" + itemsBean.DeviceType);
        if (!itemsBean.HomeFx.equals("")) {
            if (itemsBean.HomeFx.contains("102")) {
                chatLl.setVisibility(View.VISIBLE);
            } else {
                chatLl.setVisibility(View.GONE);
            }
        }

        // DeviceType 2 gets the elder icon set and every other type the child set; in both,
        // NewVoiceCount above 0 selects the unread voice icon, for example 3 gives the unread icon
        // and 0 the plain one.
        if (itemsBean.DeviceType == 2) {
            location_iv.setImageResource(R.mipmap.elder_location);
            call_iv.setImageResource(R.mipmap.elder_phone);
            if(itemsBean.NewVoiceCount > 0) {
                chat_iv.setImageResource(R.mipmap.elder_voice_unread);
            } else {
                chat_iv.setImageResource(R.mipmap.elder_voice);
            }
            more_iv.setImageResource(R.mipmap.elder_more);
            locationStv.setLeftIcon(R.mipmap.elder_location_small);
            location_logo.setImageResource(R.mipmap.elder_location_small);
            stepStv.setLeftIcon(R.mipmap.elder_stepcount);
            heartrateStv.setLeftIcon(R.mipmap.elder_heartrate);
            bloodpressureStv.setLeftIcon(R.mipmap.elder_bloodpressure);
            sleepStv.setLeftIcon(R.mipmap.elder_sleep);
        } else {
            location_iv.setImageResource(R.mipmap.locate);
            call_iv.setImageResource(R.mipmap.phone);
            chat_iv.setImageResource(R.mipmap.voice_childc);
            if(itemsBean.NewVoiceCount > 0) {
                chat_iv.setImageResource(R.mipmap.voice_child);
            } else {
                chat_iv.setImageResource(R.mipmap.voice_childc);
            }
            more_iv.setImageResource(R.mipmap.more_child);
            locationStv.setLeftIcon(R.mipmap.location_big);
            location_logo.setImageResource(R.mipmap.location_big);
            stepStv.setLeftIcon(R.mipmap.step);
            heartrateStv.setLeftIcon(R.mipmap.heart_child);
            bloodpressureStv.setLeftIcon(R.mipmap.bloodpressure_child);
            sleepStv.setLeftIcon(R.mipmap.sleep_child);
        }

        if (isFirstData) {
            isFirstData = false;
        }
    }

    /**
     * Fills the header (avatar, name, status, battery, time, position type), chooses which panel
     * shows, and starts the address and health requests whose replies arrive in the show* methods.
     */
    private void setData(final DeviceListModel.ItemsBean itemsBean) {


        // If the avatar fails to load, Glide shows head_default_icon instead.
        Glide.with(context)
                .load(itemsBean.Avatar)
                .error(R.mipmap.head_default_icon)
                .into(headerImg);


        // An empty or null NickName falls back to SerialNumber.
        if (!TextUtils.isEmpty(itemsBean.NickName))
            nameTv.setText(itemsBean.NickName);
        else {
            nameTv.setText(itemsBean.SerialNumber);
        }

        // Status 1 or 2 counts as online; any other value shows offline and makes the battery icon
        // INVISIBLE, which keeps its layout space.
        if (itemsBean.Status == 1 || itemsBean.Status == 2) {
            status_iv.setImageResource(R.mipmap.online);
            electricityIv.setVisibility(View.VISIBLE);
        } else {
            status_iv.setImageResource(R.mipmap.offline);
            electricityIv.setVisibility(View.INVISIBLE);
        }

        // The percent text is built straight from the number, e.g. 85 becomes "85%", and CaseData
        // picks the matching battery icon.
        int battery = itemsBean.Battery;
        electricityTv.setText(battery + "%");
        electricityIv.setImageResource(new CaseData().returnBattryIconID_Home(battery));

        // For DeviceType 4, IsActivation 0 shows the trunk activation row and 1 hides both panels;
        // any other type or activation value shows container_sub only.
        if (itemsBean.DeviceType == 4 && itemsBean.IsActivation == 0) {
            trunk_rl.setVisibility(View.VISIBLE);
            container_sub.setVisibility(View.GONE);
        } else if (itemsBean.DeviceType == 4 && itemsBean.IsActivation == 1) {
            trunk_rl.setVisibility(View.GONE);
            container_sub.setVisibility(View.GONE);
        } else {
            trunk_rl.setVisibility(View.GONE);
            container_sub.setVisibility(View.VISIBLE);
        }
        // An empty DeviceUtcTime clears the time text instead of formatting it.
        if (!itemsBean.DeviceUtcTime.isEmpty()) {
            locationStv.setLeftTopString(DateTimeUtil.instance().GetTimeToCmee(itemsBean.DeviceUtcTime, getContext()));
        } else {
            locationStv.setLeftTopString("");
        }

        // PositionType 1, 2 and 3 select the GPS, LBS and WiFi tip and icon; any other value
        // leaves the previous text and icon in place.
        if (itemsBean.PositionType == 1) {
            typedescribe.setText(context.getString(R.string.gps_tip));
            locationtype.setImageResource(R.mipmap.gps2);
        } else if (itemsBean.PositionType == 2) {
            typedescribe.setText(context.getString(R.string.lbs_tip));
            locationtype.setImageResource(R.mipmap.lbs);
        } else if (itemsBean.PositionType == 3) {
            typedescribe.setText(context.getString(R.string.wifi_tip));
            locationtype.setImageResource(R.mipmap.wifi);
        }

        location_endlogo.setImageResource(R.mipmap.more_list);
        // locationStv is hidden, so the time and address the user sees come from devicetime and
        // address_new.
        locationStv.setVisibility(View.GONE);
        stepStv.setRightIcon(R.mipmap.more_list);
        devicetime.setText(DateTimeUtil.instance().GetTimeToCmee(itemsBean.DeviceUtcTime, getContext()) + "   -");
        // Shows the last address any lookup stored in Constant.address until this position's reply
        // replaces it.
        address_new.setText(Constant.address);

        // The address lookup uses OLat and OLng, while the map markers use Latitude and Longitude.
        addressRequestModel.Lat = itemsBean.OLat;
        addressRequestModel.Lng = itemsBean.OLng;
        Log.e("定位次数", String.valueOf(Constant.addressTimes));
        // Each position shown gets its own address: with the Google map from the geocoding
        // service (showGoogleAddressData), otherwise from the server (showAddressData).
        if (mapType == MAP_Google) {
            // The query is "lat,lng", e.g. OLat 22.5 and OLng 113.9 give "22.5,113.9".
            getP().googleAddress(itemsBean.OLat + "," + itemsBean.OLng);
        } else {
            getP().address(sp.getString("Access_Token", ""), addressRequestModel);
        }

        // DeviceId comes from the stored "Id" preference rather than from itemsBean, with -1 when
        // none is stored.
        healthInfoRequestModel.DeviceId = sp.getInt("Id", -1);
        getP().healthInfo(sp.getString("Access_Token", ""), healthInfoRequestModel);
    }

    /**
     * Each of the four health rows is visible only when the matching HealthConfig flag is true,
     * and GONE otherwise so it takes no space.
     */
    public void updateHealthView(final DeviceListModel.ItemsBean item) {
        Log.i(TAG, "Step=" + item.HealthConfig.Step);
        Log.i(TAG, "Sleep=" + item.HealthConfig.Sleep);
        Log.i(TAG, "HeartRate=" + item.HealthConfig.HeartRate);
        Log.i(TAG, "BloodPressure=" + item.HealthConfig.BloodPressure);
        if (item.HealthConfig.Step) {
            stepStv.setVisibility(View.VISIBLE);
        } else {
            stepStv.setVisibility(View.GONE);
        }
        if (item.HealthConfig.Sleep) {
            sleepStv.setVisibility(View.VISIBLE);
        } else {
            sleepStv.setVisibility(View.GONE);
        }
        if (item.HealthConfig.HeartRate) {
            heartrateStv.setVisibility(View.VISIBLE);
        } else {
            heartrateStv.setVisibility(View.GONE);
        }
        if (item.HealthConfig.BloodPressure) {
            bloodpressureStv.setVisibility(View.VISIBLE);
        } else {
            bloodpressureStv.setVisibility(View.GONE);
        }
    }

    /**
     * onCreate must reach the map view before getMap; the aMap null check runs the setup below
     * only once even if initData runs again.
     */
    private void initGaoDeMap(Bundle savedInstanceState) {
        gaodeMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = gaodeMapView.getMap();


            // Gestures and zoom buttons are off, so the map is a still preview and a tap opens the
            // tracking screen instead.
            aMap.getUiSettings().setAllGesturesEnabled(false);
            aMap.getUiSettings().setZoomControlsEnabled(false);
            MapsInitializer.loadWorldGridMap(true);

            // Builds each tile URL by putting the tile's x, y and zoom into a fixed template; a
            // malformed URL is logged and null is returned for that tile.
            class AMapTileProvider extends UrlTileProvider {
                public AMapTileProvider(int width, int height) {
                    super(width, height);
                }

                @Override
                public URL getTileUrl(int x, int y, int z) {
                    URL url = null;
                    try {
                        String address = String.format("http://mt2.google.cn/vt/lyrs=m@198&hl=zh-CN&gl=cn&src=app&x=%d&y=%d&z=%d&s=", x, y, z);
                        url = new URL(address);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    return url;
                }
            }
            // Tiles are 256 by 256 and are cached both on disk and in memory.
            TileOverlayOptions tileOverlayOptions = new TileOverlayOptions().tileProvider(new AMapTileProvider(256, 256))
                    .diskCacheEnabled(true)
                    .diskCacheDir("/storage/emulated/0/demo/cache")
                    .diskCacheSize(100000)
                    .memoryCacheEnabled(true)
                    .memCacheSize(100000);
            aMap.addTileOverlay(tileOverlayOptions);

            // mapType is checked at tap time, so the tracking screen matches the map type from the
            // latest getData.
            aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    if (mapType == MAP_GaoDe) {
                        Router.newIntent(context).to(RealTimeTrackingActivity.class).launch();
                    } else {
                        Router.newIntent(context).to(RealTimeTrackingGoogleActivity.class).launch();
                    }
                }
            });
        }
    }

    /**
     * Any exception from stopping the service is caught and logged, so callers such as onDestroy
     * continue.
     */
    public void stopService() {
        try {
            context.stopService(service);
        } catch (Exception e) {
            e.printStackTrace();
            XLog.d("123", "获取设备列表服务停止失败");
        }
    }

    /**
     * Any exception from starting the service is caught and logged rather than passed to onResume.
     */
    public void startService() {
        try {
            context.startService(service);
        } catch (Exception e) {
            e.printStackTrace();
            XLog.d("123", "获取设备列表服务开启失败");
        }
    }

    /**
     * Stops the service and removes the online-status observer when one was registered, then
     * destroys both map views before super.onDestroy().
     */
    @Override
    public void onDestroy() {
        stopService();
        if (onlineStatusObserver != null) {
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, false);
        }
        googleMapView.onDestroy();
        gaodeMapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Each map view resumes in its own try block, so a failure in one still lets the other resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            MapsInitializer.loadWorldGridMap(true);
            gaodeMapView.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            googleMapView.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The service start, cached profile display and reload run only while MainActivity's home
        // tab is checked.
        if (isAdded() && ((MainActivity) getActivity()).tabRbHome.isChecked()) {
            startService();
            // Placeholder is the current drawable and dontAnimate is set, so the old avatar stays
            // without a fade until the stored one loads.
            Glide.with(context)
                    .load(sp.getString("Avatar", ""))
                    .dontAnimate()
                    .placeholder(headerImg.getDrawable())
                    .error(R.mipmap.head_default_icon)
                    .into(headerImg);
            // An empty stored NickName falls back to the stored SerialNumber.
            String nickName = sp.getString("NickName", "");
            if (!TextUtils.isEmpty(nickName)) {
                {
                    nameTv.setText(nickName);
                }
            } else {
                nameTv.setText(sp.getString("SerialNumber", ""));
            }
            getData();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            gaodeMapView.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            googleMapView.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The service stops only when another tab is checked; a pause with the home tab still
        // checked leaves it running.
        if (isAdded() && !((MainActivity) getActivity()).tabRbHome.isChecked()) {
            context.stopService(service);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            gaodeMapView.onSaveInstanceState(outState);

            // Google map state is nested under MAPVIEW_BUNDLE_KEY, the same key initGoogleMap
            // reads on recreation.
            Bundle mapViewBundle = outState.getBundle(MAPVIEW_BUNDLE_KEY);
            if (mapViewBundle == null) {
                mapViewBundle = new Bundle();
                outState.putBundle(MAPVIEW_BUNDLE_KEY, mapViewBundle);
            }
            googleMapView.onSaveInstanceState(mapViewBundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLowMemory() {
        // Only the Google map view receives the low-memory call.
        super.onLowMemory();
        try {
            googleMapView.onLowMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends each bound click to its screen or action by view id.
     */
    @OnClick({R.id.step_stv, R.id.location_stv1, R.id.location_ll, R.id.more_ll, R.id.call_ll,
            R.id.chat_ll, R.id.heartrate_stv, R.id.bloodpressure_stv,
            R.id.sleep_stv, R.id.trunk_activation_btn, R.id.switch_device_btn, R.id.header_img, R.id.message_radio_btn})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.step_stv:
                Router.newIntent(context).to(HealthStepActivity.class).launch();
                break;
            case R.id.heartrate_stv:
                Router.newIntent(context).to(HealthHearRateActivity.class).launch();
                break;
            case R.id.bloodpressure_stv:
                Router.newIntent(context).to(HealthBloodPressureActivity.class).launch();
                break;
            case R.id.sleep_stv:
                Router.newIntent(context).to(HealthSleepActivity.class).launch();
                break;
            case R.id.call_ll:
                // A blank stored SIM (after trim) opens a dialog whose confirm button opens
                // DeviceInfoActivity; otherwise ACTION_DIAL opens the dialer with the number
                // filled in, without placing the call.
                if (sp.getString("Sim", "").trim().isEmpty()) {
                    new MaterialDialog.Builder(context)
                            .content(R.string.HealthVC_NoSIMCard)
                            .positiveText(R.string.App_Confirm)
                            .negativeText(R.string.App_Cancel)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    Router.newIntent(context).to(DeviceInfoActivity.class).launch();
                                }
                            })
                            .show();
                } else {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + sp.getString("Sim", ""))));
                }
                break;
            case R.id.location_ll:
                // Sends command "0039" with an empty parameter through deviceListUtil.
                deviceListUtil.sendCommand("0039", "");
                break;
            case R.id.location_stv1:
                if (mapType == MAP_GaoDe) {
                    Router.newIntent(context).to(RealTimeTrackingActivity.class).launch();
                } else {
                    Router.newIntent(context).to(RealTimeTrackingGoogleActivity.class).launch();
                }
                break;
            case R.id.chat_ll:
                // The three permissions are asked for together, and the callback gets one boolean
                // that is true only when all were granted.
                getRxPermissions().request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                if (granted) {
                                    // WechatType 0 (also the default) or 3 opens the expression
                                    // chat and 1 the plain chat, each with 2 under its activity's
                                    // name; any other value opens nothing.
                                    int wechatType = sp.getInt("WechatType", 0);
                                    switch (wechatType) {
                                        case 0:
                                        case 3:
                                            Router.newIntent(context).to(HomeChatExpressionActivity.class).putInt("HomeChatExpressionActivity", 2).launch();
                                            break;
                                        case 1:
                                            Router.newIntent(context).to(HomeChatActivity.class).putInt("HomeChatActivity", 2).launch();
                                            break;
                                    }
                                }
                            }
                        });

                break;
            case R.id.header_img:
                intent = new Intent(context, DeviceInfoActivity.class);
                intent.putExtra("DeviceInfoFormMark", 101);
                context.startActivity(intent);
                break;
            case R.id.trunk_activation_btn:
                // The progress view opened here closes in showActivationTrunkData or showError.
                progressView.show(getString(R.string.HealthVC_Trunk_Activating));
                trunkModel.DeviceId = sp.getInt("Id", -1);
                getP().activationTrunk(sp.getString("Access_Token", ""), trunkModel);
                break;
            case R.id.switch_device_btn:
                // Request code 0 is the one onActivityResult checks before reading the chosen
                // device.
                startActivityForResult(new Intent(context, DeviceListActivity.class), 0);
                break;
            case R.id.message_radio_btn:
                System.out.println("sssss");
                intent = new Intent(context, BaojingActivity.class);
                context.startActivity(intent);
                break;
            case R.id.more_ll:
                Router.newIntent(context).to(CommandGridViewActivity.class).launch();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 with data means a device was chosen; its "DeviceMode" extra is applied at
        // once, using the mapType from the last getData.
        if (requestCode == 0 && data != null) {
            DeviceListModel.ItemsBean item = (DeviceListModel.ItemsBean) data.getSerializableExtra("DeviceMode");
            // No message is set here; setData's health request ends this progress view in
            // showHealInfoData or showError.
            progressView.show();
            setData(item);
            changeIconType(item);
            updateHealthView(item);
            if (mapType == MAP_GaoDe) {
                addMarkersToMap(item);
            } else {
                addMarkersToGoogleMap(item);
            }
        }
    }


    /**
     * Every failure increments network_error and hides the progress view; from the third failure
     * on the error page appears, and its button resends only the health request.
     */
    public void showError(NetError error) {
        network_error++;
        progressView.hide();
        if (network_error >= 3) {
            progressActivity.showError(context.getResources().getDrawable(R.mipmap.network_error),
                    Constant.ERROR_TITLE, Constant.ERROR_CONTEXT, Constant.ERROR_BUTTON, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getP().healthInfo(sp.getString("Access_Token", ""), healthInfoRequestModel);
                        }
                    });
        }
    }

    /**
     * Shows the server's address of the position setData asked about; addressTimes counts the
     * lookups.
     */
    public void showAddressData(AddressModel model) {
        // The server address is shown in both the hidden location row and the visible address
        // line, and becomes the interim text setData shows next time.
        locationStv.setLeftBottomString(model.Address);
        address_new.setText(model.Address);
        Constant.address = model.Address;
        Constant.addressTimes++;
    }

    /**
     * Only the first geocoding result is used; an empty result list leaves the previous address
     * text in place.
     */
    public void showGoogleAddressData(GoogleAddressModel model) {
        if (model.results.size() != 0) {
            locationStv.setLeftBottomString(model.results.get(0).formatted_address);
            address_new.setText(model.results.get(0).formatted_address);
        }
    }

    /**
     * Writes the health reply into the four rows: step count, distance and energy on one line,
     * heart rate and blood pressure with their times as top text, and total, deep and light sleep
     * in hours.
     */
    public void showHealInfoData(HealthInfoModle modle) {
        progressView.hide();
        stepStv.setLeftString(context.getString(R.string.HealthVC_Step) + ": " + modle.Step + " " + context.getString(R.string.App_StepUnit)
                + "     " + modle.Distance + " " + context.getString(R.string.App_DistanceUnit) +
                "     " + modle.Energy + " " + context.getString(R.string.App_CalUnit));
        String heartTime = modle.HealthHeartTime.isEmpty() ? "" : modle.HealthHeartTime;

        heartrateStv.setLeftString(context.getString(R.string.HealthVC_Heatrate) + ": " + modle.HeartRate + " " + getString(R.string.App_HeartrateUnit));
        heartrateStv.setLeftTopString(heartTime);
        String bloodTime = !modle.HealthBloodTime.isEmpty() ? modle.HealthBloodTime : "";

        // Blood pressure is shown as BloodMax/BloodMin, e.g. 120 and 80 give "120/80" before the
        // unit.
        bloodpressureStv.setLeftString(context.getString(R.string.HealthVC_BloodPressure) + ": " + modle.BloodMax + "/" + modle.BloodMin + " " + getString(R.string.App_BPUnit));
        bloodpressureStv.setLeftTopString(bloodTime);
        sleepStv.setLeftString(context.getString(R.string.HealthVC_Sleep) + ": " + modle.SleepAll + getString(R.string.App_Hour) + "       " +
                context.getString(R.string.HealthVC_DeepSleep) + ": " + modle.DeepSleep + getString(R.string.App_Hour) + "       " +
                context.getString(R.string.HealthVC_LightSleep) + ": " + modle.LightSleep + getString(R.string.App_Hour));
    }

    /**
     * State 0 shows the server message as success and reloads through getData, so the panels
     * reflect the new activation; any other state shows the message as failure.
     */
    public void showActivationTrunkData(StateModel model) {
        if (model.State == 0) {
            progressView.success(model.Message);
            getData();
        } else {
            progressView.failed(model.Message);
        }
    }

    /**
     * 在地图上添加marker
     */
    private void addMarkersToMap(DeviceListModel.ItemsBean item) {
        // Clearing first removes the previous marker and circle, so each call leaves one of each.
        aMap.clear();
        double lat = item.Latitude;
        double lng = item.Longitude;
        LatLng latLng = new LatLng(lat, lng);
        drawAMapCirce(lat, lng);
        // Device type 2 uses the small elder background, others location_big; the view is inflated
        // again so the icon comes from a new view.
        int iconId = item.DeviceType == 2 ? R.mipmap.elder_location_bg_small : R.mipmap.location_big;
        carLocationView = View.inflate(getActivity(), R.layout.location_mark_view, null);
        location_image_relativeLayout = (RelativeLayout) carLocationView.findViewById(R.id.location_image_RelativeLayout);
        location_image_relativeLayout.setBackgroundResource(iconId);

        MarkerOptions markerOption = new MarkerOptions()
                .icon(BitmapDescriptorFactory
                        .fromView(carLocationView))
                .position(latLng)
                .draggable(true);
        Marker marker = aMap.addMarker(markerOption);
        // Jumps to the device position at zoom 17.2 with no tilt and no bearing.
        changeCamera(CameraUpdateFactory
                .newCameraPosition(new CameraPosition(
                        latLng,
                        17.2f,
                        0, 0)));
        marker.showInfoWindow();
    }

    /**
     * 在地图上圈一个范围
     */
    private void drawAMapCirce(double lat, double lng) {
        // The 100 radius is in meters, and fill and stroke share one color.
        LatLng latLng = new LatLng(lat, lng);
        CircleOptions circleOptions = new CircleOptions().center(latLng).radius(100)
                .fillColor(Color.parseColor("#183A83FB"))
                .strokeColor(Color.parseColor("#183A83FB")).strokeWidth(1);
        aMap.addCircle(circleOptions);
    }

    /**
     * 平移地图
     */
    private void changeCamera(CameraUpdate update) {
        // moveCamera changes the view at once, without animation.
        aMap.moveCamera(update);
    }

    /**
     * 初始化谷歌地图
     */
    private void initGoogleMap(Bundle savedInstanceState) {
        // savedInstanceState is null on first creation, so the map view gets a null bundle; after
        // recreation it gets the sub-bundle saved under MAPVIEW_BUNDLE_KEY.
        Bundle mapViewBundle = null;
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle(MAPVIEW_BUNDLE_KEY);
        }
        googleMapView.onCreate(mapViewBundle);
        // The map arrives later in onMapReady; until then googleMap is null.
        googleMapView.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        // As with the other map, the Google map is a still preview whose tap opens the tracking
        // screen chosen by mapType at tap time.
        googleMap.getUiSettings().setAllGesturesEnabled(false); // 关闭地图的所有手势操作
        googleMap.getUiSettings().setZoomControlsEnabled(false); // 关闭显示缩放按钮
        googleMap.getUiSettings().setMapToolbarEnabled(false); // 关闭显示工具栏

        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(com.google.android.gms.maps.model.LatLng latLng) {
                if (mapType == MAP_GaoDe) {
                    Router.newIntent(context).to(RealTimeTrackingActivity.class).launch();
                } else {
                    Router.newIntent(context).to(RealTimeTrackingGoogleActivity.class).launch();
                }
            }
        });
        // A device that arrived before the map (a list reply, a result) is drawn now.
        if (googleMapItem != null) {
            addMarkersToGoogleMap(googleMapItem);
        }
    }

    /**
     * 在地图上添加marker
     */
    private void addMarkersToGoogleMap(DeviceListModel.ItemsBean item) {
        // Until onMapReady has delivered googleMap, the device waits for it there. Clearing first
        // keeps exactly one marker and one circle after each refresh.
        googleMapItem = item;
        if (googleMap == null) {
            return;
        }
        // Clearing leaves one marker and one circle after each refresh, as on the other map.
        googleMap.clear();
        double lat = item.Latitude;
        double lng = item.Longitude;
        com.google.android.gms.maps.model.LatLng latLng
                = new com.google.android.gms.maps.model.LatLng(lat, lng);
        drawGoogleCirce(lat, lng);
        // Device type 2 uses elder_location_big here (the other map uses the small variant); the
        // inflated view is turned into a Bitmap because this marker icon is built from a bitmap.
        int iconId = item.DeviceType == 2 ? R.mipmap.elder_location_big : R.mipmap.location_big;

        carLocationView = View.inflate(getActivity(), R.layout.location_mark_view, null);
        location_image_relativeLayout
                = (RelativeLayout) carLocationView.findViewById(R.id.location_image_RelativeLayout);
        location_image_relativeLayout.setBackgroundResource(iconId);
        Bitmap bitmap = ToolsClass.getBitmapFromView(carLocationView);
        com.google.android.gms.maps.model.MarkerOptions markerOption
                = new com.google.android.gms.maps.model.MarkerOptions()
                .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bitmap))
                .position(latLng)
                .draggable(true);
        com.google.android.gms.maps.model.Marker marker = googleMap.addMarker(markerOption);
        // Centers on the device at zoom 16.2, one level below the other map's 17.2, with no tilt
        // or bearing.
        changeGoogleCamera(com.google.android.gms.maps.CameraUpdateFactory
                .newCameraPosition(new com.google.android.gms.maps.model.CameraPosition(
                        latLng,
                        16.2f,
                        0, 0)));
        marker.showInfoWindow();
    }

    /**
     * 在地图上圈一个范围
     */
    private void drawGoogleCirce(double lat, double lng) {
        // Called only from addMarkersToGoogleMap after its null check, so googleMap is set here;
        // radius 100 is in meters.
        com.google.android.gms.maps.model.LatLng latLng =
                new com.google.android.gms.maps.model.LatLng(lat, lng);
        com.google.android.gms.maps.model.CircleOptions circleOptions =
                new com.google.android.gms.maps.model.CircleOptions().center(latLng).radius(100)
                        .fillColor(Color.parseColor("#183A83FB"))
                        .strokeColor(Color.parseColor("#183A83FB")).strokeWidth(1);
        googleMap.addCircle(circleOptions);
    }

    /**
     * 平移地图
     */
    private void changeGoogleCamera(com.google.android.gms.maps.CameraUpdate update) {
        // Jumps the Google camera without animation, and relies on the same null check made in
        // addMarkersToGoogleMap.
        googleMap.moveCamera(update);
    }


}
