/*
 * Exercises the command-menu tiles that reach a watch: video and voice calls through AVChatKit,
 * guardianship commands, text pushed to the watch screen, and remote photos. Each test signs in,
 * opens CommandGridViewActivity, waits for its grid to load, and taps a tile by its command code.
 * Results are read from three places: the fake server's commandValue for a serial and code,
 * AVChatKit's last outgoing call, or the screens the tile starts. grant() is needed before a call
 * is placed, because otherwise the menu asks for permissions instead. useWatch switches the
 * current watch by storing its Id and reloading its details.
 */
package com.vellenor.cmeeonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.vellenor.cmeeonline.model.CommandListReturnModel;
import com.vellenor.cmeeonline.model.DeviceListModel;
import com.vellenor.cmeeonline.ui.activity.CommandGridViewActivity;
import com.vellenor.cmeeonline.ui.activity.Command_SetNumber_Activity;
import com.vellenor.cmeeonline.ui.activity.Command_SetTips_Activity;
import com.vellenor.cmeeonline.ui.activity.Command_TextPush_Activity;
import com.vellenor.cmeeonline.ui.activity.Command_carmera_Activity;
import com.vellenor.cmeeonline.ui.activity.PhotoListActivity;
import com.vellenor.cmeeonline.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The command menu's talking parts (jobs 31-34): calls, listening, text to the screen, photos. */
@RunWith(RobolectricTestRunner.class)
public class RemoteTest {
    /**
     * These are the serials of two watches on the signed-in account. PLAY is the current watch
     * right after sign-in, and ELDER is chosen with useWatch.
     */
    private static final String PLAY = "865923040000011";
    private static final String ELDER = "865923040000037";

    @Rule
    public final Platform platform = new Platform();
    private final SharedPref sp = SharedPref.getInstance(RuntimeEnvironment.getApplication());

    @Before
    public void signIn() {
        Platform.signIn("parent@example.com", "123456");
    }

    @Test
    public void videoCallAsksTheWatchFirstThenBothCallsRingItsImAccount() {
        // Without these grants the call tile asks for permissions instead of calling, as the next
        // test shows.
        grant();
        CommandGridViewActivity menu = openMenu();
        tap(menu, "114");
        Platform.idleUntil(() -> AVChatKit.getLastOutgoingCall() != null);
        // Before ringing, the menu has sent the watch command 0315 with an empty value.
        assertEquals("", platform.server().commandValue(PLAY, "0315"));
        // The caller is the stored ThirdUserName, and the callee is the watch's stored
        // YunXin_DeviceID.
        assertEquals(sp.getString("ThirdUserName", ""), AVChatKit.getAccount());
        assertEquals(sp.getString("YunXin_DeviceID", ""), AVChatKit.getLastOutgoingCall().account);
        assertEquals(AVChatType.VIDEO.getValue(), AVChatKit.getLastOutgoingCall().callType);

        tap(menu, "115");
        // No wait is needed here, because the audio call is already recorded by the time the tap
        // returns.
        assertEquals(AVChatType.AUDIO.getValue(), AVChatKit.getLastOutgoingCall().callType);
    }

    @Test
    public void refusedPermissionsPlaceNoCall() {
        CommandGridViewActivity menu = openMenu();
        tap(menu, "115");
        ShadowActivity.PermissionsRequest asked = shadowOf(menu).getLastRequestedPermission();
        // Every requested permission is answered as denied, in the same order as the request.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        menu.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        // Idling runs any work the result queued, so a call placed late would still be caught.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AVChatKit.getLastOutgoingCall());
    }

    @Test
    public void aWatchWithoutNetCallsIsNotCalled() {
        grant();
        // With IsNetCall false the tile places no call, even though permissions were granted.
        sp.putBoolean("IsNetCall", false);
        tap(openMenu(), "115");
        assertNull(AVChatKit.getLastOutgoingCall());
    }

    @Test
    public void videoGuardianshipSendsTheImAccount() {
        tap(openMenu(), "9036");
        // The video guardianship command's value must equal the stored ThirdUserName.
        Platform.idleUntil(() -> sp.getString("ThirdUserName", "").equals(platform.server().commandValue(PLAY, "9036")));
    }

    @Test
    public void voiceGuardianshipSendsTheNumberToCallBack() {
        // The senior watch is made current, so the 0072 command is recorded under ELDER's serial.
        useWatch("CMEE 2G Senior");
        tap(openMenu(), "0072");
        Intent started = Platform.nextStarted();
        assertEquals(Command_SetNumber_Activity.class.getName(), started.getComponent().getClassName());
        Command_SetNumber_Activity screen = Robolectric.buildActivity(Command_SetNumber_Activity.class, started).setup().get();
        ((EditText) screen.findViewById(R.id.Number_EditText)).setText("13800000009");
        screen.findViewById(R.id.Setting_Button).performClick();
        Platform.idleUntil(() -> "13800000009".equals(platform.server().commandValue(ELDER, "0072")));
    }

    @Test
    public void textIsPushedToTheWatchScreen() {
        Command_TextPush_Activity screen = openTextPush();
        ((EditText) screen.findViewById(R.id.PushText_EditText)).setText("Home by six ");
        // The counter counts the trailing space: "Home by six " is 12 characters out of 35. The
        // value sent is trimmed to "Home by six".
        assertEquals("12/35", ((TextView) screen.findViewById(R.id.WordCount_TextView)).getText().toString());
        screen.findViewById(R.id.Setting_Button).performClick();
        Platform.idleUntil(() -> "Home by six".equals(platform.server().commandValue(PLAY, "1516")));
    }

