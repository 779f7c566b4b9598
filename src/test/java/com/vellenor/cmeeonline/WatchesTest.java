/*
 * Robolectric tests that drive the watch screens end to end: adding a watch, the watch list and
 * switching, handing a watch over and leaving it, the home dashboard, the SIM plan, phoning the
 * watch and the wearer's profile. Each test signs in through Platform, builds activities, clicks
 * their views, passes one activity's result to another with receiveResult, and waits with
 * Platform.idleUntil until replies show in views, dialogs or SharedPref. The screens share state
 * through SharedPref keys such as Id, DeviceCount, MapType, Sim and Avatar, and through
 * Constant.deviceListModel. Tests seed keys before building a screen to pick the current watch or
 * map. The helpers at the end lay out list rows, walk view trees for pickers and labels, and
 * search the shown dialogs.
 */
package com.vellenor.cmeeonline;

import static com.vellenor.cmeeonline.Platform.click;
import static com.vellenor.cmeeonline.Platform.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.allen.library.SuperTextView;
import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.zxing.client.android.Intents;
import com.lzy.imagepicker.bean.ImageItem;
import com.vellenor.cmeeonline.model.DeviceListModel;
import com.vellenor.cmeeonline.ui.activity.AddDeviceRelationActivity;
import com.vellenor.cmeeonline.ui.activity.AddDviceActivity;
import com.vellenor.cmeeonline.ui.activity.ChangeMasterUserActivity;
import com.vellenor.cmeeonline.ui.activity.DeviceInfoActivity;
import com.vellenor.cmeeonline.ui.activity.DeviceInfoEditActivity;
import com.vellenor.cmeeonline.ui.activity.DeviceListActivity;
import com.vellenor.cmeeonline.ui.activity.MainActivity;
import com.vellenor.cmeeonline.ui.activity.QrCodeActivity;
import com.vellenor.cmeeonline.ui.fragment.HomeFragment;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Watches: add one, the list and switching, hand-over and unbinding, home, SIM plan, call, profile. */
@RunWith(RobolectricTestRunner.class)
public class WatchesTest {
    /**
     * JUnit applies this Platform rule around every test in the class.
     */
    @Rule
    public final Platform platform = new Platform();

    /**
     * Built on the application context, so tests can seed keys before a screen is built and read
     * afterwards what the app stored.
     */
    private final SharedPref sp = SharedPref.getInstance(RuntimeEnvironment.getApplication());

    // 14. Add a watch

    @Test
    public void scanningAWatchsCodeBindsItAndOpensItsProfile() {
        Platform.signIn("parent@example.com", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AddDviceActivity add = Robolectric.buildActivity(AddDviceActivity.class).setup().get();
        click(add.findViewById(R.id.scan_btn));
        Intent scan = Platform.nextStarted();
        // Answers the scanner's intent as if it had read this text, which the add screen takes as
        // the watch's code.
        shadowOf(add).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, "IMEI:865923040000052"));

        // The add screen only starts the relation screen after a successful scan result.
        Intent relation = Platform.nextStarted();
        assertEquals(AddDeviceRelationActivity.class.getName(), relation.getComponent().getClassName());
        AddDeviceRelationActivity role = Robolectric.buildActivity(AddDeviceRelationActivity.class, relation).setup().get();
        // The first cell of the relation grid is expected to give the relation "Dad" in the
        // result.
        click(((ViewGroup) role.findViewById(R.id.relation_grid)).getChildAt(0));
        assertEquals("Dad", shadowOf(role).getResultIntent().getStringExtra("relation"));
        // Hands the relation screen's result back to the add screen, which then binds the watch
        // and opens its profile.
        shadowOf(add).receiveResult(relation, shadowOf(role).getResultCode(), shadowOf(role).getResultIntent());

