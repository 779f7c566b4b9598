/*
 * Robolectric tests of the geofence list and its two map editors: AddFenceGoogleActivity on Google
 * Maps and AddFenceActivity on AMap. They run against the Platform rule's server, and @Before
 * signs in before each test. Most tests create fences directly through Api with seed(), drive the
 * screens, and then read the server's fences back with fences(). That way both the UI and the
 * stored state are checked. seed, fences and token all read the access token and watch id that
 * sign-in left in SharedPref.
 */
package com.vellenor.cmeeonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.vellenor.cmeeonline.model.GeoFenceModel;
import com.vellenor.cmeeonline.model.GeofenceListRequestModel;
import com.vellenor.cmeeonline.model.GeofenceRequestModel;
import com.vellenor.cmeeonline.net.Api;
import com.vellenor.cmeeonline.net.GsonProvider;
import com.vellenor.cmeeonline.ui.activity.AddFenceActivity;
import com.vellenor.cmeeonline.ui.activity.AddFenceGoogleActivity;
import com.vellenor.cmeeonline.ui.activity.FenceListActivity;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Geofences (job 25): the list with its switches, the Google and AMap editors, and their error paths. */
@RunWith(RobolectricTestRunner.class)
public class FenceTest {
    /**
     * The address the server is expected to return for the point tapped on the Google map.
     */
    private static final String PARK = "At Riverside Park, Northbank District";

    @Rule
    public final Platform platform = new Platform();

    /**
     * sp is the same SharedPref that sign-in writes; the tests read "Id" and "Access_Token" from
     * it and write "MapType".
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPref sp = SharedPref.getInstance(app);

    /**
     * Runs before every test, so seed() and fences() always have a token and a watch id to send.
     */
    @Before
    public void signIn() {
        Platform.signIn("parent@example.com", "123456");
    }

    @Test
    public void createAFenceOnTheGoogleMap() {
        // With MapType 0, the list's add item is expected to open the Google editor, as the next
        // assertion checks.
        sp.putInt("MapType", 0);
        ActivityController<FenceListActivity> list = Robolectric.buildActivity(FenceListActivity.class).setup();
        // The menu item with id Menu.FIRST + 2 starts the editor here; in the editors the same id
        // saves.
        shadowOf(list.get()).clickMenuItem(Menu.FIRST + 2);
        Intent add = Platform.nextStarted();
        assertEquals(AddFenceGoogleActivity.class.getName(), add.getComponent().getClassName());
        AddFenceGoogleActivity editor = Robolectric.buildActivity(AddFenceGoogleActivity.class, add).setup().get();
        // LocationTest.map blocks, idling the looper until getMapAsync has delivered the
        // GoogleMap.
        GoogleMap map = LocationTest.map(((SupportMapFragment) editor.getSupportFragmentManager().findFragmentById(R.id.fence_map))::getMapAsync);
        // A simulated tap, which should trigger the address lookup and draw a circle centred on
        // the tapped point.
        map.getOnMapClickListener().onMapClick(new LatLng(22.538, 114.065));
        Platform.idleUntil(() -> PARK.equals(text(editor, R.id.fence_address_tv)));
        assertEquals(new LatLng(22.538, 114.065), map.getCircles().get(0).getCenter());
        fill(editor, "Park", "300");
        ((RadioButton) editor.findViewById(R.id.fence_in_rb)).setChecked(true);
        shadowOf(editor).clickMenuItem(Menu.FIRST + 2);
        // The editor finishes only after a successful save, so this also waits for the server's
        // reply.
        Platform.idleUntil(editor::isFinishing);

        // Pausing and resuming makes the list load again, so the new fence appears as its single
        // row.
        list.pause().resume();
        View row = rows(list.get(), 1).getChildAt(0);
        assertEquals("Park", LocationTest.text(row, R.id.GeoFenceName));
        assertEquals(PARK, LocationTest.text(row, R.id.GeoFenceAddress));
        // A newly created fence is expected to be switched on.
        assertTrue(((Switch) row.findViewById(R.id.GeoFenceSwitch)).isChecked());
        assertEquals(1, fences().get(0).AlarmType);
    }

