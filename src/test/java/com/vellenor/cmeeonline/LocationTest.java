/*
 * Robolectric tests of the location features. They cover the home tab's map preview, which is
 * Google or AMap depending on MapType, and the two live tracking activities. They also cover
 * locate-now, the navigation intent, history, the minute refreshes run by two services, and the
 * reverse-geocoded addresses. To move the watch, a test sends a command through DeviceListUtil
 * (locate). It then runs the service's private timerTask once by reflection (tick) rather than
 * waiting a minute. map() turns the asynchronous getMapAsync into a blocking call by idling until
 * the callback fires.
 */
package com.vellenor.cmeeonline;

import static com.vellenor.cmeeonline.Platform.click;
import static com.vellenor.cmeeonline.Platform.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.vellenor.cmeeonline.model.DeviceListModel;
import com.vellenor.cmeeonline.ui.activity.FenceListActivity;
import com.vellenor.cmeeonline.ui.activity.HistoryGoogleActivity;
import com.vellenor.cmeeonline.ui.activity.MainActivity;
import com.vellenor.cmeeonline.ui.activity.RealTimeTrackingActivity;
import com.vellenor.cmeeonline.ui.activity.RealTimeTrackingGoogleActivity;
import com.vellenor.cmeeonline.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import java.lang.reflect.Field;
import java.util.TimerTask;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The location jobs: the live map on Google and AMap (21), locate now (22), navigation (23),
 * history (24), the one-minute refresh of home and live map (58, 59) and reverse geocoding (63).
 * The Cmee Play 2 is last at 22.5431,114.058; its next fix is 22.5395,114.064 (battery 81 → 79).
 */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    /**
     * The watch's last known position; the next fix after locate() is 22.5395,114.064.
     */
    static final LatLng LAST = new LatLng(22.5431, 114.058);
    /**
     * The address expected for LAST, and below it the one expected after the watch moves.
     */
    static final String ADDRESS = "At Elm Street Primary School, Northbank District";
    static final String NEXT_ADDRESS = "200 m north-west of Riverside Park, Northbank District";

    @Rule
    public final Platform platform = new Platform();

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPref sp = SharedPref.getInstance(app);

    @Before
    public void signIn() {
        Platform.signIn("parent@example.com", "123456");
        // A static counter, so it is reset here before googleMapTypeAsksTheGeocoderForTheAddress
        // expects it to be 0.
        Constant.addressTimes = 0;
    }

    @Test
    public void googlePreviewTapOpensTheLiveMapWithTheWatch() {
        // MapType 0 selects the Google preview on the home tab.
        sp.putInt("MapType", 0);
        View home = home();
        GoogleMap preview = map(((MapView) home.findViewById(R.id.googleMapView))::getMapAsync);
        // The marker appears only once the watch list has loaded.
        Platform.idleUntil(() -> !preview.getMarkers().isEmpty());
        preview.getOnMapClickListener().onMapClick(LAST);
        Intent live = Platform.nextStarted();
        assertEquals(RealTimeTrackingGoogleActivity.class.getName(), live.getComponent().getClassName());

        // Only created, not started, so the map and marker tests here run without the activity
        // being resumed.
        RealTimeTrackingGoogleActivity activity = Robolectric.buildActivity(RealTimeTrackingGoogleActivity.class, live).create().get();
        GoogleMap map = liveMap(activity);
        Platform.idleUntil(() -> !map.getMarkers().isEmpty());
        Marker marker = map.getMarkers().get(0);
        assertEquals(LAST, marker.getPosition());
        TextView address = marker.getInfoWindow().findViewById(R.id.car_address_tv);
        Platform.idleUntil(() -> ADDRESS.equals(address.getText().toString()));
        assertEquals("Lily", text(marker.getInfoWindow(), R.id.car_name_tv));
        // The battery, signal and satellite icons must all be visible once the watch is shown.
        for (int icon : new int[]{R.id.electricity_iv, R.id.signal_iv, R.id.satellite_iv}) {
            assertEquals(View.VISIBLE, activity.findViewById(icon).getVisibility());
        }
    }

    @Test
    public void amapHomeRowOpensTheAmapLiveMap() {
        // MapType is not set in this test, and the AMap preview is expected.
        View home = home();
        TextureMapView preview = home.findViewById(R.id.mapView);
        Platform.idleUntil(() -> !preview.getMap().getMarkers().isEmpty());
        assertEquals(View.VISIBLE, preview.getVisibility());
        home.findViewById(R.id.location_stv1).performClick();
        Intent live = Platform.nextStarted();
        assertEquals(RealTimeTrackingActivity.class.getName(), live.getComponent().getClassName());

        RealTimeTrackingActivity activity = Robolectric.buildActivity(RealTimeTrackingActivity.class, live).create().get();
        AMap map = ((TextureMapView) activity.findViewById(R.id.mapView)).getMap();
        Platform.idleUntil(() -> !map.getMarkers().isEmpty());
        com.amap.api.maps.model.Marker marker = map.getMarkers().get(0);
        assertEquals(new com.amap.api.maps.model.LatLng(LAST.latitude, LAST.longitude), marker.getPosition());
        TextView address = marker.getInfoWindow().findViewById(R.id.car_address_tv);
        Platform.idleUntil(() -> ADDRESS.equals(address.getText().toString()));
        assertEquals("Lily", text(marker.getInfoWindow(), R.id.car_name_tv));
    }

    @Test
    public void amapLiveMapShowsARefusal() {
        // An id the server does not know, so its refusal text should appear as a toast.
        sp.putInt("Id", 999999);
        Robolectric.buildActivity(RealTimeTrackingActivity.class).create();
        Platform.idleUntil(() -> "No watch with id 999999".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void liveMapMenuOpensHistoryAndGeofences() {
        RealTimeTrackingGoogleActivity activity = Robolectric.buildActivity(RealTimeTrackingGoogleActivity.class).setup().get();
        View pop = activity.findViewById(R.id.pop_rl);
        click(pop);
        // The first click opens the pop-up menu; choosing history below must hide it again.
        assertEquals(View.VISIBLE, pop.getVisibility());
        click(activity.findViewById(R.id.history_ll));
        assertEquals(HistoryGoogleActivity.class.getName(), Platform.nextStarted().getComponent().getClassName());
        assertEquals(View.GONE, pop.getVisibility());
        // fab reopens the menu so the geofence entry can be clicked.
        click(activity.findViewById(R.id.fab));
        click(activity.findViewById(R.id.fence_ll));
        assertEquals(FenceListActivity.class.getName(), Platform.nextStarted().getComponent().getClassName());
    }

    @Test
    public void liveMapTogglesSatelliteAndMyLocation() {
        // Granted up front so enabling my-location does not need a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        RealTimeTrackingGoogleActivity activity = Robolectric.buildActivity(RealTimeTrackingGoogleActivity.class).setup().get();
        GoogleMap map = liveMap(activity);
        ((CheckBox) activity.findViewById(R.id.maptype_satellite_iv)).setChecked(true);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        ((CheckBox) activity.findViewById(R.id.location_type_iv)).setChecked(true);
        assertTrue(map.isMyLocationEnabled());
    }

    @Test
    public void myLocationRefusedShowsTheTip() {
        RealTimeTrackingGoogleActivity activity = Robolectric.buildActivity(RealTimeTrackingGoogleActivity.class).setup().get();
        liveMap(activity);
        ((CheckBox) activity.findViewById(R.id.location_type_iv)).setChecked(true);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.LocationVC_NoPermission_tips), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void locateNowFromHomeAndFromTheLiveMap() {
        String done = "The watch carried out the command";
        click(home().findViewById(R.id.location_ll));
        Platform.idleUntil(() -> shown(done));
        // Clears the recorded dialogs, so the second wait needs a new message from the live map's
        // command.
        ShadowDialog.reset();
        RealTimeTrackingGoogleActivity activity = Robolectric.buildActivity(RealTimeTrackingGoogleActivity.class).setup().get();
        click(activity.findViewById(R.id.location_iv));
        Platform.idleUntil(() -> shown(done));
    }

    @Test
    public void navigationOpensMapsAtTheWatch() {
        RealTimeTrackingGoogleActivity activity = Robolectric.buildActivity(RealTimeTrackingGoogleActivity.class).create().get();
        GoogleMap map = liveMap(activity);
        Platform.idleUntil(() -> !map.getMarkers().isEmpty());
        click(activity.findViewById(R.id.navigation_iv));
        Intent navigation = Platform.nextStarted();
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        // The destination is LAST in latitude,longitude form, taken from the marker the map shows.
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=22.5431,114.058", navigation.getDataString());
    }

    @Test
    public void historyDrawsTheLastDaysPositions() {
        HistoryGoogleActivity activity = Robolectric.buildActivity(HistoryGoogleActivity.class).setup().get();
        GoogleMap map = map(((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.history_map))::getMapAsync);
        // Four positions, drawn as four markers and one polyline; the last is LAST.
        Platform.idleUntil(() -> map.getMarkers().size() == 4);
        assertEquals(LAST, map.getMarkers().get(3).getPosition());
        assertEquals(4, map.getPolylines().get(0).getPoints().size());

        ((CheckBox) activity.findViewById(R.id.history_lbs_cb)).setChecked(false);
        ((CheckBox) activity.findViewById(R.id.history_wifi_cb)).setChecked(false);
        // With the two boxes unticked, the same query is expected to leave one marker.
        activity.findViewById(R.id.history_query_btn).performClick();
        Platform.idleUntil(() -> map.getMarkers().size() == 1);
    }

    @Test
    public void historyWithNoPositionsSaysSo() {
        // Points the app at a watch with no history, found by serial number.
        sp.putInt("Id", watchId("865923040000029"));
        Robolectric.buildActivity(HistoryGoogleActivity.class).setup();
        Platform.idleUntil(() -> app.getString(R.string.History_NoData).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void homeRefreshesEveryMinute() throws Exception {
        View home = home();
        TextView battery = home.findViewById(R.id.electricity_tv);
        Platform.idleUntil(() -> "81%".equals(battery.getText().toString()));
        // Consumes started-service intents, so it must run after the home tab has started
        // DeviceListService.
        assertTrue(started(DeviceListService.class));
        locate();
        // Runs one refresh now, after the watch has moved to its next fix, so the battery should
        // go from 81% to 79%.
        tick(DeviceListService.class);
        Platform.idleUntil(() -> "79%".equals(battery.getText().toString()));
        TextView address = home.findViewById(R.id.address_new);
        Platform.idleUntil(() -> NEXT_ADDRESS.equals(address.getText().toString()));
    }

    @Test
    public void liveMapRefreshesEveryMinute() throws Exception {
        // Only created, so the check that the service started waits until start().resume() at the
        // end.
        ActivityController<RealTimeTrackingGoogleActivity> controller = Robolectric.buildActivity(RealTimeTrackingGoogleActivity.class).create();
        GoogleMap map = liveMap(controller.get());
        Platform.idleUntil(() -> !map.getMarkers().isEmpty() && LAST.equals(map.getMarkers().get(0).getPosition()));
        locate();
        tick(RealTimeTrackingService.class);
        Platform.idleUntil(() -> !map.getMarkers().isEmpty()
                && new LatLng(22.5395, 114.064).equals(map.getMarkers().get(0).getPosition()));
        controller.start().resume();
        assertTrue(started(RealTimeTrackingService.class));
    }

    @Test
    public void theGoogleLiveMapShowsTheAddressOfThePositionItMarks() {
        TextView homeAddress = home().findViewById(R.id.address_new);
        Platform.idleUntil(() -> ADDRESS.equals(homeAddress.getText().toString()));
        // The watch moves before the live map opens, so the info window should show the new
        // address while home showed the old one.
        locate();
        GoogleMap map = liveMap(Robolectric.buildActivity(RealTimeTrackingGoogleActivity.class).create().get());
        Platform.idleUntil(() -> !map.getMarkers().isEmpty());
        TextView address = map.getMarkers().get(0).getInfoWindow().findViewById(R.id.car_address_tv);
        Platform.idleUntil(() -> NEXT_ADDRESS.equals(address.getText().toString()));
    }

    @Test
    public void googleMapTypeAsksTheGeocoderForTheAddress() {
        sp.putInt("MapType", 0);
        TextView address = home().findViewById(R.id.address_new);
        Platform.idleUntil(() -> ADDRESS.equals(address.getText().toString()));
        // The address arrives while Constant.addressTimes stays at its reset value.
        assertEquals(0, Constant.addressTimes);
    }

    private View home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fragment 0 is taken to be the home tab.
        return main.getSupportFragmentManager().getFragments().get(0).getView();
    }

    static GoogleMap map(Consumer<OnMapReadyCallback> getMapAsync) {
        // A one-element array, because the callback lambda cannot assign a local variable.
        GoogleMap[] map = new GoogleMap[1];
        getMapAsync.accept(ready -> map[0] = ready);
        Platform.idleUntil(() -> map[0] != null);
        return map[0];
    }

    private static GoogleMap liveMap(RealTimeTrackingGoogleActivity activity) {
        return map(((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.googleMap))::getMapAsync);
    }

    /** Sends 0039 to the current watch and waits for the answer. */
    private void locate() {
        // -2 is simply a value other than 0; the wait ends only when the listener reports state 0.
        int[] state = {-2};
        DeviceListUtil util = new DeviceListUtil(app);
        util.setOnSendCommandListener(s -> state[0] = s);
        // The command string is passed with an empty second argument.
        util.sendCommand("0039", "");
        Platform.idleUntil(() -> state[0] == 0);
    }

    private boolean started(Class<? extends Service> type) {
        // getNextStartedService removes each intent it returns, so a second call only sees
        // services started afterwards.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (type.getName().equals(intent.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** One tick of the service's minute timer (the task it schedules), run now. */
    private static void tick(Class<? extends Service> type) throws Exception {
        // create() and startCommand must run first so the service has set up the timerTask field
        // read below.
        ServiceController<? extends Service> service = Robolectric.buildService(type).create().startCommand(0, 1);
        // Reads the private field by name; renaming it in the service makes this throw
        // NoSuchFieldException.
        Field task = type.getDeclaredField("timerTask");
        task.setAccessible(true);
        ((TimerTask) task.get(service.get())).run();
        service.destroy();
    }

    static int watchId(String imei) {
        // Searches the watch list held in Constant.deviceListModel; an unknown serial fails the
        // test with an AssertionError naming it.
        for (DeviceListModel.ItemsBean item : Constant.deviceListModel.Items) {
            if (item.SerialNumber.equals(imei)) {
                return item.Id;
            }
        }
        throw new AssertionError(imei);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
