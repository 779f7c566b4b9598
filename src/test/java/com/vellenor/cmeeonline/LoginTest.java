/*
 * Drives the real LoginActivity against the local test server and checks what a log-in leaves
 * behind, or what it refuses. Each test types into the screen through Platform.logIn, then waits
 * on the main looper for the reply. A success is checked through three things: the next started
 * activity, the keys written to the shared SharedPref, and the push alias and IM session set up
 * from them. Failures are checked through the HUD text, the absence of a stored token and no
 * activity being started.
 */
package com.vellenor.cmeeonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.vellenor.cmeeonline.ui.activity.LoginActivity;
import com.vellenor.cmeeonline.ui.activity.MainActivity;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Log-in with name and password on LoginActivity, and its error paths. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Before each test the rule starts the shared server if none is running and resets its data.
     * After stop(), the next test's rule starts it again.
     */
    @Rule
    public final Platform platform = new Platform();

    /**
     * Same SharedPref instance the app writes its session to, so the tests read exactly the keys
     * LoginActivity stored.
     */
    private final SharedPref sp = SharedPref.getInstance(RuntimeEnvironment.getApplication());

    @Test
    public void logInStoresTheSessionSetsPushAndImAndOpensMain() {
        // Clears the alias first, so the later alias check can only pass on the value this log-in
        // sets.
        JPushInterface.setAliasAndTags(RuntimeEnvironment.getApplication(), "", null, null);
        Platform.logIn("parent@example.com", "123456");
        // Waits up to 10 s for the reply; MainActivity is started only on a successful log-in.
        assertEquals(MainActivity.class.getName(), Platform.nextStarted().getComponent().getClassName());
        // The default of -1 makes a missing key fail the positive check.
        int userId = sp.getInt("UserId", -1);
        assertTrue(userId > 0);
        assertEquals("parent@example.com", sp.getString("LoginName", ""));
        assertEquals("123456", sp.getString("pwd", ""));
        assertTrue(sp.getString("Access_Token", "").length() > 0);
        // The alias is an upper-case U followed by the user id, e.g. id 7 gives "U7".
        assertEquals("U" + userId, JPushInterface.getAlias());
        // The IM log-in finishes after the activity starts, so this polls the status rather than
        // checking it once.
        Platform.idleUntil(() -> NIMClient.getStatus() == StatusCode.LOGINED);
        assertEquals(sp.getString("ThirdUserName", ""), NIMClient.getLoginInfo().getAccount());
    }

    @Test
    public void theStoredPasswordIsLeftOutOfBackupsAndTheVideoOneIsNotStored() {
        Platform.logIn("parent@example.com", "123456");
        assertEquals(MainActivity.class.getName(), Platform.nextStarted().getComponent().getClassName());
        // The IM account name uses a lower-case u, e.g. user 7 gives "u7".
        assertEquals("u" + sp.getInt("UserId", -1), sp.getString("ThirdUserName", ""));
        assertEquals("", sp.getString("ThirdUserPass", ""));
        // The backup bit must be cleared in the application info for this to be 0.
        assertEquals(0, RuntimeEnvironment.getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_ALLOW_BACKUP);
    }

    @Test
    public void emptyNameIsRefused() {
        Platform.logIn("", "123456");
        // Refused before any request, so the HUD is already up once the click has idled the looper
        // and no wait is needed.
        assertEquals(Platform.string(R.string.RegisterVC_PhoneNumberEmpty), Platform.hud());
    }

    @Test
    public void emptyPasswordIsRefused() {
        Platform.logIn("parent@example.com", "");
        assertEquals(Platform.string(R.string.LoginVC_PasswordPlaceHolder), Platform.hud());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        Platform.logIn("parent@example.com", "654321");
        // The HUD shows the server's message text unchanged.
        Platform.idleUntil(() -> "The password is wrong".equals(Platform.hud()));
        assertEquals("", sp.getString("Access_Token", ""));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void networkFailureIsShown() {
        // With the server stopped, the request fails to connect, as it would with no network.
        platform.stop();
        Platform.logIn("parent@example.com", "123456");
        Platform.idleUntil(() -> Platform.string(R.string.App_Tips_NetWorkFailed).equals(Platform.hud()));
    }

    @Test
    public void aSessionTakenOverOnAnotherPhoneSignsOut() throws Exception {
        Platform.logIn("parent@example.com", "123456");
        Platform.nextStarted();
        // A second log-in for the same account, sent straight to the server as another phone would
        // send it, taking over the session the app holds.
        String body = "{\"Name\":\"parent@example.com\",\"Pass\":\"123456\"}";
        new OkHttpClient().newCall(new Request.Builder().url(platform.server().url() + "User/Login")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute().close();

        // Not resumed, so App's session check stays out of it: the log-in itself meets the old token.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).create().get();
        ((EditText) login.findViewById(R.id.password_edt)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The app answers the stale session by reopening LoginActivity with Type "LoginOut" and
        // wiping the stored token and password.
        Intent again = Platform.nextStarted();
        assertEquals(LoginActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("LoginOut", again.getStringExtra("Type"));
        assertEquals("", sp.getString("Access_Token", ""));
        assertEquals("", sp.getString("pwd", ""));
    }
}