    @Test
    public void editAndDeleteAFenceOnTheAmap() {
        seed("School");
        ActivityController<FenceListActivity> list = Robolectric.buildActivity(FenceListActivity.class).setup();
        // Tapping a seeded row starts the AMap editor with that fence in its intent; the intent is
        // reused below for the second editor.
        Platform.click(rows(list.get(), 1).getChildAt(0));
        Intent edit = Platform.nextStarted();
        AddFenceActivity editor = Robolectric.buildActivity(AddFenceActivity.class, edit).setup().get();
        assertEquals("School", text(editor, R.id.fence_name_et));
        AMap map = ((TextureMapView) editor.findViewById(R.id.mapView)).getMap();
        // 200 is the radius seed() gives every fence; the delta of 0 demands an exact match.
        assertEquals(200, map.getCircles().get(0).getRadius(), 0);
        fill(editor, "Home", "500");
        shadowOf(editor).clickMenuItem(Menu.FIRST + 2);
        Platform.idleUntil(editor::isFinishing);
        assertEquals("Home", fences().get(0).FenceName);
        assertEquals(500, fences().get(0).Radius, 0);

        // A second editor built from the same intent still refers to the fence, now renamed, and
        // deletes it.
        AddFenceActivity again = Robolectric.buildActivity(AddFenceActivity.class, edit).setup().get();
        Platform.click(again.findViewById(R.id.fence_delete_btn));
        Platform.idleUntil(again::isFinishing);
        assertTrue(fences().isEmpty());
    }

    @Test
    public void switchOffAndDeleteFromTheList() {
        seed("School");
        ActivityController<FenceListActivity> list = Robolectric.buildActivity(FenceListActivity.class).setup();
        View row = rows(list.get(), 1).getChildAt(0);
        ((Switch) row.findViewById(R.id.GeoFenceSwitch)).setChecked(false);
        Platform.idleUntil(() -> Platform.shown("The geofence is off"));
        assertFalse(fences().get(0).InUse);

        // A long press opens the delete confirmation; pressing its positive button deletes the
        // fence.
        row.performLongClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Platform.idleUntil(() -> Platform.shown("The geofence was deleted"));
        // Waits until the list shows no rows at all.
        rows(list.get(), 0);
        assertTrue(fences().isEmpty());
    }

    @Test
    public void aDeleteLeavesTheOtherFencesSwitchesAsTheyWere() {
        seed("School");
        seed("Park");
        seed("Pool");
        ActivityController<FenceListActivity> list = Robolectric.buildActivity(FenceListActivity.class).setup();
        // Three rows in seed order, with School first, Park second and Pool third.
        RecyclerView rows = rows(list.get(), 3);
        ((Switch) rows.getChildAt(1).findViewById(R.id.GeoFenceSwitch)).setChecked(false);
        Platform.idleUntil(() -> Platform.shown("The geofence is off"));
        rows.getChildAt(0).performLongClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Platform.idleUntil(() -> Platform.shown("The geofence was deleted"));
        // The reload after the delete must settle on two rows before the switch states are
        // checked.
        rows(list.get(), 2);
        // the HUD shows a message again once any switch that the reload set off has been answered
        Platform.idleUntil(() -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(dialog -> dialog.isShowing() && Platform.text(dialog.getWindow().getDecorView()) != null));
        assertEquals("Park", fences().get(0).FenceName);
        assertFalse(fences().get(0).InUse);
    }

