/*
 * Drives the watch command screens as a user would: sign the parent in, make one watch current,
 * open the command menu, tap a tile, fill fields, then tap the send switch or toolbar item. Each
 * result is checked against the value the platform's server holds for that command code, read
 * through held. The helpers chain together: watch stores the Id and waits for the matching
 * SerialNumber, menu waits for the grid to fill, tap turns a code into a position and returns the
 * started intent, and start builds that activity with it. refuseSends and allowSends swap the
 * stored Id so that one send is refused and the retry accepted, while platform.stop and serve make
 * calls fail or return a chosen reply.
 */
package com.vellenor.cmeeonline;

import static com.vellenor.cmeeonline.Platform.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lzy.imagepicker.bean.ImageItem;
import com.vellenor.cmeeonline.model.AlarmWatchesModel;
import com.vellenor.cmeeonline.model.ClassTimeModel;
import com.vellenor.cmeeonline.model.PhoneBookModel;
import com.vellenor.cmeeonline.ui.activity.Command_AlarmWatchList_Activity;
import com.vellenor.cmeeonline.ui.activity.Command_ClassList_Activity;
import com.vellenor.cmeeonline.ui.activity.Command_Device_Setting_Activity;
import com.vellenor.cmeeonline.ui.activity.Command_PhoneBookEdit_Activity;
import com.vellenor.cmeeonline.model.CommandListReturnModel;
import com.vellenor.cmeeonline.ui.activity.CommandGridViewActivity;
import com.vellenor.cmeeonline.ui.activity.MainActivity;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Watch settings through the command menu (jobs 26-28, 35-50), read back from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WatchSettingsTest {
    /**
     * watch and allowSends map these three IMEIs to stored Ids 1, 2 and 3, in this order.
     */
    private static final String PLAY = "865923040000011", NEW_CMEE = "865923040000029", ELDER = "865923040000037";

    @Rule
    public final Platform platform = new Platform();

    /**
     * The screens read the stored Id to choose the watch a command goes to, so the tests write Id
     * here to steer sends.
     */
    private final SharedPref sp = SharedPref.getInstance(RuntimeEnvironment.getApplication());
    /**
     * Set by watch, or directly in one test. held and allowSends both read it, so it must be set
     * before either runs.
     */
    private String imei;

    // ---- helpers

    /** Signs the parent in and makes the watch with this IMEI the current one. */
    private void watch(String imei) {
        this.imei = imei;
        Platform.signIn("parent@example.com", "123456");
        // The stored Id must match the IMEI: PLAY gives 1, NEW_CMEE gives 2 and any other gives 3.
        // personDeviceList then reloads the devices, and the wait ends once the stored
        // SerialNumber equals this IMEI.
        sp.putInt("Id", imei.equals(PLAY) ? 1 : imei.equals(NEW_CMEE) ? 2 : 3);
        new com.vellenor.cmeeonline.utils.DeviceListUtil(RuntimeEnvironment.getApplication()).personDeviceList();
        Platform.idleUntil(() -> imei.equals(sp.getString("SerialNumber", "")));
    }

    /**
     * Reads what the server holds for this code on the current watch. Tests expect null for 4019
     * before any send, and an empty string for 1315 and 0314.
     */
    private String held(String code) {
        return platform.server().commandValue(imei, code);
    }

    /** The command menu as the home tab's more_ll opens it, once its list has loaded. */
    private static CommandGridViewActivity menu() {
        CommandGridViewActivity menu = Robolectric.buildActivity(CommandGridViewActivity.class).setup().get();
        GridView grid = menu.findViewById(R.id.Command_GridView);
        // The command grid's adapter fills only after its list arrives, so any code lookup before
        // this wait would find no tiles.
        Platform.idleUntil(() -> grid.getAdapter().getCount() > 0);
        return menu;
    }

    /**
     * Both grids hold CommandListReturnModel.ItemsBean items, so the same loop reads the codes of
     * either one in adapter order.
     */
    private static List<String> codes(Activity a, int gridId) {
        GridView grid = a.findViewById(gridId);
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            codes.add(((CommandListReturnModel.ItemsBean) grid.getAdapter().getItem(i)).Code);
        }
        return codes;
    }

    /** Taps the tile of this code (command grid, or the top grid) and returns what it started. */
    private static Intent tap(Activity menu, int gridId, String code) {
        // indexOf gives -1 for a code the grid lacks, and the assertion then fails with that code
        // as its message before any click is made.
        int position = codes(menu, gridId).indexOf(code);
        assertTrue(code, position >= 0);
        ((GridView) menu.findViewById(gridId)).performItemClick(null, position, position);
        return Platform.nextStarted();
    }

    /** Opens the screen of this code from the command menu. */
    private static <T extends Activity> T open(String code) {
        // Taps the code in the command grid of a freshly loaded menu, then builds the activity the
        // tap started.
        return start(tap(menu(), R.id.Command_GridView, code));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands a finished child's result back to the screen that started it for a result. */
    private static void answer(Activity parent, Intent request, Activity child) {
        // Activities built separately by Robolectric do not pass results to each other. This feeds
        // the child's result code and intent to the parent's onActivityResult for the original
        // request.
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The toolbar's third item, as the user sees and taps it. */
    private static void toolbar(Activity a) {
        // Creating and then preparing the menu mirrors the framework's order, so an item hidden in
        // onPrepareOptionsMenu counts as hidden. The item at index 2 must be visible before it is
        // selected.
        Menu menu = new RoboMenu(a);
        a.onCreateOptionsMenu(menu);
        a.onPrepareOptionsMenu(menu);
        assertTrue(menu.getItem(2).isVisible());
        a.onOptionsItemSelected(menu.getItem(2));
    }

    /** Taps a view the user can see. */
    private static void click(Activity a, int id) {
        // Fails with the view's resource name if the view is not shown, so a tap on a hidden
        // control is caught. Idling the main looper afterwards runs the handlers the click posted
        // before the test reads any result.
        assertTrue(a.getResources().getResourceEntryName(id), a.findViewById(id).isShown());
        a.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The title the screen's action bar shows. */
    private static String title(Activity a) {
        // Assumes an AppCompatActivity that has a support action bar.
        return ((androidx.appcompat.app.AppCompatActivity) a).getSupportActionBar().getTitle().toString();
    }

    /** The latest toast's text (ToastUtils' toasts carry it in their view). */
    private static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        String text = ShadowToast.getTextOfLatestToast();
        // ShadowToast gives no text for toasts built with a custom view, so the text is read from
        // that view instead. With no toast at all, toast is null and the null text is returned.
        return toast == null || text != null ? text : Platform.text(toast.getView());
    }

    /** The text of the latest MaterialDialog shown. */
    private static String dialog() {
        MaterialDialog dialog = null;
        // Keeps the last MaterialDialog among all dialogs shown in the test and skips other dialog
        // types shown after it.
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            dialog = shown instanceof MaterialDialog ? (MaterialDialog) shown : dialog;
        }
        return dialog.getContentView().getText().toString();
    }

    /** Waits until a screen that closes itself on a successful send has closed. */
    private static void closes(Activity a) {
        // These screens finish themselves only after the send succeeds, so waiting for isFinishing
        // waits for the reply.
        Platform.idleUntil(a::isFinishing);
    }

    /** The message of the progress HUD, once it shows one. */
    private static String progress() {
        // Both a dialog and text inside its decor view must exist before the wait ends, so a HUD
        // shown without its message yet is not read early.
        Platform.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && Platform.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()) != null);
        return Platform.text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Until allowSends, commands go to a watch of nobody's, which the server refuses. */
    private void refuseSends() {
        // Only the stored Id changes; imei, and so the value held reads, stays on the test's
        // watch.
        sp.putInt("Id", 5);
    }

    private void allowSends(String refusal) {
        // Checks the refusal text the HUD showed for the refused send, then restores the Id that
        // watch stored, so the next send reaches the real watch.
        assertEquals(refusal, progress());
        sp.putInt("Id", imei.equals(PLAY) ? 1 : imei.equals(NEW_CMEE) ? 2 : 3);
    }

    /** The phone screen of the watch, once it has its own command list (it holds the hidden 0001). */
    private static Activity phoneScreen() {
        // Opening 1315 reloads Constant.commandList for this watch. The wait for 0001, which the
        // menu hides, shows that the screen's own list has arrived.
        Activity phone = open("1315");
        Platform.idleUntil(() -> Constant.commandList.stream().anyMatch(item -> item.Code.equals("0001")));
        return phone;
    }

    /**
     * Builds the extras the menu passes to a command screen, so a screen can be opened directly
     * with a chosen list; CmdName reuses the code.
     */
    private static Intent extras(Class<?> screen, String code, String value) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("CmdCode", code)
                .putExtra("CmdValue", value).putExtra("CmdName", code);
    }

    /** Sets the time of the picker the screen shows and confirms it. */
    private static void pickTime(int hour, int minute) {
        // The click just before this must have opened a TimePickerDialog. updateTime followed by
        // the positive button delivers the chosen hour and minute to the screen's listener.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    // ---- 35 the function menu

    @Test
    public void menuFromTheHomeTabShowsTheTopTilesAndTheWatchsCommandsWithoutTheHiddenOnes() {
        watch(PLAY);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // more_ll lives in the view of MainActivity's first fragment, the home tab.
        main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.more_ll).performClick();
        CommandGridViewActivity menu = start(Platform.nextStarted());
        GridView grid = menu.findViewById(R.id.Command_GridView);
        Platform.idleUntil(() -> grid.getAdapter().getCount() > 0);
        // PLAY's top grid has four tiles, the last being 11111; ELDER's in the next test stops
        // after 8585.
        assertEquals(List.of("7777", "6666", "8585", "11111"), codes(menu, R.id.Photo_GridView));
        List<String> codes = codes(menu, R.id.Command_GridView);
        assertEquals(List.of("107", "114", "115", "0003"), codes.subList(0, 4));
        // The menu must leave out every one of these codes, even though PLAY offers 11111 in the
        // top grid and 11113 stays in the command list.
        for (String hidden : new String[]{"0039", "0079", "0001", "1107", "8888", "11111", "0011", "9990"}) {
            assertFalse(hidden, codes.contains(hidden));
        }
        assertTrue(codes.contains("11113"));
    }

    @Test
    public void otherModelsGetNoWallpaperTileAndTheirOwnHiddenCodes() {
        watch(ELDER);
        CommandGridViewActivity menu = menu();
        // For ELDER, 11111 moves into the command grid, where it opens the language and time-zone
        // screen, and 0081 is left out.
        assertEquals(List.of("7777", "6666", "8585"), codes(menu, R.id.Photo_GridView));
        List<String> codes = codes(menu, R.id.Command_GridView);
        assertTrue(codes.contains("11111"));
        assertFalse(codes.contains("0081"));
    }

    @Test
    public void theWatchsOwnDeviceSettingTileOpensDeviceSettings() {
        watch(ELDER);
        assertEquals("com.vellenor.cmeeonline.ui.activity.Command_Device_Setting_Activity",
                tap(menu(), R.id.Command_GridView, "6666").getComponent().getClassName());
    }

    /**
     * Counts every MaterialDialog shown so far whose text is the logout string, including ones
     * already dismissed.
     */
    private static long logoutDialogs() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof MaterialDialog
                && string(R.string.logout).equals(((MaterialDialog) d).getContentView().getText().toString())).count();
    }

    @Test
    public void videoCallTapsLeaveOneOnlineStatusObserverThatEndsWithTheMenu() {
        watch(PLAY);
        sp.putString("Functions", "");
        // The permissions are granted up front so that tapping 114 can start a call without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.android.controller.ActivityController<CommandGridViewActivity> menu =
                Robolectric.buildActivity(CommandGridViewActivity.class).setup();
        GridView grid = menu.get().findViewById(R.id.Command_GridView);
        Platform.idleUntil(() -> grid.getAdapter().getCount() > 0);
        int video = codes(menu.get(), R.id.Command_GridView).indexOf("114");
        grid.performItemClick(null, video, video);
        // Each tap must start a new outgoing call: the second wait ends only when the last call
        // object differs from the first one.
        Platform.idleUntil(() -> com.netease.nim.avchatkit.AVChatKit.getLastOutgoingCall() != null);
        Object firstCall = com.netease.nim.avchatkit.AVChatKit.getLastOutgoingCall();
        grid.performItemClick(null, video, video);
        Platform.idleUntil(() -> com.netease.nim.avchatkit.AVChatKit.getLastOutgoingCall() != firstCall);
        // A logout while the menu lives must give exactly one logout dialog, even after two video
        // taps.
        com.netease.nimlib.sdk.NIMClient.getService(com.netease.nimlib.sdk.auth.AuthService.class).logout();
        Platform.idleUntil(() -> logoutDialogs() > 0);
        assertEquals(1, logoutDialogs());
        // After the menu is destroyed, another login and logout must add no dialog, so the count
        // stays at the 1 from before.
        menu.pause().stop().destroy();
        com.netease.nimlib.sdk.NIMClient.getService(com.netease.nimlib.sdk.auth.AuthService.class)
                .login(new com.netease.nimlib.sdk.auth.LoginInfo("parent", "token"));
        Platform.idleUntil(() -> com.netease.nimlib.sdk.NIMClient.getStatus() == com.netease.nimlib.sdk.StatusCode.LOGINED);
        com.netease.nimlib.sdk.NIMClient.getService(com.netease.nimlib.sdk.auth.AuthService.class).logout();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, logoutDialogs());
    }

    @Test
    public void aSharedWatchRefusesTheCommandGridButNotTheTopGrid() {
        imei = PLAY;
        // imei is set without watch so that held would read PLAY; the second user signs in and the
        // menu loads that user's watch.
        Platform.signIn("13800000002", "654321");
        CommandGridViewActivity menu = menu();
        ((GridView) menu.findViewById(R.id.Command_GridView)).performItemClick(null, 3, 3);
        // The command-grid tile at position 3 is refused with the shared-watch toast and starts
        // nothing, while the top grid's 8585 still opens the GPS screen.
        Platform.idleUntil(() -> toast() != null);
        assertEquals(string(R.string.WearerVC_Tips_IsSharedChange), toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("com.vellenor.cmeeonline.ui.activity.Command_Gps_Activity",
                tap(menu, R.id.Photo_GridView, "8585").getComponent().getClassName());
    }

    @Test
    public void theListFormShowsTheSameCommands() {
        watch(PLAY);
        Activity list = Robolectric.buildActivity(com.vellenor.cmeeonline.ui.activity.CommandListActivity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView rows = list.findViewById(R.id.recyclerView);
        Platform.idleUntil(() -> rows.getAdapter().getItemCount() > 0);
        // A RecyclerView creates child rows only when it is measured and laid out; the 4000-pixel
        // height leaves room for the first row.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        assertEquals("Upload interval", ((com.allen.library.SuperTextView) rows.getChildAt(0)).getLeftString());
    }

    // ---- 28 upload interval and other numbers

    @Test
    public void uploadIntervalIsSent() {
        watch(PLAY);
        Activity screen = open("0003");
        // The screen first shows the held value, 600; the send is asynchronous, so the test waits
        // for 900.
        assertEquals("600", text(screen, R.id.Interval_EditText));
        type(screen, R.id.Interval_EditText, "900");
        click(screen, R.id.Setting_Button);
        Platform.idleUntil(() -> "900".equals(held("0003")));
    }

    @Test
    public void aZeroIntervalIsRefused() {
        watch(PLAY);
        // 1508 uses the same interval screen and tip as 0003. A zero is refused on the screen, and
        // the held value stays 10000.
        Activity screen = open("1508");
        type(screen, R.id.Interval_EditText, "0");
        click(screen, R.id.Setting_Button);
        assertEquals(string(R.string.TRCMD_Command_0003InputTips), toast());
        assertEquals("10000", held("1508"));
    }

    @Test
    public void anIntervalTooLargeForTheWatchIsRefused() {
        watch(PLAY);
        Activity screen = open("0003");
        // This eleven-digit value is refused with the same tip, and the held 0003 stays at 600.
        type(screen, R.id.Interval_EditText, "99999999999");
        click(screen, R.id.Setting_Button);
        assertEquals(string(R.string.TRCMD_Command_0003InputTips), toast());
        assertEquals("600", held("0003"));
    }

    // ---- 40 centre, dial and city numbers

    @Test
    public void cityNumberIsSent() {
        watch(ELDER);
        Activity screen = open("9027");
        type(screen, R.id.Number_EditText, "0755");
        click(screen, R.id.Setting_Button);
        // The screen closes only after the send, so the held value can be read straight away.
        closes(screen);
        assertEquals("0755", held("9027"));
    }

    @Test
    public void anEmptyNumberIsRefused() {
        watch(ELDER);
        Activity screen = open("0084");
        click(screen, R.id.Setting_Button);
        assertEquals(string(R.string.App_InputFullInfo), toast());
    }

    // ---- 49 on/off commands

    @Test
    public void smsAlertsSwitchOn() {
        watch(PLAY);
        // The switch starts unchecked; one tap checks it and sends 1.
        Activity screen = open("0087");
        click(screen, R.id.Setting_Button);
        Platform.idleUntil(() -> "1".equals(held("0087")));
    }

    @Test
    public void aFailedSwitchIsPutBack() {
        watch(PLAY);
        Activity screen = open("0087");
        // With the platform stopped, the send fails, and the toggle must go back to unchecked.
        platform.stop();
        click(screen, R.id.Setting_Button);
        android.widget.Switch toggle = screen.findViewById(R.id.Setting_Button);
        Platform.idleUntil(() -> !toggle.isChecked());
    }

    // ---- 50 one-shot actions, reward flowers, APN

    @Test
    public void aConfirmedFactoryResetFromDeviceSettingsRestoresTheDefaults() {
        watch(PLAY);
        // On device settings, Setting_Button sends 0079 as 0 first. r3 then opens a confirmation
        // screen whose button sends 1 and closes it.
        Activity settings = start(tap(menu(), R.id.Photo_GridView, "6666"));
        click(settings, R.id.Setting_Button);
        Platform.idleUntil(() -> "0".equals(held("0079")));
        click(settings, R.id.r3);
        Activity tips = start(Platform.nextStarted());
        click(tips, R.id.Setting_Button);
        closes(tips);
        assertEquals("1", held("0079"));
    }

    @Test
    public void rewardFlowersAreSent() {
        watch(PLAY);
        Activity screen = open("0125");
        // The count typed here is sent as is; with the field left empty, the next test gets the
        // 0125 tip instead.
        type(screen, R.id.Count_EditText, "3");
        click(screen, R.id.Setting_Button);
        closes(screen);
        assertEquals("3", held("0125"));
    }

    @Test
    public void noFlowersIsRefused() {
        watch(PLAY);
        Activity screen = open("0125");
        click(screen, R.id.Setting_Button);
        assertEquals(string(R.string.TRCMD_Command_0125Tips), toast());
    }

    @Test
    public void apnIsSent() {
        watch(ELDER);
        Activity screen = open("9101");
        type(screen, R.id.Apn_EditText, "cmnet");
        type(screen, R.id.User_EditText, "guest");
        click(screen, R.id.Setting_Button);
        closes(screen);
        // The held value joins the fields with commas, so cmnet, guest and an empty last field
        // give cmnet,guest, with a trailing comma.
        assertEquals("cmnet,guest,", held("9101"));
    }

    @Test
    public void anApnWithoutItsNameIsRefused() {
        watch(ELDER);
        Activity screen = open("9101");
        click(screen, R.id.Setting_Button);
        assertEquals(string(R.string.App_InputFullInfo), toast());
    }

    // ---- 26 GPS only

    @Test
    public void gpsOnlyIsSavedAndTheScreenReadsItBack() {
        watch(PLAY);
        CommandGridViewActivity menu = menu();
        Activity gps = start(tap(menu, R.id.Photo_GridView, "8585"));
        assertEquals(string(R.string.GPS_Switch), title(gps));
        // The screen loads its state behind a dialog. Reading the toggle only after that dialog
        // closes gives the loaded state, not the default.
        Platform.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        Switch toggle = gps.findViewById(R.id.Setting_Button);
        assertFalse(toggle.isChecked());
        click(gps, R.id.Setting_Button);
        assertEquals("The watch now locates by GPS only", progress());
        // A second screen from the same menu must read the saved value back and show the switch
        // checked.
        Switch again = start(tap(menu, R.id.Photo_GridView, "8585")).findViewById(R.id.Setting_Button);
        Platform.idleUntil(again::isChecked);
    }

    @Test
    public void aGpsRefreshThatFailsEnds() {
        watch(PLAY);
        Activity gps = start(tap(menu(), R.id.Photo_GridView, "8585"));
        Platform.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        com.xiaochao.lcrapiddeveloplibrary.widget.SpringView spring = gps.findViewById(R.id.springView);
        // A plain View replaces the SpringView header so that its visibility can be checked; after
        // the failed refresh it must become GONE.
        View header = new View(gps);
        spring.setHeader(header);
        platform.stop();
        spring.callRefresh();
        assertEquals(string(R.string.App_Tips_NetWorkFailed), progress());
        Platform.idleUntil(() -> header.getVisibility() == View.GONE);
    }

    // ---- 27 working and positioning mode

    @Test
    public void workingModeIsChosenAndSent() {
        watch(PLAY);
        Activity modes = open("0120");
        // type2 picks the second mode and sends 2.
        click(modes, R.id.type2);
        click(modes, R.id.text);
        closes(modes);
        assertEquals("2", held("0120"));
    }

    @Test
    public void aCustomWorkingModeComesFromTheEditor() {
        watch(PLAY);
        Activity modes = open("0120");
        click(modes, R.id.Custom_RelativeLayout);
        Intent request = Platform.nextStarted();
        Activity editor = start(request);
        type(editor, R.id.Content_EditText, "5");
        toolbar(editor);
        answer(modes, request, editor);
        // The editor's 5 is shown with an S suffix, as 5S, but sent bare, as 5.
        assertEquals("5S", text(modes, R.id.Custom_TextView));
        click(modes, R.id.text);
        closes(modes);
        assertEquals("5", held("0120"));
    }

    @Test
    public void theEditorRefusesAnEmptyValue() {
        watch(PLAY);
        Activity modes = open("0120");
        click(modes, R.id.Custom_RelativeLayout);
        Activity editor = start(Platform.nextStarted());
        toolbar(editor);
        assertEquals(string(R.string.App_InputFullInfo), toast());
        // An empty value keeps the editor open with a toast rather than returning a result.
        assertFalse(editor.isFinishing());
    }

    // ---- 36 phone book, 37 SOS, 38 whitelist, 39 family numbers

    /** A test contacts provider: contact 7 is Grandma, with one number written with dashes. */
    public static class Contacts extends android.content.ContentProvider {
        /**
         * Answers the two lookups a contact pick makes. A path starting /contacts gives contact 7
         * with has_phone_number 1. Any other path gives a phone row only when the first selection
         * argument is "7", so args must not be null there.
         */
        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor cursor;
            if (uri.getPath().startsWith("/contacts")) {
                cursor = new android.database.MatrixCursor(new String[]{"_id", "has_phone_number"});
                cursor.addRow(new Object[]{7, 1});
            } else {
                cursor = new android.database.MatrixCursor(new String[]{"display_name", "data1", "data2"});
                if ("7".equals(args[0])) {
                    cursor.addRow(new Object[]{"Grandma", "139-0000 0001", 2});
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aContactPickedFromThePhoneJoinsTheWatchsPhoneBook() {
        watch(PLAY);
        // Registering under com.android.contacts routes the editor's contact queries to Contacts.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        click(phoneScreen(), R.id.r1);
        Activity list = start(Platform.nextStarted());
        toolbar(list);
        Intent add = Platform.nextStarted();
        Activity editor = start(add);
        click(editor, R.id.PhoneBook_Select);
        Intent pick = Platform.nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick's result is delivered as contact 7. The editor must turn 139-0000 0001 into
        // 13900000001, dropping the dashes and the space.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.parse("content://com.android.contacts/contacts/7")));
        assertEquals("Grandma", text(editor, R.id.Name_EditText));
        assertEquals("13900000001", text(editor, R.id.Number_EditText));
        click(editor, R.id.text);
        closes(editor);
        // Handing the editor's result back must add exactly one row to the list, and the held book
        // must carry the new entry.
        answer(list, add, editor);
        assertEquals(1, ((ListView) list.findViewById(R.id.listView)).getAdapter().getCount());
        assertTrue(held("1315").contains("\"Name\":\"Grandma\",\"Number\":\"13900000001\""));
    }

    /**
     * Opens the editor in Add mode on the given book without going through the menu. The book is
     * copied into an ArrayList so it can travel as a Serializable extra.
     */
    private Activity phoneBookEditor(List<PhoneBookModel> book) {
        return Robolectric.buildActivity(Command_PhoneBookEdit_Activity.class,
                extras(Command_PhoneBookEdit_Activity.class, "1315", "1").putExtra("EditType", "Add")
                        .putExtra("SelectPosition", 0).putExtra("PhoneBookList", new ArrayList<>(book))).setup().get();
    }

    private static PhoneBookModel contact(String name, String number) {
        PhoneBookModel contact = new PhoneBookModel();
        contact.Name = name;
        contact.Number = number;
        return contact;
    }

    @Test
    public void theClearButtonsOnlyClearTheirFields() {
        watch(PLAY);
        Activity editor = phoneBookEditor(List.of());
        type(editor, R.id.Name_EditText, "Gran");
        type(editor, R.id.Number_EditText, "139");
        click(editor, R.id.Name_Clear);
        click(editor, R.id.Number_Clear);
        assertEquals("", text(editor, R.id.Name_EditText) + text(editor, R.id.Number_EditText));
        type(editor, R.id.Name_EditText, "Grandma");
        type(editor, R.id.Number_EditText, "13900000001");
        click(editor, R.id.text);
        Platform.idleUntil(() -> held("1315").contains("Grandma"));
        // Splitting on the Name key gives one more piece than there are matches, so this proves
        // exactly one contact was sent; the cleared text left nothing behind.
        assertEquals(held("1315"), 1, held("1315").split("\"Name\"").length - 1);
    }

    @Test
    public void aContactWithoutANameIsRefused() {
        watch(PLAY);
        Activity editor = phoneBookEditor(List.of());
        type(editor, R.id.Number_EditText, "13900000001");
        click(editor, R.id.text);
        assertEquals(string(R.string.App_InputFullInfo), toast());
        // A nameless contact is refused on the screen, and nothing reaches the server.
        assertEquals("", held("1315"));
    }

    @Test
    public void aFullPhoneBookIsToldSoAndTheContactStillGoes() {
        watch(ELDER);
        List<PhoneBookModel> book = new ArrayList<>();
        // Builds 21 contacts, C0 to C20, with numbers 13900001000 to 13900001020. The editor shows
        // the max-list dialog yet still sends, so 21 plus 1 gives 22 numbers.
        for (int i = 0; i < 21; i++) {
            book.add(contact("C" + i, "1390000" + (1000 + i)));
        }
        Activity editor = phoneBookEditor(book);
        type(editor, R.id.Name_EditText, "Grandma");
        type(editor, R.id.Number_EditText, "13900000001");
        click(editor, R.id.text);
        assertEquals(string(R.string.phonebooklist_max), dialog());
        closes(editor);
        assertEquals(22, held("1315").split("\"Number\"").length - 1);
    }

    @Test
    public void aFailedAddIsUndoneBeforeTheNextTry() {
        watch(ELDER);
        Activity editor = phoneBookEditor(List.of(contact("Dad", "13800000001"), contact("Mum", "13800000002")));
        type(editor, R.id.Name_EditText, "Grandma");
        type(editor, R.id.Number_EditText, "13900000001");
        // The first send is refused. Grandma must not stay in the list from that try, so the retry
        // leaves Dad, Mum and one Grandma: three numbers.
        refuseSends();
        click(editor, R.id.text);
        allowSends("This watch is not bound to your account");
        click(editor, R.id.text);
        closes(editor);
        String book = held("1315");
        assertTrue(book, book.contains("Dad") && book.contains("Mum"));
        assertEquals(book, 3, book.split("\"Number\"").length - 1);
    }

    @Test
    public void aFailedAddOnAWatchThatTakesOneEntryIsRetriedAsAnAdd() {
        watch(PLAY);
        Activity editor = phoneBookEditor(List.of(contact("Dad", "13800000001")));
        type(editor, R.id.Name_EditText, "Grandma");
        type(editor, R.id.Number_EditText, "13900000001");
        refuseSends();
        click(editor, R.id.text);
        allowSends("This watch is not bound to your account");
        // The retry with a changed number must still be sent as an add. The held book then carries
        // a Relation value that begins with the new number.
        type(editor, R.id.Number_EditText, "13900000002");
        click(editor, R.id.text);
        closes(editor);
        assertTrue(held("1315"), held("1315").contains("\"Relation\":\"1390000000212\""));
    }

    @Test
    public void phoneRowsOpenTheirScreensWhileTheCommandListIsRefused() {
        watch(ELDER);
        Intent request = tap(menu(), R.id.Command_GridView, "1315");
        // The command-list load is refused, yet each row still opens: the phone book and whitelist
        // with empty lists, and SOS with three slots.
        refuseSends();
        Activity phone = start(request);
        click(phone, R.id.r1);
        assertEquals(0, ((List<?>) Platform.nextStarted().getSerializableExtra("PhoneBookList")).size());
        click(phone, R.id.r2);
        assertEquals(3, ((List<?>) Platform.nextStarted().getSerializableExtra("SOSModelList")).size());
        click(phone, R.id.r3);
        assertEquals(0, ((List<?>) Platform.nextStarted().getSerializableExtra("PhoneBookList")).size());
    }

    @Test
    public void sosNumbersAreSent() {
        watch(ELDER);
        click(phoneScreen(), R.id.r2);
        Activity sos = start(Platform.nextStarted());
        // SOS shows the stored first number. The sent value here holds three entries, the unused
        // third with an empty Number.
        assertEquals("13800000001", text(sos, R.id.SOS1_EditText));
        type(sos, R.id.SOS2_EditText, "13800000002");
        click(sos, R.id.Setting_Button);
        closes(sos);
        assertEquals("[{\"Number\":\"13800000001\"},{\"Number\":\"13800000002\"},{\"Number\":\"\"}]", held("0001"));
    }

    @Test
    public void aWhitelistNumberNeedsNoName() {
        watch(ELDER);
        click(phoneScreen(), R.id.r3);
        Activity list = start(Platform.nextStarted());
        toolbar(list);
        Activity editor = start(Platform.nextStarted());
        // The whitelist editor hides the name field, so a number alone is accepted.
        assertEquals(View.GONE, editor.findViewById(R.id.Name_LinearLayout).getVisibility());
        type(editor, R.id.Number_EditText, "13900000009");
        click(editor, R.id.text);
        closes(editor);
        assertTrue(held("0081").contains("\"Number\":\"13900000009\""));
    }

    @Test
    public void familyNumbersAreSent() {
        watch(ELDER);
        Activity family = open("1319");
        type(family, R.id.Family1Name_EditText, "Mum");
        type(family, R.id.Family1No_EditText, "13800000002");
        click(family, R.id.Setting_Button);
        // The held list for 1319 must contain the first family slot's name and number, in this
        // order.
        Platform.idleUntil(() -> held("1319").contains("\"Name\":\"Mum\",\"Number\":\"13800000002\""));
    }

    @Test
    public void aFamilyNameWithoutItsNumberIsRefused() {
        watch(ELDER);
        Activity family = open("1319");
        type(family, R.id.Family2Name_EditText, "Dad");
        click(family, R.id.Setting_Button);
        // A name without its number is refused before any send.
        assertEquals(string(R.string.App_InputFullInfo), toast());
    }

    // ---- 41 alarms and reminders

    @Test
    public void anAlarmWithItsNameAndDaysIsAddedAndSwitchedOff() {
        watch(NEW_CMEE);
        Activity list = open("8888");
        toolbar(list);
        Intent add = Platform.nextStarted();
        Activity editor = start(add);
        // Each child screen (name, then days) hands its result back through answer before
        // Delete_RelativeLayout, which saves and closes the editor here.
        click(editor, R.id.AlarmName_RelativeLayout);
        Intent naming = Platform.nextStarted();
        Activity name = start(naming);
        type(name, R.id.Content_EditText, "School");
        toolbar(name);
        answer(editor, naming, name);
        click(editor, R.id.AlarmWeek_RelativeLayout);
        Intent days = Platform.nextStarted();
        Activity week = start(days);
        click(week, R.id.week1);
        toolbar(week);
        answer(editor, days, week);
        click(editor, R.id.Delete_RelativeLayout);
        closes(editor);
        answer(list, add, editor);
        assertTrue(held("8888"), held("8888").contains("\"Name\":\"School\""));
        // getView builds row 0 afresh, so the click runs the adapter's listener for that row and
        // sends IsEnable 0 for it.
        ListView rows = list.findViewById(R.id.listView);
        ((Switch) rows.getAdapter().getView(0, null, rows).findViewById(R.id.Switch_CheckBox)).performClick();
        Platform.idleUntil(() -> held("8888").contains("\"IsEnable\":0"));
    }

    @Test
    public void aMedicineReminderTakesItsTypeAndDays() {
        watch(ELDER);
        Activity list = open("9017");
        toolbar(list);
        Activity editor = start(Platform.nextStarted());
        click(editor, R.id.AlarmType_RelativeLayout);
        Intent typing = Platform.nextStarted();
        Activity types = start(typing);
        // type1 is the medicine type and is sent as Type 1.
        assertEquals(string(R.string.TRCMDClockVC_Medicine), text(types, R.id.type1));
        click(types, R.id.type1);
        click(types, R.id.text);
        answer(editor, typing, types);
        assertEquals(string(R.string.TRCMDClockVC_Medicine), text(editor, R.id.AlarmType_TextView));
        click(editor, R.id.AlarmWeek_RelativeLayout);
        Intent days = Platform.nextStarted();
        Activity week = start(days);
        click(week, R.id.week3);
        toolbar(week);
        answer(editor, days, week);
        click(editor, R.id.Delete_RelativeLayout);
        closes(editor);
        assertTrue(held("9017"), held("9017").contains("\"Type\":1"));
    }

    @Test
    public void aReminderWithoutDaysIsRefused() {
        watch(ELDER);
        Activity list = open("9017");
        toolbar(list);
        Activity editor = start(Platform.nextStarted());
        click(editor, R.id.Delete_RelativeLayout);
        // With no days picked, saving is refused with a toast.
        assertEquals(string(R.string.App_InputFullInfo), toast());
    }

    private static ArrayList<AlarmWatchesModel> alarms(int count) {
        // Each alarm's time comes from its index: i=0 gives 00:30 and i=2 gives 02:30.
        ArrayList<AlarmWatchesModel> alarms = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            alarms.add(new AlarmWatchesModel());
            alarms.get(i).Time = "0" + i + ":30";
        }
        return alarms;
    }

    @Test
    public void aFourthReminderIsRefused() {
        watch(PLAY);
        // Three reminders already fill 0057. The toolbar add shows the alarmindex dialog and
        // starts nothing.
        Activity list = Robolectric.buildActivity(Command_AlarmWatchList_Activity.class,
                extras(Command_AlarmWatchList_Activity.class, "0057", "").putExtra("AlarmWatchsList", alarms(3))).setup().get();
        toolbar(list);
        assertEquals(string(R.string.alarmindex), dialog());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aFailedReminderAddIsUndoneBeforeTheNextTry() {
        watch(PLAY);
        Activity list = open("0057");
        toolbar(list);
        Activity editor = start(Platform.nextStarted());
        refuseSends();
        click(editor, R.id.Delete_RelativeLayout);
        allowSends("This watch is not bound to your account");
        click(editor, R.id.Delete_RelativeLayout);
        closes(editor);
        // One Time key means the refused first try left no extra reminder behind.
        assertEquals(1, held("0057").split("\"Time\"").length - 1);
    }

    @Test
    public void aRowSwitchThatFailsIsPutBack() {
        watch(PLAY);
        Activity list = Robolectric.buildActivity(Command_AlarmWatchList_Activity.class,
                extras(Command_AlarmWatchList_Activity.class, "0057", "").putExtra("AlarmWatchsList", alarms(1))).setup().get();
        ListView rows = list.findViewById(R.id.listView);
        // The reminder starts checked; the tap unchecks it and sends with the platform stopped.
        // The poll rebuilds the row each time, so the switch must return to checked.
        platform.stop();
        ((Switch) rows.getAdapter().getView(0, null, rows).findViewById(R.id.Switch_CheckBox)).performClick();
        Platform.idleUntil(() -> ((Switch) rows.getAdapter().getView(0, null, rows).findViewById(R.id.Switch_CheckBox)).isChecked());
        assertEquals(string(R.string.App_Tips_NetWorkFailed), progress());
    }

    // ---- 42 class time, sleep time, timed shutdown

    @Test
    public void aClassPeriodIsAddedWithItsDaysThenEditedAndSaved() {
        watch(ELDER);
        Activity list = open("0117");
        toolbar(list);
        Intent add = Platform.nextStarted();
        Activity editor = start(add);
        // A new period defaults to 07:00–16:00. week1 sets the second of the seven Weeks digits,
        // giving 0100000.
        click(editor, R.id.ClassTimeWeek_RelativeLayout);
        Intent days = Platform.nextStarted();
        Activity week = start(days);
        click(week, R.id.week1);
        toolbar(week);
        answer(editor, days, week);
        click(editor, R.id.Delete_RelativeLayout);
        closes(editor);
        answer(list, add, editor);
        assertTrue(held("0117"), held("0117").contains("\"StartTime\":\"07:00\",\"EndTime\":\"16:00\",\"Weeks\":\"0100000\""));

        ((ListView) list.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        // Tapping row 0 opens the same editor for that period; picking 08:00 and the toolbar save
        // send the change.
        Activity edit = start(Platform.nextStarted());
        click(edit, R.id.StartTime_RelativeLayout);
        pickTime(8, 0);
        toolbar(edit);
        closes(edit);
        assertTrue(held("0117"), held("0117").contains("\"StartTime\":\"08:00\""));
    }

    @Test
    public void aClassPeriodWithoutDaysIsRefused() {
        watch(ELDER);
        Activity list = open("0117");
        toolbar(list);
        Activity editor = start(Platform.nextStarted());
        click(editor, R.id.Delete_RelativeLayout);
        assertEquals(string(R.string.App_InputFullInfo), toast());
    }

    @Test
    public void aStartAfterTheEndIsRefused() {
        watch(ELDER);
        Activity list = open("0117");
        toolbar(list);
        Activity editor = start(Platform.nextStarted());
        click(editor, R.id.StartTime_RelativeLayout);
        // 17:00 is after the 16:00 end, so the pick is refused and the start stays 07:00.
        pickTime(17, 0);
        assertEquals(string(R.string.TRCMD_Command_0117Tips), toast());
        assertEquals("07:00", text(editor, R.id.StartTime_TextView));
    }

    @Test
    public void sleepTimeStartsAfterEightInTheEvening() {
        watch(ELDER);
        Activity list = open("9019");
        toolbar(list);
        Activity editor = start(Platform.nextStarted());
        click(editor, R.id.StartTime_RelativeLayout);
        // The sleep-time start defaults to 20:00; picking 19:00 is refused and leaves 20:00.
        pickTime(19, 0);
        assertEquals(string(R.string.TRCMD_Command_9019Tips), toast());
        assertEquals("20:00", text(editor, R.id.StartTime_TextView));
    }

    @Test
    public void aSecondSleepPeriodIsRefused() {
        watch(ELDER);
        // One existing sleep period is enough for the add to be refused with the overflow toast.
        ArrayList<ClassTimeModel> periods = new ArrayList<>(List.of(new ClassTimeModel()));
        Activity list = Robolectric.buildActivity(Command_ClassList_Activity.class,
                extras(Command_ClassList_Activity.class, "9019", "").putExtra("ClassTimeList", periods)).setup().get();
        toolbar(list);
        assertEquals(string(R.string.App_Tips_Overflow), toast());
    }

    @Test
    public void aFailedTimedShutdownAddIsUndoneBeforeTheNextTry() {
        watch(ELDER);
        Activity list = open("2812");
        toolbar(list);
        Activity editor = start(Platform.nextStarted());
        refuseSends();
        click(editor, R.id.Delete_RelativeLayout);
        allowSends("This watch is not bound to your account");
        click(editor, R.id.Delete_RelativeLayout);
        closes(editor);
        // One StartTime key means the refused first add was not kept.
        assertEquals(1, held("2812").split("\"StartTime\"").length - 1);
    }

    // ---- 43 wallpaper

    /** Adds a picture through the picker, as the list screen does, and waits for the reload. */
    private void addWallpaper(Activity screen, int count) throws Exception {
        click(screen, R.id.add_wallpaper);
        Intent request = Platform.nextStarted();
        // Writes a 4x8 PNG to a temp file and returns it as the picker would: result code 1004 and
        // an extra_result_items list.
        File png = File.createTempFile("wall", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        ImageItem item = new ImageItem();
        item.path = png.getPath();
        shadowOf(screen).receiveResult(request, 1004, new Intent().putExtra("extra_result_items", new ArrayList<>(List.of(item))));
        // Each held wallpaper entry ends with ';', so the semicolon count equals the number of
        // wallpapers. The six-second idle then lets the screen's delayed reload run before the
        // list count is checked.
        Platform.idleUntil(() -> held("11111").chars().filter(c -> c == ';').count() == count);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        ListView rows = screen.findViewById(R.id.listView);
        Platform.idleUntil(() -> rows.getAdapter().getCount() == count);
    }

    private static void confirmRow(Activity screen, int position, int button) {
        ListView rows = screen.findViewById(R.id.listView);
        // Builds the row's view, taps the button in it, then confirms with the positive action of
        // the dialog that tap opened.
        rows.getAdapter().getView(position, null, rows).findViewById(button).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void wallpapersAreUploadedChosenAndDeleted() throws Exception {
        watch(PLAY);
        Activity screen = start(tap(menu(), R.id.Photo_GridView, "11111"));
        addWallpaper(screen, 1);
        addWallpaper(screen, 2);
        // Dropping the ,0 and ,1 flags leaves the URLs, for example u0,0;u1,0; gives u0 and u1.
        // Saving row 1 must flag only u1 with 1, and deleting row 0 must leave u1,1; alone.
        String[] urls = held("11111").replaceAll(",[01]", "").split(";");
        confirmRow(screen, 1, R.id.save);
        Platform.idleUntil(() -> held("11111").equals(urls[0] + ",0;" + urls[1] + ",1;"));
        ListView rows = screen.findViewById(R.id.listView);
        Platform.idleUntil(() -> ((com.vellenor.cmeeonline.model.WallPaperModel) rows.getAdapter().getItem(1)).isOpen.equals("1"));
        confirmRow(screen, 0, R.id.delete);
        Platform.idleUntil(() -> held("11111").equals(urls[1] + ",1;"));
    }

    @Test
    public void aDeletedWallpaperLeavesTheListEvenWhenTheUpdateFails() throws Exception {
        watch(PLAY);
        Activity screen = start(tap(menu(), R.id.Photo_GridView, "11111"));
        addWallpaper(screen, 1);
        addWallpaper(screen, 2);
        ListView rows = screen.findViewById(R.id.listView);
        // This checks laid-out child rows, not adapter items. After the failed update with the
        // platform stopped, the deleted row must still be gone.
        Platform.idleUntil(() -> rows.getChildCount() == 2);
        platform.stop();
        rows.getChildAt(0).findViewById(R.id.delete).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Platform.idleUntil(() -> string(R.string.App_Tips_NetWorkFailed).equals(toast()));
        Platform.idleUntil(() -> rows.getChildCount() == 1);
    }

    @Test
    public void aFourthWallpaperIsRefused() throws Exception {
        watch(PLAY);
        Activity screen = start(tap(menu(), R.id.Photo_GridView, "11111"));
        // Three wallpapers fill the list. A fourth add then shows the wall_listmax dialog and
        // starts no picker.
        for (int i = 1; i <= 3; i++) {
            addWallpaper(screen, i);
        }
        click(screen, R.id.add_wallpaper);
        assertEquals(string(R.string.wall_listmax), dialog());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aWallpaperCallThatFailsIsToldSo() throws Exception {
        watch(PLAY);
        Activity screen = start(tap(menu(), R.id.Photo_GridView, "11111"));
        addWallpaper(screen, 1);
        platform.stop();
        confirmRow(screen, 0, R.id.save);
        Platform.idleUntil(() -> string(R.string.App_Tips_NetWorkFailed).equals(toast()));
    }

    @Test
    public void aWatchWithoutTheWallpaperCommandShowsNoWallpapers() throws Exception {
        watch(PLAY);
        Intent request = tap(menu(), R.id.Photo_GridView, "11111");
        addWallpaper(start(request), 1);
        // Id 4 points at a watch whose command list includes 0078. Rebuilding the same request for
        // it must show no wallpapers, even though 11111 holds one for PLAY.
        sp.putInt("Id", 4);
        Activity screen = start(request);
        Platform.idleUntil(() -> Constant.commandList.stream().anyMatch(item -> item.Code.equals("0078")));
        assertEquals(0, ((ListView) screen.findViewById(R.id.listView)).getAdapter().getCount());
    }

    // ---- 44 language, time zone and summer time

    @Test
    public void languageAndTimeZoneAreChosenWithSummerTime() {
        watch(ELDER);
        Activity screen = open("11111");
        Platform.idleUntil(() -> text(screen, R.id.Language_TextView).equals("English"));
        assertEquals("UTC+08:00", text(screen, R.id.TimeZone_TextView));
        click(screen, R.id.Language_RelativeLayout);
        Intent request = Platform.nextStarted();
        // Row 4 of the language list is Deutsch, and row 13 of the zone list is UTC+01:00.
        Activity languages = start(request);
        ((ListView) languages.findViewById(R.id.listView)).performItemClick(null, 4, 4);
        answer(screen, request, languages);
        click(screen, R.id.TimeZone_RelativeLayout);
        request = Platform.nextStarted();
        Activity zones = start(request);
        ((ListView) zones.findViewById(R.id.listView)).performItemClick(null, 13, 13);
        answer(screen, request, zones);
        assertEquals("Deutsch", text(screen, R.id.Language_TextView));
        assertEquals("UTC+01:00", text(screen, R.id.TimeZone_TextView));
        click(screen, R.id.Setting_Button);
        // The switch turns summer time on, and the toolbar send stores de,2. Reopening the screen
        // must read back the zone and the switch, and sending again leaves the held value
        // unchanged.
        assertEquals("Summer time is on", progress());
        toolbar(screen);
        Platform.idleUntil(() -> "de,2".equals(held("11111")));
        Activity again = open("11111");
        Platform.idleUntil(() -> text(again, R.id.TimeZone_TextView).equals("UTC+01:00"));
        assertTrue(((Switch) again.findViewById(R.id.Setting_Button)).isChecked());
        toolbar(again);
        assertEquals("The watch carried out the command", progress());
        assertEquals("de,2", held("11111"));
    }

    @Test
    public void aLanguageLoadThatFailsIsToldSo() {
        watch(ELDER);
        Intent request = tap(menu(), R.id.Command_GridView, "11111");
        // Stopping the platform before the screen is built makes its first load fail, and the HUD
        // shows the network-failure text.
        platform.stop();
        start(request);
        assertEquals(string(R.string.App_Tips_NetWorkFailed), progress());
    }

    // ---- 45 Wi-Fi

    private Activity wifiWithTheScan() {
        watch(PLAY);
        Activity wifi = open("4018");
        click(wifi, R.id.wifi_search_Iv);
        ListView networks = wifi.findViewById(R.id.wifi_list_lv);
        // The scan finishes when the list holds three networks; the tests below rely on that
        // order.
        Platform.idleUntil(() -> networks.getAdapter().getCount() == 3);
        return wifi;
    }

    @Test
    public void theWatchJoinsAScannedNetwork() {
        Activity wifi = wifiWithTheScan();
        ((ListView) wifi.findViewById(R.id.wifi_list_lv)).performItemClick(null, 1, 1);
        // Row 1 is School-Guest, and the send carries its Mac together with the typed password and
        // the name.
        assertEquals("School-Guest", text(wifi, R.id.wifi_name_et));
        type(wifi, R.id.wifi_password_et, "pass1234");
        toolbar(wifi);
        closes(wifi);
        assertTrue(held("4019"), held("4019").matches(".*\"Mac\":\"60:e3:27:aa:bb:cc\".*\"Password\":\"pass1234\",\"WifiName\":\"School-Guest\".*"));
    }

    @Test
    public void aNetworkNeedsItsName() {
        Activity wifi = wifiWithTheScan();
        // Sending with no network picked is refused with the choose-a-network toast.
        toolbar(wifi);
        assertEquals(string(R.string.TRCMD_Command_ChooseWiFi), toast());
    }

    @Test
    public void aNetworkNeedsItsPassword() {
        // Row 0 is picked but no password is typed, so the password toast appears.
        Activity wifi = wifiWithTheScan();
        ((ListView) wifi.findViewById(R.id.wifi_list_lv)).performItemClick(null, 0, 0);
        toolbar(wifi);
        assertEquals(string(R.string.TRCMD_Command_PasswordInvalid), toast());
    }

    @Test
    public void aTypedNameThatWasNotScannedIsRefused() {
        Activity wifi = wifiWithTheScan();
        // A name the scan did not find is refused, and no 4019 value reaches the server, so held
        // stays null.
        type(wifi, R.id.wifi_name_et, "Neighbour");
        type(wifi, R.id.wifi_password_et, "pass1234");
        toolbar(wifi);
        assertEquals(string(R.string.TRCMD_Command_WiFiInvalid), toast());
        assertNull(held("4019"));
    }

    // ---- 46 heart-rate interval, 47 heart-rate and blood-pressure limits

    @Test
    public void heartRateIntervalIsSent() {
        watch(PLAY);
        Activity screen = open("2815");
        // The server starts at 600 with the switch on. Typing 1200 and toggling the switch sends
        // TimeInterval 1200 with Switch 0.
        assertEquals("600", text(screen, R.id.Interval_EditText));
        type(screen, R.id.Interval_EditText, "1200");
        click(screen, R.id.Switch_Switch);
        click(screen, R.id.Setting_Button);
        Platform.idleUntil(() -> "[{\"TimeInterval\":1200,\"Switch\":0}]".equals(held("2815")));
    }

    @Test
    public void anIntervalThatIsEmptyOrOutOfRangeIsRefused() {
        watch(PLAY);
        Activity screen = open("2815");
        type(screen, R.id.Interval_EditText, "");
        click(screen, R.id.Setting_Button);
        assertEquals(string(R.string.TRCMD_Command_2815Tips), toast());
        // Resetting the toasts makes the second assertion read a toast from the 299 attempt, not
        // the one left from the empty attempt.
        ShadowToast.reset();
        type(screen, R.id.Interval_EditText, "299");
        click(screen, R.id.Setting_Button);
        assertEquals(string(R.string.TRCMD_Command_2815Tips), toast());
        assertEquals("[{\"TimeInterval\":600,\"Switch\":1}]", held("2815"));
    }

    @Test
    public void healthLimitsAreSavedAndReadBack() {
        watch(PLAY);
        CommandGridViewActivity menu = menu();
        Activity screen = start(tap(menu, R.id.Command_GridView, "9999"));
        // 9999 loads its limits with a delay, so the screen's 120 must appear first. The saved 130
        // is read back by a second screen, and the diastolic maximum stays 90.
        Platform.idleUntil(() -> text(screen, R.id.HeartRate_MAX).equals("120"));
        type(screen, R.id.HeartRate_MAX, "130");
        click(screen, R.id.Setting_Button);
        closes(screen);
        Activity again = start(tap(menu, R.id.Command_GridView, "9999"));
        Platform.idleUntil(() -> text(again, R.id.HeartRate_MAX).equals("130"));
        assertEquals("90", text(again, R.id.Diastolic_MAX));
    }

    @Test
    public void healthLimitsThatComeBackUnreadableEndTheWait() throws IOException {
        watch(PLAY);
        Intent limits = tap(menu(), R.id.Command_GridView, "9999");
        // serve makes the config call return this raw 502 HTML page, which cannot be read as
        // limits; the loading dialog must still close.
        String page = "<html><body>502 Bad Gateway</body></html>";
        platform.serve("Health/GetHealthInfoConfig", "HTTP/1.1 502 Bad Gateway\r\nContent-Type: text/html\r\n"
                + "Content-Length: " + page.length() + "\r\n\r\n" + page);
        start(limits);
        Platform.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void heartRateLimitsAreSentToAnOlderWatch() {
        watch(ELDER);
        Activity screen = open("0314");
        type(screen, R.id.HeartRate_MIN, "50");
        type(screen, R.id.HeartRate_MAX, "120");
        click(screen, R.id.Setting_Button);
        // The held value must hold the heart-rate bounds as HeartStart 50 and HeartEnd 120.
        Platform.idleUntil(() -> held("0314").contains("\"HeartStart\":50,\"HeartEnd\":120"));
    }

    @Test
    public void anEmptyLimitIsRefused() {
        watch(ELDER);
        Activity screen = open("0314");
        type(screen, R.id.Diastolic_MIN, "");
        click(screen, R.id.Setting_Button);
        // Clearing a single field is enough for the whole form to be refused.
        Platform.idleUntil(() -> string(R.string.TRCMD_Command_InputAllTX).equals(toast()));
    }

    @Test
    public void aMaximumBelowItsMinimumIsRefused() {
        watch(ELDER);
        Activity screen = open("0314");
        type(screen, R.id.HeartRate_MIN, "120");
        type(screen, R.id.HeartRate_MAX, "50");
        click(screen, R.id.Setting_Button);
        // A maximum below its minimum is refused on the screen, and nothing is sent, so held stays
        // empty.
        Platform.idleUntil(() -> string(R.string.TRCMD_Command_DataInputError).equals(toast()));
        assertEquals("", held("0314"));
    }

    // ---- 48 device settings

    @Test
    public void deviceSettingsSwitchTheDialPadAndChooseTheSoundProfile() {
        watch(PLAY);
        Activity settings = start(tap(menu(), R.id.Photo_GridView, "6666"));
        // Setting_Button11 sends PH-0 for 11112. The list must contain 1116 before r1 is tapped,
        // and type4 then sends 4.
        click(settings, R.id.Setting_Button11);
        Platform.idleUntil(() -> "PH-0".equals(held("11112")));
        Platform.idleUntil(() -> Constant.commandList.stream().anyMatch(item -> item.Code.equals("1116")));
        click(settings, R.id.r1);
        Activity profiles = start(Platform.nextStarted());
        assertEquals(string(R.string.TRCMD_Command_1116Tips), title(profiles));
        click(profiles, R.id.type4);
        click(profiles, R.id.text);
        closes(profiles);
        assertEquals("4", held("1116"));
    }

    @Test
    public void deviceSettingsWhoseListFailsSaySo() {
        watch(PLAY);
        Intent settings = tap(menu(), R.id.Photo_GridView, "6666");
        // With the platform stopped before the screen is built, the list load fails with the
        // network toast.
        platform.stop();
        start(settings);
        Platform.idleUntil(() -> string(R.string.App_Tips_NetWorkFailed).equals(toast()));
    }

    @Test
    public void deviceSettingsLeftBeforeTheirListArrivesDropItsRequests() throws IOException {
        watch(PLAY);
        Intent settings = tap(menu(), R.id.Photo_GridView, "6666");
        // The list returned by serve grows with each request to Command/CommandListRe; setup makes
        // two. After the screen is destroyed, the test waits for it to reach four.
        List<String> lists = platform.serve("Command/CommandListRe", null);
        ActivityController<Command_Device_Setting_Activity> screen = Robolectric.buildActivity(Command_Device_Setting_Activity.class, settings).setup();
        Platform.idleUntil(() -> lists.size() == 2); // on create and on resume
        screen.pause().stop().destroy();
        Platform.idleUntil(() -> lists.size() == 4);
    }

    @Test
    public void deviceSettingRowsOpenWhileTheCommandListIsRefusedAndSummerTimeSendsNoZoneAsNone() {
        watch(ELDER);
        Intent request = tap(menu(), R.id.Photo_GridView, "6666");
        refuseSends();
        Activity settings = start(request);
        // The refused Id is put back directly, without allowSends, because no HUD message is
        // checked here. r1 then opens with an empty TypeStr.
        sp.putInt("Id", 3);
        click(settings, R.id.r1);
        assertEquals("", Platform.nextStarted().getStringExtra("TypeStr"));
        click(settings, R.id.r2);
        Activity zones = start(Platform.nextStarted());
        Platform.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(zones, R.id.Language_RelativeLayout);
        Intent choosing = Platform.nextStarted();
        Activity languages = start(choosing);
        ((ListView) languages.findViewById(R.id.listView)).performItemClick(null, 4, 4);
        answer(zones, choosing, languages);
        // With summer time on but no zone picked, the zone part of the held 0124 value is empty,
        // giving de, alone.
        click(zones, R.id.Setting_Button);
        assertEquals("Summer time is on", progress());
        toolbar(zones);
        Platform.idleUntil(() -> "de,".equals(held("0124")));
    }
}