        Intent profile = Platform.nextStarted();
        assertEquals(DeviceInfoActivity.class.getName(), profile.getComponent().getClassName());
        // ADD_DEVICE marks a profile opened after binding; the profile test further down expects
        // NORMAL_DEVICE when the profile is opened from home.
        assertEquals(DeviceInfoActivity.ADD_DEVICE, profile.getIntExtra("DeviceInfoFormMark", -1));
        assertEquals("865923040000052", sp.getString("SerialNumber", ""));
        // The two reads use different defaults (-1 and -2), so the check fails if both keys are
        // missing. It passes only when the new watch has also become the current one.
        assertEquals(sp.getInt("AddDeviceID", -1), sp.getInt("Id", -2));
        // The list holds four watches in the other tests, so binding one more gives 5.
        assertEquals(5, sp.getInt("DeviceCount", 0));
    }

    @Test
    public void anEmptyImeiIsRefused() {
        // No sign-in here: the empty field is refused and the placeholder text is shown as a
        // toast.
        AddDviceActivity add = Robolectric.buildActivity(AddDviceActivity.class).setup().get();
        click(add.findViewById(R.id.bind_btn));
        assertEquals(string(R.string.AddDeviceVC_Placeholder), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnknownImeiShowsTheServersMessage() {
        Platform.signIn("parent@example.com", "123456");
        AddDviceActivity add = Robolectric.buildActivity(AddDviceActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.cord_edt)).setText("123456789012345");
        click(add.findViewById(R.id.bind_btn));
        // The server's reply shows in a dialog, so it is found through shown rather than through
        // ShadowToast.
        Platform.idleUntil(() -> shown("No watch has the IMEI 123456789012345"));
    }

    // 15. The watch list and switching the current watch

    @Test
    public void aWatchChosenInTheListBecomesTheCurrentOneOnHome() {
        Platform.signIn("parent@example.com", "123456");
        // Waiting for home to settle keeps a late opening reply from replacing the address checked
        // next.
        MainActivity main = settledMain();
        View home = home(main);
        TextView address = home.findViewById(R.id.address_new);
        assertEquals(LocationTest.ADDRESS, address.getText().toString());
        click(home.findViewById(R.id.switch_device_btn));
        Intent open = Platform.nextStarted();
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, open).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Rows load asynchronously; the account has four watches.
        Platform.idleUntil(() -> rows.getAdapter().getItemCount() == 4);
        click(row(rows, "Max"));
        // Delivers the list's result to main, as the system would when the list closes.
        shadowOf(main).receiveResult(open, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("Max", ((TextView) home.findViewById(R.id.name_tv)).getText().toString());
        // Max is the nickname shown in the row, while idOf searches the device Name, so this
        // checks that the chosen row's watch is now the current one.
        assertEquals(idOf("NEW CMEE"), sp.getInt("Id", -1));
        // The address changes only after home's new request for Max is answered.
        Platform.idleUntil(() -> "At Harbour Market, Harbour District".equals(address.getText().toString()));
    }

    @Test
    public void theListLabelsTheCurrentWatchAsSelected() {
        Platform.signIn("parent@example.com", "123456");
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        Platform.idleUntil(() -> rows.getAdapter().getItemCount() == 4);
        // Right after sign-in, Lily is the current watch, so her row carries the label.
        assertEquals("Selected", ((TextView) row(rows, "Lily").findViewById(R.id.selecte_tv)).getText().toString());
    }

    @Test
    public void aWatchChosenAfterTheMainScreenWasRecreatedShowsOnTheGoogleMap() {
        Platform.signIn("parent@example.com", "123456");
        // Set before MainActivity is built so that home uses the Google map.
        sp.putInt("MapType", HomeFragment.MAP_Google);
        ActivityController<MainActivity> before = Robolectric.buildActivity(MainActivity.class).setup();
        click(home(before.get()).findViewById(R.id.switch_device_btn));
        Intent open = Platform.nextStarted();
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, open).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        Platform.idleUntil(() -> rows.getAdapter().getItemCount() == 4);
        click(row(rows, "Max"));
        // The system had destroyed the main screen behind the list; the result reaches its new one
        // before the new one's Google map is ready.
        Bundle saved = new Bundle();
        // Saves the activity's state and then destroys it, as the system does with a screen in the
        // background.
        before.pause().stop().saveInstanceState(saved).destroy();
        // The new activity stops after postCreate, so the result arrives before resume, in the
        // order the system uses.
        ActivityController<MainActivity> after = Robolectric.buildActivity(MainActivity.class)
                .create(saved).start().restoreInstanceState(saved).postCreate(saved);
        shadowOf(after.get()).receiveResult(open, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // Only now does the activity resume and become visible, after it has handled the result.
        after.resume().visible();
        // LocationTest.map gets the GoogleMap through the view's getMapAsync callback.
        GoogleMap map = LocationTest.map(((MapView) home(after.get()).findViewById(R.id.googleMapView))::getMapAsync);
        // Takes Max's record from the result extra, so the marker is compared with the watch that
        // was really returned.
        DeviceListModel.ItemsBean max = (DeviceListModel.ItemsBean) shadowOf(list).getResultIntent().getSerializableExtra("DeviceMode");
        Platform.idleUntil(() -> map.getMarkers().size() == 1);
        // A tolerance of 1e-9 allows for rounding between the record's latitude and the marker
        // position.
        assertEquals(max.Latitude, map.getMarkers().get(0).getPosition().latitude, 1e-9);
    }

    // 16. Hand a watch over, then leave it

    @Test
    public void theAdminHandsAWatchOverAndThenLeavesIt() {
        Platform.signIn("parent@example.com", "123456");
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        Platform.idleUntil(() -> rows.getAdapter().getItemCount() == 4);
        click(row(rows, "Lily").findViewById(R.id.unbind_ll));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_item2));
        Intent change = Platform.nextStarted();
        assertEquals(idOf("Cmee Play 2"), change.getIntExtra("DeviceId", -1));

        ChangeMasterUserActivity pick = Robolectric.buildActivity(ChangeMasterUserActivity.class, change).setup().get();
        RecyclerView members = pick.findViewById(R.id.recyclerView);
        Platform.idleUntil(() -> members.getAdapter().getItemCount() == 1);
        click(row(members, 0));
        confirm();
        Platform.idleUntil(pick::isFinishing);
        shadowOf(list).receiveResult(change, shadowOf(pick).getResultCode(), null);
        Platform.idleUntil(() -> item(list, "Lily").IsShared);

        click(row(rows, "Lily").findViewById(R.id.unbind_ll));
        confirm();
        Platform.idleUntil(() -> rows.getAdapter().getItemCount() == 3 && sp.getInt("DeviceCount", 0) == 3);
        assertEquals(null, item(list, "Lily"));
    }

    // 17. The home dashboard

    @Test
    public void homeShowsTheWatchItsPlaceOnTheMapAndItsHealthAndRefreshes() {
        Platform.signIn("parent@example.com", "123456");
        // The GaoDe setting makes home show the AMap TextureMapView that is checked below.
        sp.putInt("MapType", HomeFragment.MAP_GaoDe);
        View home = home(Robolectric.buildActivity(MainActivity.class).setup().get());
        SuperTextView steps = home.findViewById(R.id.step_stv);
        // The steps label reads as the Step string followed by ": " and then the value, once the
        // health reply has arrived.
        Platform.idleUntil(() -> steps.getLeftString().startsWith(string(R.string.HealthVC_Step) + ": "));
        Platform.idleUntil(() -> ((TextView) home.findViewById(R.id.address_new)).length() > 0);
        // The panel is visible here; the SIM plan test expects it gone after activation.
        assertEquals(View.VISIBLE, home.findViewById(R.id.container_sub).getVisibility());

        TextureMapView preview = home.findViewById(R.id.mapView);
        assertEquals(View.VISIBLE, preview.getVisibility());
        AMap map = preview.getMap();
        Platform.idleUntil(() -> map.getMarkers().size() == 1);
        // The first watch in the loaded list is Lily, the current watch after sign-in.
        DeviceListModel.ItemsBean lily = Constant.deviceListModel.Items.get(0);
        assertEquals(lily.Latitude, map.getMarkers().get(0).getPosition().latitude, 1e-9);
        // The safety circle is expected to be exactly 100, so the tolerance is 0.
        assertEquals(100, map.getCircles().get(0).getRadius(), 0);

        TextView name = home.findViewById(R.id.name_tv);
        // Clearing the name lets the wait below see that the refresh wrote it again.
        name.setText("");
        ((SpringView) home.findViewById(R.id.springview)).callRefresh();
        Platform.idleUntil(() -> "Lily".equals(name.getText().toString()));
    }

    // 18. Activate the SIM plan

    @Test
    public void theSimPlanIsActivatedFromHome() {
        Platform.signIn("parent@example.com", "123456");
        // Makes T8 Tracker the current watch before home is built, so home loads that watch.
        sp.putInt("Id", idOf("T8 Tracker"));
        View home = home(settledMain());
        View trunk = home.findViewById(R.id.trunk_rl);
        assertEquals(View.VISIBLE, trunk.getVisibility());
        click(home.findViewById(R.id.trunk_activation_btn));
        // Only the start of the message is checked, because the text goes on with the plan's end
        // date.
        Platform.idleUntil(() -> shown(t -> t.startsWith("The SIM plan is active until")));
        Platform.idleUntil(() -> trunk.getVisibility() == View.GONE);
        assertEquals(View.GONE, home.findViewById(R.id.container_sub).getVisibility());
    }

    // 19. Phone the watch

    @Test
    public void callDialsTheWatchsSim() {
        Platform.signIn("parent@example.com", "123456");
        View home = home(Robolectric.buildActivity(MainActivity.class).setup().get());
        click(home.findViewById(R.id.call_ll));
        Intent dial = Platform.nextStarted();
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number is the SIM of the current watch after sign-in.
        assertEquals("tel:13912340011", dial.getDataString());
    }

    @Test
    public void aWatchWithoutSimOffersItsProfile() {
        Platform.signIn("parent@example.com", "123456");
        sp.putInt("Id", idOf("T8 Tracker"));
        View home = home(Robolectric.buildActivity(MainActivity.class).setup().get());
        // The default "x" makes the wait end only once Sim is stored as an empty string, not while
        // the key is still missing.
        Platform.idleUntil(() -> sp.getString("Sim", "x").isEmpty());
        click(home.findViewById(R.id.call_ll));
        // With no SIM, the call button opens a dialog instead of dialing, and confirming it opens
        // the profile.
        assertTrue(shown(string(R.string.HealthVC_NoSIMCard)));
        confirm();
        assertEquals(DeviceInfoActivity.class.getName(), Platform.nextStarted().getComponent().getClassName());
    }

    // 20. The wearer's profile

    @Test
    public void theWearersNameAndHeightAreEditedAndSaved() {
        Platform.signIn("parent@example.com", "123456");
        View home = home(Robolectric.buildActivity(MainActivity.class).setup().get());
        click(home.findViewById(R.id.header_img));
        Intent open = Platform.nextStarted();
        // NORMAL_DEVICE marks a profile opened from home, as opposed to ADD_DEVICE after binding.
        assertEquals(DeviceInfoActivity.NORMAL_DEVICE, open.getIntExtra("DeviceInfoFormMark", -1));
        ActivityController<DeviceInfoActivity> screen = Robolectric.buildActivity(DeviceInfoActivity.class, open).setup();
        DeviceInfoActivity info = screen.get();
        SuperTextView nickname = info.findViewById(R.id.nickName_stv);
        // The profile loads asynchronously; the nickname appears once the reply arrives.
        Platform.idleUntil(() -> "Lily".equals(nickname.getRightString()));

        click(nickname);
        DeviceInfoEditActivity edit = Robolectric.buildActivity(DeviceInfoEditActivity.class, Platform.nextStarted()).setup().get();
        EditText content = edit.findViewById(R.id.content_edt);
        assertEquals("Lily", content.getText().toString());
        content.setText("Lulu");
        // Clicks the edit screen's menu item with this id; the wait below expects the screen to
        // finish after saving.
        shadowOf(edit).clickMenuItem(Menu.FIRST + 2);
        Platform.idleUntil(edit::isFinishing);
        // A pause and resume of the profile makes it show the edited nickname.
        screen.pause().resume();
        Platform.idleUntil(() -> "Lulu".equals(nickname.getRightString()));

        click(info.findViewById(R.id.height_stv));
        Dialog picker = ShadowDialog.getLatestDialog();
        // Takes the second visible picker in tree order, which is the one the height is read from.
        NumberPicker cm = pickers(picker.getWindow().getDecorView(), new ArrayList<>()).get(1);
        // Value 90 is expected to read back as 120, so the picker's values are offset by 30 from
        // the height.
        cm.setValue(120 - 30);
        click(buttonNamed(picker.getWindow().getDecorView(), string(R.string.App_Confirm)));
        Platform.idleUntil(() -> shown(string(R.string.WearerVC_Tips_SavePersonProfileSuccess)));

        // A second profile screen built from the same intent loads the height again, showing that
        // it was saved and not only displayed.
        DeviceInfoActivity again = Robolectric.buildActivity(DeviceInfoActivity.class, open).setup().get();
        SuperTextView height = again.findViewById(R.id.height_stv);
        Platform.idleUntil(() -> "120".equals(height.getRightString()));
    }

    @Test
    public void theProfileTakesANewAvatarAndShowsTheWatchsCode() throws Exception {
        Platform.signIn("parent@example.com", "123456");
        DeviceInfoActivity info = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        // A real 8 by 8 PNG on disk, so the app has a readable image at this path.
        File png = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem image = new ImageItem();
        image.path = png.getPath();
        ArrayList<ImageItem> images = new ArrayList<>();
        images.add(image);
        click(info.findViewById(R.id.header_img));
        // Answers the picker's intent with this result code and a list holding the one ImageItem.
        shadowOf(info).receiveResult(Platform.nextStarted(), 1004, new Intent().putExtra("extra_result_items", images));
        // The avatar key ends up holding the temp file's path once the profile has handled the
        // picked image.
        Platform.idleUntil(() -> png.getPath().equals(sp.getString("Avatar", "")));

        click(info.findViewById(R.id.code_iv));
        QrCodeActivity code = Robolectric.buildActivity(QrCodeActivity.class, Platform.nextStarted()).setup().get();
        // The code screen shows the current watch's IMEI.
        assertEquals("865923040000011", ((TextView) code.findViewById(R.id.imei_tv)).getText().toString());
        // The code image is rendered into a bitmap drawable.
        assertTrue(((ImageView) code.findViewById(R.id.code_img)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void theGenderPickerOpensOnTheGenderJustPicked() {
        Platform.signIn("parent@example.com", "123456");
        DeviceInfoActivity info = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        SuperTextView sex = info.findViewById(R.id.sex_stv);
        // The loaded profile starts as female, so picking index 0 below is a change.
        Platform.idleUntil(() -> string(R.string.App_Sex_Female).equals(sex.getRightString()));
        click(sex);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        pickers(picker, new ArrayList<>()).get(0).setValue(0);
        click(buttonNamed(picker, string(R.string.App_Confirm)));
        Platform.idleUntil(() -> shown(string(R.string.WearerVC_Tips_SavePersonProfileSuccess)));

        click(sex);
        // Reopening the picker starts at the value just saved (0), not at the gender the profile
        // loaded.
        assertEquals(0, pickers(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>()).get(0).getValue());
    }

    @Test
    public void aSharedWatchsProfileRefusesChanges() {
        // This account's current watch is shared with it, so editing is refused.
        Platform.signIn("13800000002", "654321");
        DeviceInfoActivity info = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        click(info.findViewById(R.id.height_stv));
        // No wait is needed: the refusal dialog is shown during the click itself.
        assertTrue(shown(string(R.string.WearerVC_Tips_IsSharedChange)));
    }

    @Test
    public void aFailedLoadAndSaveAreShown() {
        Platform.signIn("parent@example.com", "123456");
        // An Id that matches no watch makes the profile load fail.
        sp.putInt("Id", 999999);
        DeviceInfoActivity info = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        Platform.idleUntil(() -> shown(string(R.string.WearerVC_Tips_GetPersonProfileFailed)));
        click(info.findViewById(R.id.sex_stv));
        // Confirms the picker unchanged, which still tries to save and fails.
        click(buttonNamed(ShadowDialog.getLatestDialog().getWindow().getDecorView(), string(R.string.App_Confirm)));
        Platform.idleUntil(() -> shown(string(R.string.SafetyAreaVC_CreateGeofence_fail)));
    }

    // ---- helpers

    private static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Runs the work that the click posted, so the caller sees its effects straight away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View home(MainActivity main) {
        // Assumes that the first fragment in main's manager is home, and returns its root view.
        return main.getSupportFragmentManager().getFragments().get(0).getView();
    }

    /**
     * MainActivity opened now, once both loads of its opening (initData's and onResume's) have shown
     * their replies on home: each sets the address twice (the stored one, then the reply's) and the
     * steps once. A later reply would otherwise replace an address or hide a HUD that a test waits for.
     */
    private static MainActivity settledMain() {
        // Counters filled by the text watchers that count attaches to home's views.
        AtomicInteger addresses = new AtomicInteger();
        AtomicInteger steps = new AtomicInteger();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);
        // Registered before setup, so the callback sees home's view being created; false limits it
        // to this manager's own fragments.
        main.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager manager, Fragment page, View view, Bundle state) {
                if (page instanceof HomeFragment) {
                    count(view.findViewById(R.id.address_new), addresses);
                    count(view.findViewById(R.id.step_stv), steps);
                }
            }
        }, false);
        MainActivity shown = main.setup().get();
        // With two loads, the address is set 2 × 2 = 4 times and the steps 2 × 1 = 2 times; once
        // the counts reach these, both replies have landed.
        Platform.idleUntil(() -> addresses.get() == 4 && steps.get() == 2);
        return shown;
    }

    /** Counts the texts set on the view's text views. */
    private static void count(View view, AtomicInteger sets) {
        // afterTextChanged fires on every setText, even when the text is the same, so each set
        // adds one.
        if (view instanceof TextView) {
            ((TextView) view).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence text, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence text, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable text) {
                    sets.incrementAndGet();
                }
            });
        }
        // Recursing into children counts text views nested in groups such as the steps
        // SuperTextView; sets is a single total for the whole tree.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count(((ViewGroup) view).getChildAt(i), sets);
        }
    }

    /**
     * Looks the watch up by its device Name in the loaded list; an unknown name fails the test
     * with that name.
     */
    private static int idOf(String name) {
        for (DeviceListModel.ItemsBean item : Constant.deviceListModel.Items) {
            if (name.equals(item.Name)) {
                return item.Id;
            }
        }
        throw new AssertionError(name);
    }

    /**
     * Searches the adapter's data by NickName and returns null when there is no match, which the
     * unbinding test uses to check that a watch is gone.
     */
    private static DeviceListModel.ItemsBean item(DeviceListActivity list, String nickName) {
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        for (Object item : ((com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter<?>) rows.getAdapter()).getData()) {
            if (nickName.equals(((DeviceListModel.ItemsBean) item).NickName)) {
                return (DeviceListModel.ItemsBean) item;
            }
        }
        return null;
    }

    /**
     * Measuring and laying out at 1080 by 1920 makes the RecyclerView create its row views. The
     * index counts only rows that fit, and getChildAt gives null for an index past them.
     */
    private static View row(RecyclerView rows, int index) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows.getChildAt(index);
    }

    /**
     * Compares each row's name_tv text; the rows are laid out again on each step, and a name not
     * found fails the test.
     */
    private static View row(RecyclerView rows, String name) {
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = row(rows, i);
            if (name.equals(((TextView) row.findViewById(R.id.name_tv)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError(name);
    }

    /**
     * Depth-first, so the list follows the order of the view tree. A visible NumberPicker is added
     * without looking into its own children, and hidden pickers are skipped.
     */
    private static ArrayList<NumberPicker> pickers(View view, ArrayList<NumberPicker> found) {
        if (view instanceof NumberPicker && view.getVisibility() == View.VISIBLE) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                pickers(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /**
     * Matches the label text exactly.
     */
    private static View buttonNamed(View view, String label) {
        return find(view, label::equals);
    }

    /** The first TextView under view whose text passes the test. */
    private static View find(View view, Predicate<String> test) {
        // Checked before the children, so an outer TextView that matches wins over anything nested
        // inside it.
        if (view instanceof TextView && test.test(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Exact match on the whole text.
     */
    private static boolean shown(String text) {
        return shown(text::equals);
    }

    /** Whether a dialog on screen (the ProgressView HUD or another) shows such a text. */
    private static boolean shown(Predicate<String> test) {
        // The shadow list can also hold dialogs that were dismissed, hence the isShowing check.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), test) != null) {
                return true;
            }
        }
        return false;
    }
}