    @Test
    public void aFenceNeedsANameAndARadius() {
        AddFenceGoogleActivity editor = Robolectric.buildActivity(AddFenceGoogleActivity.class).setup().get();
        // With an empty name, saving only shows a toast and never reaches the server.
        shadowOf(editor).clickMenuItem(Menu.FIRST + 2);
        assertEquals(app.getString(R.string.FenceVC_NameEmpty), ShadowToast.getTextOfLatestToast());
        // The name is now filled but the radius is empty, so the second check is the radius
        // message.
        fill(editor, "Park", "");
        shadowOf(editor).clickMenuItem(Menu.FIRST + 2);
        assertEquals(app.getString(R.string.FenceVC_RadiusEmpty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedSaveShowsTheServersMessage() {
        // Five existing fences, so the server refuses a sixth; the editor must show its message
        // and stay open.
        for (int i = 0; i < 5; i++) {
            seed("Fence " + i);
        }
        AddFenceGoogleActivity editor = Robolectric.buildActivity(AddFenceGoogleActivity.class).setup().get();
        fill(editor, "Park", "300");
        shadowOf(editor).clickMenuItem(Menu.FIRST + 2);
        Platform.idleUntil(() -> Platform.shown("A watch can have at most 5 geofences"));
        assertFalse(editor.isFinishing());
    }

    @Test
    public void aRefusedSwitchPutsTheRowBack() {
        seed("School");
        ActivityController<FenceListActivity> list = Robolectric.buildActivity(FenceListActivity.class).setup();
        Switch inUse = rows(list.get(), 1).getChildAt(0).findViewById(R.id.GeoFenceSwitch);
        GeoFenceModel fence = fences().get(0);
        // Deletes the fence on the server behind the list's back, so toggling the stale row is
        // refused and the switch should go back to checked.
        Api.getGankService().deleteGeofence(token(), body(fence)).toBlocking().first();
        inUse.setChecked(false);
        Platform.idleUntil(() -> Platform.shown("No geofence with id " + fence.FenceId));
        Platform.idleUntil(inUse::isChecked);
    }

    @Test
    public void aNetworkFailureIsShown() {
        // Stopped before the list is built, so its first load fails.
        platform.stop();
        Robolectric.buildActivity(FenceListActivity.class).setup();
        Platform.idleUntil(() -> Platform.shown(app.getString(R.string.App_Tips_NetWorkFailed)));
    }

    @Test
    public void anEditorClosedBeforeItsAddressArrivesDropsTheLookup() throws IOException {
        // The test waits for this list to grow by one after each map tap and again after each
        // editor is destroyed, giving counts of 1 to 4 across the two editors.
        List<String> lookups = platform.serve("Location/Address", null);
        ActivityController<AddFenceGoogleActivity> google = Robolectric.buildActivity(AddFenceGoogleActivity.class).setup();
        LocationTest.map(((SupportMapFragment) google.get().getSupportFragmentManager().findFragmentById(R.id.fence_map))::getMapAsync)
                .getOnMapClickListener().onMapClick(new LatLng(22.538, 114.065));
        Platform.idleUntil(() -> lookups.size() == 1);
        // Destroys the Google editor while its address lookup is still outstanding.
        google.pause().stop().destroy();
        Platform.idleUntil(() -> lookups.size() == 2);

        ActivityController<AddFenceActivity> amap = Robolectric.buildActivity(AddFenceActivity.class).setup();
        ((TextureMapView) amap.get().findViewById(R.id.mapView)).getMap().getOnMapClickListener().onMapClick(new com.amap.api.maps.model.LatLng(22.538, 114.065));
        Platform.idleUntil(() -> lookups.size() == 3);
        amap.pause().stop().destroy();
        Platform.idleUntil(() -> lookups.size() == 4);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * An empty radius string leaves the field blank, which aFenceNeedsANameAndARadius relies on.
     */
    private static void fill(Activity editor, String name, String radius) {
        ((EditText) editor.findViewById(R.id.fence_name_et)).setText(name);
        ((EditText) editor.findViewById(R.id.fence_radius_et)).setText(radius);
    }

    /** The list's rows once it shows this many. */
    private static RecyclerView rows(FenceListActivity list, int count) {
        RecyclerView rows = list.findViewById(R.id.fence_rv);
        // Waits on both the adapter count and the laid-out child count, so getChildAt can return
        // every row afterwards.
        Platform.idleUntil(() -> rows.getAdapter().getItemCount() == count && rows.getChildCount() == count);
        return rows;
    }

    private String token() {
        // Yields "" if sign-in has not stored a token.
        return sp.getString("Access_Token", "");
    }

    static RequestBody body(Object model) {
        // Serialises the model to JSON with the Gson from GsonProvider and wraps it as a UTF-8
        // JSON request body for the direct Api calls.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(model));
    }

    /** A 200 m fence at the watch's position, made through the server's API. */
    private void seed(String name) {
        GeofenceRequestModel request = new GeofenceRequestModel();
        // -1 if no watch id is stored.
        request.Item.DeviceId = sp.getInt("Id", -1);
        request.Item.FenceName = name;
        request.Item.Latitude = 22.5431;
        request.Item.Longitude = 114.058;
        request.Item.Radius = 200;
        // A State of 0 is treated as success; any other value fails the test at setup.
        assertEquals(0, Api.getGankService().createGeofence(token(), body(request)).toBlocking().first().State, 0);
    }

    /** The fences the server holds for the current watch. */
    private List<GeoFenceModel> fences() {
        GeofenceListRequestModel request = new GeofenceListRequestModel();
        request.DeviceId = sp.getInt("Id", -1);
        List<GeoFenceModel> items = Api.getGankService().getGeofenceList(token(), body(request)).toBlocking().first().Items;
        // The server's Items may be null when there are no fences; an empty list lets callers use
        // isEmpty() and get(0) uniformly.
        return items == null ? List.of() : items;
    }
}
