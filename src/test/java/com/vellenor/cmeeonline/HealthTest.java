/*
 * Robolectric tests that open each health screen, switch it to the week view and check the summary
 * line and the list's row count. Screens are opened from the home tab row, which also checks the
 * intent's target, or built directly. tap() avoids races with the asynchronous replies. It first
 * waits for the earlier reply to fill the summary, then waits until the list's adapter object is
 * replaced by the reply to the tap. The error tests wait for the HUD text instead.
 */
package com.vellenor.cmeeonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.vellenor.cmeeonline.ui.activity.HealthBloodPressureActivity;
import com.vellenor.cmeeonline.ui.activity.HealthHearRateActivity;
import com.vellenor.cmeeonline.ui.activity.HealthSleepActivity;
import com.vellenor.cmeeonline.ui.activity.HealthStepActivity;
import com.vellenor.cmeeonline.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The health screens the home tab's health rows open (job 57), for a day or a week. */
@RunWith(RobolectricTestRunner.class)
public class HealthTest {
    /**
     * A field so networkFailureIsShown can stop the server after signing in.
     */
    @Rule
    public final Platform platform = new Platform();

    /** The screen a home tab row opens. */
    private static Activity fromHome(int rowId, Class<? extends Activity> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fragment 0 is taken to be the home tab, whose rows start the health screens.
        main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(rowId).performClick();
        Intent intent = Platform.nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps the view once the reply before has come, and waits for the list its own reply shows; the summary line. */
    private static String tap(Activity screen, int id) {
        TextView summary = screen.findViewById(R.id.summary_tv);
        ListView list = screen.findViewById(R.id.health_lv);
        // Without this wait, the tap could race the screen's first load, and the adapter change
        // below could come from that load instead.
        Platform.idleUntil(() -> summary.length() > 0);
        // Kept by identity; each reply is expected to set a new adapter, which is what the wait
        // below detects.
        Object shown = list.getAdapter();
        screen.findViewById(id).performClick();
        Platform.idleUntil(() -> list.getAdapter() != shown);
        return summary.getText().toString();
    }

    /** The week that ends today, after the day shown first. */
    private static String week(Activity screen, String summaryStart) {
        String summary = tap(screen, R.id.week_rb);
        // The summary is the failure message, so a mismatch shows the whole line.
        assertTrue(summary, summary.startsWith(summaryStart));
        return summary;
    }

    private static int rows(Activity screen) {
        return ((ListView) screen.findViewById(R.id.health_lv)).getAdapter().getCount();
    }

    @Test
    public void stepsOfAWeekByDay() {
        Platform.signIn("parent@example.com", "123456");
        Activity steps = fromHome(R.id.step_stv, HealthStepActivity.class);
        assertEquals("21410 steps   12.85 km   856.4 kcal", week(steps, "21410"));
        // Seven rows for a week shown by day.
        assertEquals(7, rows(steps));
    }

    @Test
    public void heartRateBloodPressureAndSleepOfAWeek() {
        Platform.signIn("parent@example.com", "123456");
        Activity heart = fromHome(R.id.heartrate_stv, HealthHearRateActivity.class);
        week(heart, "Heart rate: 88 bpm");
        assertEquals(2, rows(heart));
        week(fromHome(R.id.bloodpressure_stv, HealthBloodPressureActivity.class), "Blood pressure: 112/74 mmHg");
        Activity sleep = fromHome(R.id.sleep_stv, HealthSleepActivity.class);
        week(sleep, "Sleep 18.0 h   Deep sleep 6.7 h");
        assertEquals(2, rows(sleep));
    }

    @Test
    public void aWeekWithoutReadingsSaysSo() {
        Platform.signIn("parent@example.com", "123456");
        // Built without an intent from home; the screen still loads for the signed-in watch.
        Activity heart = Robolectric.buildActivity(HealthHearRateActivity.class).setup().get();
        week(heart, "Heart rate");
        // prev_tv loads another period that has no readings; the summary becomes the no-data
        // string and the list is empty.
        assertEquals(Platform.string(R.string.HealthVC_NoData), tap(heart, R.id.prev_tv));
        assertEquals(0, rows(heart));
    }

    @Test
    public void aWatchNoLongerFollowedShowsTheFailure() {
        TestSteps.signInWithNoWatch();
        Robolectric.buildActivity(HealthStepActivity.class).setup();
        // Here the failure string is App_Tips_Failed, unlike the NetWorkFailed string of a lost
        // connection.
        Platform.idleUntil(() -> Platform.string(R.string.App_Tips_Failed).equals(Platform.hud()));
    }

    @Test
    public void networkFailureIsShown() {
        Platform.signIn("parent@example.com", "123456");
        // Stopped after sign-in, so only the sleep screen's load fails.
        platform.stop();
        Robolectric.buildActivity(HealthSleepActivity.class).setup();
        Platform.idleUntil(() -> Platform.string(R.string.App_Tips_NetWorkFailed).equals(Platform.hud()));
    }
}
