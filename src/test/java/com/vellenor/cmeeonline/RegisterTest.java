/*
 * Drives the registration and password-reset screens that LoginActivity opens, plus their error
 * paths, against the fake server. RegisterTwoActivity serves both jobs: started with no intent it
 * registers, and started with the forgot intent's title extra it resets a password. Codes are read
 * back from SMSSDK.lastCode for phone numbers, keyed by country code and number, and from the
 * server's lastEmailCode for email. After a form finishes, its result is handed back to
 * LoginActivity with receiveResult, so the test can check the filled-in login fields. Error cases
 * assert on the hud text, waiting with idleUntil wherever a server reply is involved.
 */
package com.vellenor.cmeeonline;

import static com.vellenor.cmeeonline.Platform.click;
import static com.vellenor.cmeeonline.Platform.hud;
import static com.vellenor.cmeeonline.Platform.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.smssdk.SMSSDK;

import com.vellenor.cmeeonline.ui.activity.AreaCodeActivity;
import com.vellenor.cmeeonline.ui.activity.LoginActivity;
import com.vellenor.cmeeonline.ui.activity.MainActivity;
import com.vellenor.cmeeonline.ui.activity.RegisterTwoActivity;
import com.vellenor.cmeeonline.ui.activity.RegistrationAgreementActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Registering (job 3) and resetting a forgotten password (job 4) from LoginActivity, and their error paths. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * A new rule for each test instance gives each test its own fake server, which the no-network
     * tests stop.
     */
    @Rule
    public final Platform platform = new Platform();

    // ---- 3. Register

    @Test
    public void registeringByPhoneFillsInTheLogInForm() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.register_tv));
        // The register link opens the agreement screen for a result with request code 100.
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        Intent agreement = started.intent;
        assertEquals(RegistrationAgreementActivity.class.getName(), agreement.getComponent().getClassName());
        Activity agree = Robolectric.buildActivity(RegistrationAgreementActivity.class, agreement).setup().get();
        click(agree.findViewById(R.id.button2));
        Intent form = Platform.nextStarted();
        // The agreement screen forwards the result, so RegisterTwoActivity answers LoginActivity's
        // request itself. That is why its result is delivered later against the agreement intent.
        assertTrue((form.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        ActivityController<RegisterTwoActivity> controller = Robolectric.buildActivity(RegisterTwoActivity.class, form).setup();
        RegisterTwoActivity register = controller.get();

        click(register.findViewById(R.id.AreaCode));
        Activity areas = Robolectric.buildActivity(AreaCodeActivity.class, Platform.nextStarted()).setup().get();
        ListView list = areas.findViewById(R.id.listView);
        // The area list fills asynchronously, so clicking before it has items would hit an empty
        // adapter.
        Platform.idleUntil(() -> list.getAdapter().getCount() > 0);
        // Picking row 0 finishes the picker, and the form is then expected to show "+1".
        list.performItemClick(list, 0, 0);
        assertTrue(areas.isFinishing());
        // The choice is only shown after the form is paused and resumed, so the test cycles the
        // form rather than delivering a result to it.
        controller.pause().resume();
        assertEquals("+1", ((TextView) register.findViewById(R.id.AreaCode)).getText().toString());

        fill(register, R.id.phone_number_edt, "2025550143");
        click(register.findViewById(R.id.send_btn));
        // The SMS code is looked up under country code "1", without the plus, which matches the
        // area just chosen.
        Platform.idleUntil(() -> SMSSDK.lastCode("1", "2025550143") != null);
        fill(register, R.id.code_edt, SMSSDK.lastCode("1", "2025550143"));
        fill(register, R.id.pwd_edt, "secret1");
        click(register.findViewById(R.id.register_sbt));
        // The form finishes only after the server accepts the registration, so isFinishing is the
        // signal that it succeeded.
        Platform.idleUntil(register::isFinishing);

        // The result is delivered against the agreement intent because that intent is the one the
        // request was made with.
        shadowOf(login).receiveResult(agreement, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        assertEquals("2025550143", ((EditText) login.findViewById(R.id.phone_number_edt)).getText().toString());
        assertEquals("secret1", ((EditText) login.findViewById(R.id.password_edt)).getText().toString());
    }

    @Test
    public void registeringByEmailMakesAnAccountThatLogsIn() {
        // Started without an intent, the form is in register mode.
        RegisterTwoActivity register = Robolectric.buildActivity(RegisterTwoActivity.class).setup().get();
        // The email tab reuses the phone number field for the email address.
        click(register.findViewById(R.id.Email_Tab));
        fill(register, R.id.phone_number_edt, "new@example.com");
        click(register.findViewById(R.id.send_btn));
        Platform.idleUntil(() -> "A code was sent to new@example.com".equals(hud()));
        fill(register, R.id.code_edt, platform.server().lastEmailCode("new@example.com"));
        fill(register, R.id.pwd_edt, "secret2");
        click(register.findViewById(R.id.register_sbt));
        Platform.idleUntil(register::isFinishing);
        // Logging in with the new address proves that the account exists on the server.
        Platform.logIn("new@example.com", "secret2");
        assertEquals(MainActivity.class.getName(), Platform.nextStarted().getComponent().getClassName());
    }

    @Test
    public void anEmptyFieldIsRefused() {
        RegisterTwoActivity register = Robolectric.buildActivity(RegisterTwoActivity.class).setup().get();
        fill(register, R.id.phone_number_edt, "2025550143");
        fill(register, R.id.pwd_edt, "secret1");
        click(register.findViewById(R.id.register_sbt));
        // The code field was left empty, so the form refuses at once with no server call and no
        // wait.
        assertEquals(string(R.string.App_InputFullInfo), hud());
    }

    @Test
    public void aCodeNeedsAnAccount() {
        RegisterTwoActivity register = Robolectric.buildActivity(RegisterTwoActivity.class).setup().get();
        click(register.findViewById(R.id.send_btn));
        // With the account field empty, sending a code is refused before any request is made.
        assertEquals(string(R.string.RegisterVC_PhoneNumberEmpty), hud());
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() {
        // A null intent means register mode. The server's rejection text is shown unchanged in the
        // hud.
        submit(null, "2025550144", "0000", "secret1");
        Platform.idleUntil(() -> "The verification code is wrong".equals(hud()));
    }

    @Test
    public void aRegisteredEmailGetsNoCode() {
        RegisterTwoActivity register = Robolectric.buildActivity(RegisterTwoActivity.class).setup().get();
        click(register.findViewById(R.id.Email_Tab));
        fill(register, R.id.phone_number_edt, "parent@example.com");
        click(register.findViewById(R.id.send_btn));
        // The server refuses to send a code to an address that is already registered, and its text
        // is shown.
        Platform.idleUntil(() -> "parent@example.com is already registered".equals(hud()));
    }

    @Test
    public void registeringWithoutNetworkFails() {
        // With the fake server stopped, the request fails and the network-failure string is shown.
        platform.stop();
        submit(null, "2025550143", "1234", "secret1");
        Platform.idleUntil(() -> string(R.string.App_Tips_NetWorkFailed).equals(hud()));
    }

    // ---- 4. Reset a forgotten password

    @Test
    public void aPasswordResetByPhoneLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.forget_pwd_tv));
        Intent forgot = Platform.nextStarted();
        // The forgot intent carries the title's resource id; the default of 0 would show that the
        // extra is missing.
        assertEquals(R.string.ForgotPasswordVC_Title, forgot.getIntExtra("title", 0));
        RegisterTwoActivity reset = Robolectric.buildActivity(RegisterTwoActivity.class, forgot).setup().get();
        // No area is picked here, so the lookup under "86" shows that this is the form's default
        // country code.
        fill(reset, R.id.phone_number_edt, "13800000002");
        click(reset.findViewById(R.id.send_btn));
        Platform.idleUntil(() -> SMSSDK.lastCode("86", "13800000002") != null);
        fill(reset, R.id.code_edt, SMSSDK.lastCode("86", "13800000002"));
        fill(reset, R.id.pwd_edt, "new654");
        click(reset.findViewById(R.id.register_sbt));
        Platform.idleUntil(reset::isFinishing);

        // Only the password is checked on the login form; the login button then goes straight to
        // MainActivity.
        shadowOf(login).receiveResult(forgot, shadowOf(reset).getResultCode(), shadowOf(reset).getResultIntent());
        assertEquals("new654", ((EditText) login.findViewById(R.id.password_edt)).getText().toString());
        click(login.findViewById(R.id.login_btn));
        assertEquals(MainActivity.class.getName(), Platform.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aPasswordResetByEmailLogsIn() {
        // The intent is built directly, with the same title extra that LoginActivity's forget link
        // sends.
        RegisterTwoActivity reset = Robolectric.buildActivity(RegisterTwoActivity.class, forgot()).setup().get();
        click(reset.findViewById(R.id.Email_Tab));
        fill(reset, R.id.phone_number_edt, "parent@example.com");
        click(reset.findViewById(R.id.send_btn));
        // The test waits for the server to record a code for the address before reading it.
        Platform.idleUntil(() -> platform.server().lastEmailCode("parent@example.com") != null);
        fill(reset, R.id.code_edt, platform.server().lastEmailCode("parent@example.com"));
        fill(reset, R.id.pwd_edt, "new123");
        click(reset.findViewById(R.id.register_sbt));
        Platform.idleUntil(reset::isFinishing);
        Platform.logIn("parent@example.com", "new123");
        assertEquals(MainActivity.class.getName(), Platform.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aResetWithAWrongCodeShowsTheServersMessage() {
        submit(forgot(), "13800000002", "0000", "new654");
        Platform.idleUntil(() -> "The verification code is wrong".equals(hud()));
    }

    @Test
    public void aResetWithoutNetworkFails() {
        platform.stop();
        submit(forgot(), "13800000002", "1234", "new654");
        Platform.idleUntil(() -> string(R.string.App_Tips_NetWorkFailed).equals(hud()));
    }

    /**
     * The title extra alone switches RegisterTwoActivity from register mode to reset mode in these
     * tests.
     */
    private static Intent forgot() {
        return new Intent().putExtra("title", R.string.ForgotPasswordVC_Title);
    }

    /** Fills the phone form (register, or reset with the forgot intent) and taps its button. */
    private static void submit(Intent intent, String phone, String code, String pwd) {
        // A null intent gives register mode, and forgot() gives reset mode.
        RegisterTwoActivity form = Robolectric.buildActivity(RegisterTwoActivity.class, intent).setup().get();
        fill(form, R.id.phone_number_edt, phone);
        fill(form, R.id.code_edt, code);
        fill(form, R.id.pwd_edt, pwd);
        // The method does not wait; each caller idles until the outcome it expects appears.
        click(form.findViewById(R.id.register_sbt));
    }

    private static void fill(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
