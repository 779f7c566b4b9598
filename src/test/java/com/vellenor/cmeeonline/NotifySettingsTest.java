/*
 * Drives NotifyCenterActivity and AlarmActivity against the local test server for a signed-in
 * account with a watch. Each change is made through the screen's switch rows or time picker. The
 * test then checks one of three results: the HUD's "Saved" text, the value the server recorded, or
 * a freshly opened screen that loads the saved state back.
 */
package com.vellenor.cmeeonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Notification;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.allen.library.SuperTextView;
import com.vellenor.cmeeonline.ui.activity.AlarmActivity;
import com.vellenor.cmeeonline.ui.activity.NotifyCenterActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The push switches of a watch (job 51) and the quiet hours of the account's pushes (52). */
@RunWith(RobolectricTestRunner.class)
public class NotifySettingsTest {
    @Rule
    public final Platform platform = new Platform();

    /**
     * Sign-in stores the current watch's keys, which both screens load their settings for.
     */
    @Before
    public void signIn() {
        Platform.signIn("parent@example.com", "123456");
    }

    /** The screen the command menu's 7777 tile opens, once its switches are loaded. */
    private static NotifyCenterActivity open() {
        NotifyCenterActivity screen = Robolectric.buildActivity(NotifyCenterActivity.class).setup().get();
        SuperTextView battery = screen.findViewById(R.id.battery);
        // The battery switch is on in the server's data, so its checked state marks that the
        // switches have loaded.
        Platform.idleUntil(battery::getSwitchIsChecked);
        return screen;
    }

    private static SuperTextView row(android.app.Activity screen, int id) {
        return screen.findViewById(id);
    }

    @Test
    public void switchesAreSavedAndTurningSosOnTellsTheWatch() {
        NotifyCenterActivity screen = open();
        row(screen, R.id.Geo).setSwitchIsChecked(false);
        // Turning a switch off saves at once, and the HUD confirms it.
        Platform.idleUntil(() -> "Saved".equals(Platform.hud()));
        row(screen, R.id.sos).setSwitchIsChecked(false);
        row(screen, R.id.sos).setSwitchIsChecked(true);
        // Turning SOS back on makes the server record value "1" for this watch's command, which
        // the wait polls for.
        Platform.idleUntil(() -> "1".equals(platform.server().commandValue("865923040000011", "0087")));
        // A second screen reloads the switches, so the Geo switch being off shows the save was
        // kept.
        assertFalse(row(open(), R.id.Geo).getSwitchIsChecked());
    }

    @Test
    public void soundTurnedBackOnGivesTheNotificationsOfALoadWithSound() {
        NotifyCenterActivity screen = open();
        // Keeps the defaults as loaded, since turning sound back on must restore them exactly
        // rather than some fixed value.
        int loaded = JPushInterface.getDefaultPushNotificationBuilder().notificationDefaults;
        row(screen, R.id.sound_stv).setSwitchIsChecked(false);
        // With sound off, only the lights default is left on the push notifications.
        assertEquals(Notification.DEFAULT_LIGHTS, JPushInterface.getDefaultPushNotificationBuilder().notificationDefaults);
        row(screen, R.id.sound_stv).setSwitchIsChecked(true);
        assertEquals(loaded, JPushInterface.getDefaultPushNotificationBuilder().notificationDefaults);
    }

    @Test
    public void networkFailureIsShown() {
        platform.stop();
        Robolectric.buildActivity(NotifyCenterActivity.class).setup();
        // Without the server, the load of the switches fails and the HUD shows the network error.
        Platform.idleUntil(() -> Platform.string(R.string.App_Tips_NetWorkFailed).equals(Platform.hud()));
    }

    @Test
    public void quietHoursAreSaved() {
        open().findViewById(R.id.quiet_hours_stv).performClick();
        Intent intent = Platform.nextStarted();
        assertEquals(AlarmActivity.class.getName(), intent.getComponent().getClassName());
        AlarmActivity alarm = Robolectric.buildActivity(AlarmActivity.class, intent).setup().get();
        // The loaded start time is 08:00 in the server's data.
        Platform.idleUntil(() -> "08:00".equals(row(alarm, R.id.start_time_stv).getRightString()));
        alarm.findViewById(R.id.startTime_tv).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Sets the picker to 23:30; the positive button then saves it.
        picker.updateTime(23, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Platform.idleUntil(() -> "Saved".equals(Platform.hud()));

        // Opened without the intent and loaded from the server: the start time must be the saved
        // 23:30, and the end time keeps its 22:00.
        AlarmActivity again = Robolectric.buildActivity(AlarmActivity.class).setup().get();
        Platform.idleUntil(() -> "23:30".equals(row(again, R.id.start_time_stv).getRightString()));
        assertEquals("22:00", row(again, R.id.end_time_stv).getRightString());
    }
}