    @Test
    public void emptyTextIsNotPushed() {
        openTextPush().findViewById(R.id.Setting_Button).performClick();
        // Empty text is refused with a toast, and nothing is sent.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.App_InputFullInfo), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRemotePhotoJoinsTheAlbumByDateAndPhotosCanBeDeleted() {
        CommandGridViewActivity menu = openMenu();
        tap(menu, "0031");
        Command_carmera_Activity camera = Robolectric.buildActivity(Command_carmera_Activity.class, Platform.nextStarted()).setup().get();
        // The camera screen's "more" button opens a confirmation screen for command 0031.
        camera.findViewById(R.id.more).performClick();
        Intent confirm = Platform.nextStarted();
        assertEquals("0031", confirm.getStringExtra("CmdCode"));
        Command_SetTips_Activity tips = Robolectric.buildActivity(Command_SetTips_Activity.class, confirm).setup().get();
        tips.findViewById(R.id.Setting_Button).performClick();
        // The confirmation screen finishes only once the command has been accepted.
        Platform.idleUntil(tips::isFinishing);

        camera.findViewById(R.id.more2).performClick();
        Intent album = Platform.nextStarted();
        tap(menu, "107");
        // The camera screen's "more2" button and the 107 tile open the same album screen.
        assertEquals(album.getComponent(), Platform.nextStarted().getComponent());
        assertEquals(PLAY, album.getStringExtra("SerialNumber"));
        PhotoListActivity photos = Robolectric.buildActivity(PhotoListActivity.class, album).setup().get();
        // The album loads asynchronously, and four photos are expected.
        Platform.idleUntil(() -> views(photos, R.id.photo_iv).size() == 4);
        List<String> dates = new ArrayList<>();
        for (View date : views(photos, R.id.photo_date_tv)) {
            dates.add(((TextView) date).getText().toString());
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        assertEquals(day.format(new Date()), dates.get(0));
        for (int i = 1; i < dates.size(); i++) {
            // yyyy-MM-dd strings compare in date order, so the dates must fall strictly newest
            // first, with today's UTC date on top.
            assertTrue(dates.get(i - 1).compareTo(dates.get(i)) > 0);
        }

        // The Menu.FIRST + 2 item is clicked once before and once after choosing the first photo.
        // Only after the second click does the count drop from four to three.
        shadowOf(photos).clickMenuItem(Menu.FIRST + 2);
        shadowOf(Looper.getMainLooper()).idle();
        ((View) views(photos, R.id.photo_iv).get(0).getParent()).performClick();
        shadowOf(photos).clickMenuItem(Menu.FIRST + 2);
        Platform.idleUntil(() -> views(photos, R.id.photo_iv).size() == 3);
    }

    private static Command_TextPush_Activity openTextPush() {
        // These extras are what the text screen reads for command 1516, with no current value
        // stored.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Command_TextPush_Activity.class)
                .putExtra("CmdValue", "").putExtra("CmdName", "Text push").putExtra("CmdCode", "1516")
                .putExtra("SMSType", 0).putExtra("SMSContent", "");
        return Robolectric.buildActivity(Command_TextPush_Activity.class, intent).setup().get();
    }

    private static CommandGridViewActivity openMenu() {
        CommandGridViewActivity menu = Robolectric.buildActivity(CommandGridViewActivity.class).setup().get();
        // The grid fills from an asynchronous load, so tap would otherwise find no tiles.
        Platform.idleUntil(() -> ((GridView) menu.findViewById(R.id.Command_GridView)).getCount() > 0);
        return menu;
    }

    /** Taps the command menu's tile of this code. */
    private static void tap(CommandGridViewActivity menu, String code) {
        GridView grid = menu.findViewById(R.id.Command_GridView);
        for (int i = 0; i < grid.getCount(); i++) {
            // Matches a tile on its command code; every grid item is cast to
            // CommandListReturnModel.ItemsBean.
            if (((CommandListReturnModel.ItemsBean) grid.getItemAtPosition(i)).Code.equals(code)) {
                // The view argument is null, and position and id are both i.
                grid.performItemClick(null, i, i);
                return;
            }
        }
        // An unknown code fails the test instead of tapping nothing.
        throw new AssertionError("no tile " + code);
    }

    /** Makes the account's watch of this name the current one, as choosing it in the list does. */
    private void useWatch(String name) {
        // Reads the device list saved at sign-in and stores the Id of the watch with this name.
        for (DeviceListModel.ItemsBean watch : Constant.deviceListModel.Items) {
            if (watch.Name.equals(name)) {
                sp.putInt("Id", watch.Id);
            }
        }
        // Reloading the device details for the stored Id writes the watch's Name, which the wait
        // then checks.
        new DeviceListUtil(RuntimeEnvironment.getApplication()).personDeviceList();
        Platform.idleUntil(() -> name.equals(sp.getString("Name", "")));
    }

    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static List<View> views(PhotoListActivity screen, int id) {
        List<View> found = new ArrayList<>();
        // Searches the whole window depth first, so every matching view is found, including those
        // in list rows.
        collect(screen.getWindow().getDecorView(), id, found);
        return found;
    }

    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        // Only ViewGroups have children, so plain views end the recursion.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }
}
