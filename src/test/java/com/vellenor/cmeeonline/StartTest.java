/*
 * Each test sets the FirstApp, LoginName and pwd preferences, creates ShowActivity and checks the
 * class name of the activity it started. On a first run the launcher opens GuideActivity, which
 * clears FirstApp itself and whose button leads to LoginActivity. A stored account leads to
 * MainActivity, with a token and user name saved. An empty store leads to LoginActivity.
 */
package com.vellenor.cmeeonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.vellenor.cmeeonline.ui.activity.GuideActivity;
import com.vellenor.cmeeonline.ui.activity.LoginActivity;
import com.vellenor.cmeeonline.ui.activity.MainActivity;
import com.vellenor.cmeeonline.ui.activity.ShowActivity;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher's decisions: guide on the first run, silent log-in with a stored account, else log-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public final Platform platform = new Platform();

    /**
     * This is built from the Robolectric application, so values put here before setup are the ones
     * ShowActivity reads.
     */
    private final SharedPref sp = SharedPref.getInstance(RuntimeEnvironment.getApplication());

    /**
     * Each call reads the next started intent in turn; in the first test, the second call sees the
     * start made by the guide's button.
     */
    private static String started() {
        return Platform.nextStarted().getComponent().getClassName();
    }

    @Test
    public void firstRunShowsTheGuideOnceThenLogIn() {
        Robolectric.buildActivity(ShowActivity.class).setup();
        assertEquals(GuideActivity.class.getName(), started());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The guide's own setup has already stored FirstApp as false, before its button is tapped.
        assertFalse(sp.getBoolean("FirstApp", true));
        guide.findViewById(R.id.guide_start_btn).performClick();
        assertEquals(LoginActivity.class.getName(), started());
    }

    @Test
    public void storedAccountLogsInSilentlyAndOpensMain() {
        sp.putBoolean("FirstApp", false);
        sp.putString("LoginName", "parent@example.com");
        sp.putString("pwd", "123456");
        Robolectric.buildActivity(ShowActivity.class).setup();
        assertEquals(MainActivity.class.getName(), started());
        // Only that the silent log-in stored some token is checked, not its value.
        assertNotEquals("", sp.getString("Access_Token", ""));
        assertEquals("Alex", sp.getString("UserName", ""));
    }

    @Test
    public void nothingStoredOpensLogIn() {
        sp.putBoolean("FirstApp", false);
        Robolectric.buildActivity(ShowActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), started());
    }
}
