/*
 * Robolectric tests of a signed-in user's account screens, run against the server held by the
 * Platform rule, each starting from the sign-in in the @Before method. Most tests build an
 * activity and drive it with clicks, the toolbar's Save item or a MaterialDialog's positive
 * button. They then wait with Platform.idleUntil until the background HTTP work shows up in the
 * HUD, a toast, a view, a started intent or SharedPref. Error paths come from stopping the server,
 * or from post(), which sends a request as another device would so the server's state changes
 * behind the app's back. The helpers at the bottom return screens already loaded with the server's
 * data.
 */
package com.vellenor.cmeeonline;

import static com.vellenor.cmeeonline.Platform.click;
import static com.vellenor.cmeeonline.Platform.hud;
import static com.vellenor.cmeeonline.Platform.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.allen.library.SuperTextView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.vellenor.cmeeonline.ui.activity.AboutActivity;
import com.vellenor.cmeeonline.ui.activity.ChangePasswordActivity;
import com.vellenor.cmeeonline.ui.activity.LoginActivity;
import com.vellenor.cmeeonline.ui.activity.MainActivity;
import com.vellenor.cmeeonline.ui.activity.PersonalInfoActivity;
import com.vellenor.cmeeonline.ui.activity.PersonalInfoEditActivity;
import com.vellenor.cmeeonline.ui.activity.ShowActivity;
import com.vellenor.cmeeonline.ui.fragment.MyFragment;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A signed-in user's account jobs: the session check (5), log out (7), delete the account (8),
 * change the password (9), personal info and avatar (10), the map type (11), the version check (12)
 * and About (13), and their error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Login body for the signed-in account, which post() sends to sign in again from elsewhere;
     * the session test adds a RegId to it by replacing the closing brace.
     */
    private static final String PARENT = "{\"Name\":\"parent@example.com\",\"Pass\":\"123456\"}";

    /**
     * Provides the server URL plus the stop() and serve() hooks that the failure and capture tests
     * use.
     */
    @Rule
    public final Platform platform = new Platform();

    /**
     * The app's preferences, read and written directly to arrange and check state such as
     * Access_Token, pwd, LoginName, UserId and MapType.
     */
    private final SharedPref sp = SharedPref.getInstance(RuntimeEnvironment.getApplication());

    @Before
    public void signIn() {
        // Each test therefore begins with a token and user data already stored in sp.
        Platform.signIn("parent@example.com", "123456");
    }

    // ---- 5. Session check

    @Test
    public void aRestartWithTheStoredSessionStaysSignedIn() {
        // Token from the @Before sign-in, saved before the launcher runs.
        String replaced = sp.getString("Access_Token", "");
        // Marks the launch as not the first one before ShowActivity is built.
        sp.putBoolean("FirstApp", false);
        Robolectric.buildActivity(ShowActivity.class).setup();
        assertEquals(MainActivity.class.getName(), Platform.nextStarted().getComponent().getClassName());
        // The launcher's resume check may reach the server after its sign-in, still with the replaced token.
        sp.putString("Access_Token", replaced);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until the OkHttpUtils client has no call in flight, then drains the main looper so
        // the callbacks run before the test checks that nothing new was started.
        Platform.idleUntil(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // No screen was started, so the stored session was accepted and the user stayed in.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("123456", sp.getString("pwd", ""));
    }

    @Test
    public void aSessionTakenOverElsewhereSignsOutOnResume() throws IOException {
        // Signs the same account in with a different RegId, as another phone would, before the
        // session check of the screen built next.
        post("User/Login", PARENT.replace("}", ",\"RegId\":\"another phone\"}"));
        Robolectric.buildActivity(AboutActivity.class).setup();
        Intent out = Platform.nextStarted();
        assertEquals(LoginActivity.class.getName(), out.getComponent().getClassName());
        assertEquals("", sp.getString("Access_Token", ""));
        // LoginActivity is built from the sign-out intent so that the dialog it shows can be read.
        Robolectric.buildActivity(LoginActivity.class, out).setup();
        assertEquals(string(R.string.App_SignOut), ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
    }

    @Test
    public void theSessionCheckCarriesTheTimeItIsSent() throws IOException {
        // Each CheckSso request that reaches the server is captured as text in checks.
        List<String> checks = platform.serve("User/CheckSso", null);
        // Lower bound taken before the screen starts, so the sent AuthTime must lie between this
        // and the time of the assertion.
        long before = System.currentTimeMillis();
        Robolectric.buildActivity(AboutActivity.class).setup();
        Platform.idleUntil(() -> !checks.isEmpty());
        // Matches the header name in any case with any spaces after the colon; the digits are
        // compared with currentTimeMillis, so they are read as milliseconds.
        Matcher time = Pattern.compile("(?i)AuthTime: *(\\d+)").matcher(checks.get(0));
        assertTrue(time.find());
        long sent = Long.parseLong(time.group(1));
        assertTrue(sent + " not in the time it was sent", sent >= before && sent <= System.currentTimeMillis());
    }

    // ---- 7. Log out

    @Test
    public void switchingAccountSignsOut() {
        click(personalInfo().findViewById(R.id.switching_user_stv));
        confirm();
        Intent out = Platform.nextStarted();
        assertEquals(LoginActivity.class.getName(), out.getComponent().getClassName());
        // CLEAR_TASK drops the back stack, which is why the next test ends its own MainActivity by
        // hand.
        assertTrue((out.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", sp.getString("Access_Token", ""));
        // The token is cleared while the login name stays stored for the next sign-in.
        assertEquals("parent@example.com", sp.getString("LoginName", ""));
    }

    @Test
    public void aNicknameSavedAfterSigningOutAndInShowsOnTheNewMyTab() {
        // Kept as a controller so its lifecycle can be ended when the sign-out clears the task.
        ActivityController<MainActivity> before = Robolectric.buildActivity(MainActivity.class).setup();
        click(personalInfo().findViewById(R.id.switching_user_stv));
        confirm();
        assertEquals(LoginActivity.class.getName(), Platform.nextStarted().getComponent().getClassName());
        before.pause().stop().destroy(); // the sign-out's CLEAR_TASK
        Platform.logIn("parent@example.com", "123456");
        assertEquals(MainActivity.class.getName(), Platform.nextStarted().getComponent().getClassName());
        // The My tab of the MainActivity built after the fresh login; the nickname saved next must
        // reach this view.
        View my = myTab();
        Activity editor = editNickname();
        ((EditText) editor.findViewById(R.id.content_edt)).setText("Lex");
        save(editor);
        // The editor finishes only after the server has accepted the save.
        Platform.idleUntil(editor::isFinishing);
        assertEquals("Lex", ((TextView) my.findViewById(R.id.name_tv)).getText().toString());
    }

    @Test
    public void aRefusedLogOutShowsTheServersMessage() throws IOException {
        PersonalInfoActivity info = personalInfo();
        // The sign-in from elsewhere makes the token stale before the log-out goes out, so the
        // server refuses it and its message lands in the HUD.
        post("User/Login", PARENT);
        click(info.findViewById(R.id.switching_user_stv));
        confirm();
        Platform.idleUntil(() -> "Your sign-in is no longer valid; please sign in again".equals(hud()));
    }

    // ---- 8. Delete the account

    @Test
    public void deactivatingDeletesTheAccount() {
        click(personalInfo().findViewById(R.id.deactivate_user));
        confirm();
        assertEquals(LoginActivity.class.getName(), Platform.nextStarted().getComponent().getClassName());
        // Logging in again after the deletion is refused with the server's message naming the
        // account.
        Platform.logIn("parent@example.com", "123456");
        Platform.idleUntil(() -> "No account is registered under parent@example.com".equals(hud()));
    }

    @Test
    public void anAccountDeletedElsewhereShowsTheServersMessage() throws IOException {
        PersonalInfoActivity info = personalInfo();
        // Deletes the account behind the screen's back, using the UserId stored at sign-in, or -1
        // if none is stored.
        post("User/Suicide", "{\"UserId\":" + sp.getInt("UserId", -1) + "}");
        click(info.findViewById(R.id.deactivate_user));
        confirm();
        Platform.idleUntil(() -> "No such account".equals(hud()));
    }

    // ---- 9. Change the password

    @Test
    public void changingThePasswordFromTheMyTab() {
        click(myTab().findViewById(R.id.change_pwd_stv));
        Intent intent = Platform.nextStarted();
        assertEquals(ChangePasswordActivity.class.getName(), intent.getComponent().getClassName());
        // Fills old, new and repeated passwords and presses Save.
        Activity change = changePassword(intent, "123456", "abcdef", "abcdef");
        Platform.idleUntil(change::isFinishing);
        // The new password is stored locally and then works for a fresh login.
        assertEquals("abcdef", sp.getString("pwd", ""));
        Platform.logIn("parent@example.com", "abcdef");
        assertEquals(MainActivity.class.getName(), Platform.nextStarted().getComponent().getClassName());
    }

    @Test
    public void anEmptyPasswordIsRefused() {
        // A null intent builds the screen on its own; the empty check fires before any request, so
        // the HUD text can be asserted at once.
        changePassword(null, "123456", "", "");
        assertEquals(string(R.string.App_InputFullInfo), hud());
    }

    @Test
    public void differentNewPasswordsAreRefused() {
        changePassword(null, "123456", "abcdef", "abcdeg");
        assertEquals(string(R.string.ChangeVC_NotSame), hud());
    }

    @Test
    public void aWrongOldPasswordShowsTheServersMessage() {
        // The local checks pass, so the request goes out and the refusal comes back from the
        // server.
        changePassword(null, "654321", "abcdef", "abcdef");
        Platform.idleUntil(() -> "The old password is wrong".equals(hud()));
    }

    @Test
    public void changingThePasswordWithoutNetworkFails() {
        // With the server stopped, the request fails and the network-failure text is shown.
        platform.stop();
        changePassword(null, "123456", "abcdef", "abcdef");
        Platform.idleUntil(() -> string(R.string.App_Tips_NetWorkFailed).equals(hud()));
    }

    // ---- 10. Personal info and avatar

    @Test
    public void theNicknameIsEditedFromTheMyTab() {
        View my = myTab();
        click(my.findViewById(R.id.header_img));
        Intent intent = Platform.nextStarted();
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class, intent).setup().get();
        SuperTextView name = info.findViewById(R.id.nickName_stv);
        // Waits for the server's profile to fill the rows before they are checked.
        Platform.idleUntil(() -> "Alex".equals(name.getRightString()));
        assertEquals("13800000001", ((SuperTextView) info.findViewById(R.id.phone_number_stv)).getRightString());

        click(name);
        Intent edit = Platform.nextStarted();
        assertEquals("Alex", edit.getStringExtra("content"));
        Activity editor = Robolectric.buildActivity(PersonalInfoEditActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.content_edt)).setText("Lex");
        save(editor);
        Platform.idleUntil(editor::isFinishing);
        // The editor's result is handed to personal info by hand, as if the editor had returned to
        // it.
        shadowOf(info).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("Lex", name.getRightString());
        // The My tab built earlier also shows the new name without being rebuilt.
        assertEquals("Lex", ((TextView) my.findViewById(R.id.name_tv)).getText().toString());
        personalInfo("Lex"); // as the server now holds it
    }

    @Test
    public void aPickedAvatarIsSaved() throws IOException {
        PersonalInfoActivity info = personalInfo();
        // Previous avatar value; the wait below ends once the stored value differs from it.
        String before = sp.getString("UserHeadImage", "");
        Intent picker = pickAvatar(info);
        // An 8 by 8 PNG written to the cache dir serves as the picked image.
        File png = new File(info.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.path = png.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // Delivers what the image picker returns: RESULT_CODE_ITEMS with a one-item list under
        // EXTRA_RESULT_ITEMS.
        shadowOf(info).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        Platform.idleUntil(() -> !before.equals(sp.getString("UserHeadImage", before)));
        // After the upload, the stored avatar is an HTTP address.
        assertTrue(sp.getString("UserHeadImage", "").startsWith("http"));
    }

    @Test
    public void aPickerResultWithoutAPictureIsToldSo() {
        PersonalInfoActivity info = personalInfo();
        // Same result code but no data intent, which the screen reports with a toast.
        shadowOf(info).receiveResult(pickAvatar(info), ImagePicker.RESULT_CODE_ITEMS, null);
        assertEquals(string(R.string.App_NoData), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void personalInfoWithoutNetworkFails() {
        platform.stop();
        Robolectric.buildActivity(PersonalInfoActivity.class).setup();
        Platform.idleUntil(() -> string(R.string.App_Tips_NetWorkFailed).equals(hud()));
    }

    @Test
    public void aRefusedEditShowsTheServersMessage() throws IOException {
        Activity editor = editNickname();
        // The sign-in from elsewhere makes the editor's token stale, so the save is refused by the
        // server.
        post("User/Login", PARENT);
        save(editor);
        Platform.idleUntil(() -> "Your sign-in is no longer valid; please sign in again".equals(hud()));
    }

    @Test
    public void editingWithoutNetworkFails() {
        Activity editor = editNickname();
        platform.stop();
        save(editor);
        Platform.idleUntil(() -> string(R.string.App_Tips_NetWorkFailed).equals(hud()));
    }

    // ---- 11. Map type, 12. version check, 13. About

    @Test
    public void theMapTypeIsSwitchedOnTheMyTabAndTheHomeTabFollows() {
        SuperTextView row = myTab().findViewById(R.id.switch_map_stv);
        // The row's context is the MainActivity that myTab built, used to switch tabs.
        MainActivity main = (MainActivity) row.getContext();
        click(main.findViewById(R.id.tab_rb_my));
        // Stored map type, 0 or 1, so 1 - before is the other choice.
        int before = sp.getInt("MapType", -1);
        click(row);
        View picker = null; // not always the latest dialog: the version check's may come up after it
        // Searches every shown dialog for one that holds a NumberPicker; the last such dialog is
        // kept.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (find(dialog.getWindow().getDecorView(), v -> v instanceof NumberPicker) != null) {
                picker = dialog.getWindow().getDecorView();
            }
        }
        NumberPicker wheel = (NumberPicker) find(picker, v -> v instanceof NumberPicker);
        assertEquals(before, wheel.getValue());
        // Flips the wheel: from 0 to 1, or from 1 to 0.
        wheel.setValue(1 - before);
        find(picker, v -> v instanceof Button && ((Button) v).getText().toString().equals(string(R.string.App_Confirm))).performClick();
        assertEquals(1 - before, sp.getInt("MapType", -1));
        // The row follows the new value: before 1 means new 0, shown as
        // DeviceLocationVC_GoogleMaps.
        assertEquals(string(before == 1 ? R.string.DeviceLocationVC_GoogleMaps : R.string.DeviceLocationVC_IosAMaps), row.getRightString());
        click(main.tabRbHome);
        // On the home tab only the view for the new type is visible; with new type 0,
        // googleMapView shows and mapView is gone.
        assertEquals(View.VISIBLE, main.findViewById(before == 1 ? R.id.googleMapView : R.id.mapView).getVisibility());
        assertEquals(View.GONE, main.findViewById(before == 1 ? R.id.mapView : R.id.googleMapView).getVisibility());
    }

    @Test
    @Config(qualifiers = "ar")
    public void inArabicTheMapRowShowsItsLabelAndTheChosenMap() {
        SuperTextView row = myTab().findViewById(R.id.switch_map_stv);
        // Under the ar qualifier the sides are swapped: the label is on the right and the chosen
        // map is on the left, with 0 shown as DeviceLocationVC_GoogleMaps.
        assertEquals(string(R.string.MyInfoVC_SwitchMap), row.getRightString());
        assertEquals(string(sp.getInt("MapType", -1) == 0 ? R.string.DeviceLocationVC_GoogleMaps : R.string.DeviceLocationVC_IosAMaps),
                row.getLeftString());
    }

    @Test
    public void theUpdateRowOffersTheNewVersion() {
        View my = myTab();
        // The version check at start raises its own MaterialDialog; it is awaited and dismissed so
        // the next dialog can only come from the row.
        Platform.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        Dialog atStart = ShadowDialog.getLatestDialog();
        atStart.dismiss();
        click(my.findViewById(R.id.update_stv));
        // Waits for a MaterialDialog other than the dismissed one.
        Platform.idleUntil(() -> ShadowDialog.getLatestDialog() != atStart && ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertEquals(string(R.string.Main_NewVersion), ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
    }

    @Test
    public void aboutShowsTheVersionAndContacts() {
        click(myTab().findViewById(R.id.about_stv));
        Intent intent = Platform.nextStarted();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        Activity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.version_tv)).getText().toString());
        // The shown contact address comes from Constant.email.
        assertEquals(Constant.email, ((TextView) about.findViewById(R.id.email_tv)).getText().toString());
    }

    // ---- helpers

    /** The My tab of the main screen. */
    private static View myTab() {
        // Builds a new MainActivity on each call and returns the view of its MyFragment, failing
        // the test when no such fragment is attached.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no My tab");
    }

    private static PersonalInfoActivity personalInfo() {
        // Nickname the server holds for the signed-in account before any edit.
        return personalInfo("Alex");
    }

    /** PersonalInfoActivity once it shows the user's name. */
    private static PersonalInfoActivity personalInfo(String name) {
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        SuperTextView row = info.findViewById(R.id.nickName_stv);
        // Returns only once the nickname row shows name, that is, once the profile reply has
        // arrived.
        Platform.idleUntil(() -> name.equals(row.getRightString()));
        return info;
    }

    private static Intent pickAvatar(PersonalInfoActivity info) {
        click(info.findViewById(R.id.head_rl));
        Intent picker = Platform.nextStarted();
        // The avatar row starts the image picker's grid screen; its intent is returned so a result
        // can be delivered to it.
        assertEquals("com.lzy.imagepicker.ui.ImageGridActivity", picker.getComponent().getClassName());
        return picker;
    }

    private static Activity editNickname() {
        // Title as a string resource id plus the current nickname as content, the extras the
        // editor is given here.
        Intent intent = new Intent().putExtra("title", R.string.UserInfoVC_UserName).putExtra("content", "Alex");
        return Robolectric.buildActivity(PersonalInfoEditActivity.class, intent).setup().get();
    }

    private static Activity changePassword(Intent intent, String old, String pwd, String again) {
        Activity change = Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();
        ((EditText) change.findViewById(R.id.old_pwd_edt)).setText(old);
        ((EditText) change.findViewById(R.id.new_pwd_edt)).setText(pwd);
        ((EditText) change.findViewById(R.id.confirm_pwd_edt)).setText(again);
        save(change);
        return change;
    }

    /** The toolbar's Save (options item 2). */
    private static void save(Activity screen) {
        // Clicked through the shadow with the id Menu.FIRST + 2, so no menu is shown.
        shadowOf(screen).clickMenuItem(Menu.FIRST + 2);
    }

    private static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A request from another phone. */
    private void post(String path, String json) throws IOException {
        // A separate OkHttpClient, not the app's, posts JSON straight to the test server; the
        // response is closed unread.
        new OkHttpClient().newCall(new Request.Builder().url(platform.server().url() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute().close();
    }

    private static View find(View view, Predicate<View> test) {
        // Depth-first search: the view itself, then each child subtree in order; returns null when
        // nothing matches.
        if (test.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
