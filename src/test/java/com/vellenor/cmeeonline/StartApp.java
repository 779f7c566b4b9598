/*
 * Writes the stored account to preferences when -Dlogin is given, launches ShowActivity, and then
 * builds whichever activity it started, using that same intent. It lets the main looper run for
 * about three real seconds and draws that screen's decor view into a bitmap saved as a PNG. The
 * screen saved is the launcher's next screen, not ShowActivity itself, and the printed line names
 * its class.
 */
package com.vellenor.cmeeonline;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.vellenor.cmeeonline.ui.activity.ShowActivity;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs the app from its launcher against the server stand-in and saves the screen it shows to
 * target/start-screen.png (README). Not a test: Surefire runs it only when named with -Dtest=StartApp.
 * -Dlogin=NAME -Dpassword=PASSWORD start from that stored account, past the guide.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Rule
    public final Platform platform = new Platform();

    @Test
    public void start() throws Exception {
        // Without -Dlogin nothing is written, so the launcher sees only what the fresh application
        // already holds. If only the login is given, the password is stored as an empty string.
        if (System.getProperty("login") != null) {
            SharedPref sp = SharedPref.getInstance(RuntimeEnvironment.getApplication());
            sp.putString("LoginName", System.getProperty("login"));
            sp.putString("pwd", System.getProperty("password", ""));
            // Writing FirstApp as false makes the launcher skip the guide; StartTest checks the
            // same flag.
            sp.putBoolean("FirstApp", false);
        }
        Robolectric.buildActivity(ShowActivity.class).setup();
        // ShowActivity only chooses where to go next. Rebuilding its started activity from the
        // same intent passes any extras on to the screen that gets drawn.
        Intent next = Platform.nextStarted();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        // The condition depends only on wall-clock time, so idleUntil keeps idling until three
        // seconds have passed, whatever the app does meanwhile.
        long until = System.currentTimeMillis() + 3000;
        Platform.idleUntil(() -> System.currentTimeMillis() > until);

        View decor = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and NATIVE graphics mode makes draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("StartApp: " + screen.getClass().getSimpleName() + " saved to " + file.getAbsolutePath());
    }
}
