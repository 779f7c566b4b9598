/*
 * Checks with Robolectric how the signed-in app reacts to push broadcasts, how it restarts the
 * push service, and how it handles an uncaught exception. The push helper broadcasts an intent
 * carrying the JPush extras, drains the main looper so the receiver runs, and returns the dialog
 * the App singleton then holds. Each push test presses that dialog's positive button and follows
 * where it leads. The crash tests put a recording handler in place before CrashHandlerUtil is
 * initialised, so they can see whether the crash is passed on, both with the fake server running
 * and with it stopped.
 */
package com.vellenor.cmeeonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.vellenor.cmeeonline.event.MessageUnreadEvent;
import com.vellenor.cmeeonline.ui.activity.LoginActivity;
import com.vellenor.cmeeonline.ui.activity.MainActivity;
import com.vellenor.cmeeonline.utils.CrashHandlerUtil;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push messages (job 6), keeping push alive (61) and the crash upload (62). */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * JUnit builds a new test instance for each test, so every test gets its own rule; through it
     * the test reads the fake server or stops it.
     */
    @Rule
    public final Platform platform = new Platform();

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPref sp = SharedPref.getInstance(app);

    @Before
    public void signIn() {
        // Every test starts with this account signed in, so there is a stored token for the logout
        // test to clear and a UserId for the alias check.
        Platform.signIn("parent@example.com", "123456");
    }

    /** Delivers what the push service would: a notification with the JpushModel as its extra. */
    private MaterialDialog push(String action, String message, String jpushModel) {
        // The category and package are the app's own, so the broadcast goes only to the app's
        // receiver. The text is set as both alert and message, so whichever extra the receiver
        // reads holds it.
        app.sendBroadcast(new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_ALERT, message).putExtra(JPushInterface.EXTRA_MESSAGE, message)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7).putExtra(JPushInterface.EXTRA_EXTRA, jpushModel));
        // Robolectric queues broadcast delivery on the main looper, so the receiver has not run,
        // and no dialog exists, until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        return App.getInstance().getDialog();
    }

    @Test
    public void notificationOffersTheMessageTab() {
        // The registration ID that JPush reports must already be stored, which shows that signing
        // in saved it.
        assertEquals(JPushInterface.getRegistrationID(app), sp.getString(Constant.SPString.JPUSH_REGISTRATION_ID, ""));
        Robolectric.buildActivity(MainActivity.class).setup();
        // This drops whatever MainActivity started during setup, so the next started intent is the
        // one the dialog's button launches.
        shadowOf(app).clearNextStartedActivities();
        List<Integer> unread = new ArrayList<>();
        // Records the tag of each unread event, so the test can check that exactly one, with tag
        // 1, is posted by the click.
        BusProvider.getBus().toObservable(MessageUnreadEvent.class).subscribe(e -> unread.add(e.getTag()));

        MaterialDialog dialog = push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "Sam asks to follow Lily", "{\"DataType\":\"1\"}");
        assertEquals("Sam asks to follow Lily", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Intent jump = Platform.nextStarted();
        assertEquals(MainActivity.class.getName(), jump.getComponent().getClassName());
        // The -1 default tells a missing extra apart from the expected tab index 2.
        assertEquals(2, jump.getIntExtra("jump", -1));
        assertEquals(List.of(1), unread);

        AtomicInteger shown = new AtomicInteger();
        // MessagesTest.main opens MainActivity from the jump intent and updates shown. Waiting for
        // shown to reach 2 lets the tab's data arrive before its rows are counted.
        View tab = MessagesTest.messagePage(MessagesTest.main(jump, shown));
        Platform.idleUntil(() -> shown.get() == 2);
        assertEquals(1, MessagesTest.rows(tab));
        MessagesTest.deleteFirst(tab);
        // Deletion is asynchronous, so the test waits until the single row is gone.
        Platform.idleUntil(() -> MessagesTest.rows(tab) == 0);
    }

    @Test
    public void signedInElsewhereLogsOut() {
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(app).clearNextStartedActivities();
        // This push comes as a plain message rather than a notification, and its dialog still has
        // to appear.
        MaterialDialog dialog = push(JPushInterface.ACTION_MESSAGE_RECEIVED, "Signed in on another phone", "{\"DataType\":\"99\"}");
        assertEquals("Signed in on another phone", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), Platform.nextStarted().getComponent().getClassName());
        // After the logout the stored Access_Token must read as empty.
        assertEquals("", sp.getString("Access_Token", ""));
        assertTrue(JPushInterface.isPushStopped(app));
    }

    @Test
    public void mainKeepsPushAlive() {
        // Push is stopped first, so that only MainActivity starting NimService can bring it back.
        App.getInstance().stopJPush();
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(NimService.class.getName(), service.getComponent().getClassName());
        // Robolectric records started services but does not run them, so the service is built and
        // created by hand from the recorded intent.
        Robolectric.buildService(NimService.class, service).create();
        assertFalse(JPushInterface.isPushStopped(app));
        // The alias is "U" followed by the stored UserId; for example, UserId 12 gives "U12".
        assertEquals("U" + sp.getInt("UserId", -1), JPushInterface.getAlias());
    }

    @Test
    public void crashIsUploadedAndHandedOn() {
        // Two entries, a thread and a throwable, mean the previous handler was called exactly
        // once.
        assertEquals(2, crash().size());
        assertTrue(platform.server().remoteLogs().get(0).contains("IllegalStateException: boom"));
    }

    @Test
    public void crashWithoutNetworkIsStillHandedOn() {
        // With the fake server stopped the upload cannot succeed, yet the crash must still reach
        // the previous handler.
        platform.stop();
        assertEquals(2, crash().size());
    }

    /** A crash on a thread, as the app installs its handler; what the handler before it heard. */
    private List<Object> crash() {
        List<Object> heard = new ArrayList<>();
        // This recorder is the default handler at the moment init runs, so CrashHandlerUtil takes
        // it as the handler to pass crashes on to.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            heard.add(t);
            heard.add(e);
        });
        CrashHandlerUtil.getInstance().init(app);
        // The default handler is now the one init installed, so this call goes through the app's
        // crash path.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        // Clearing the default and running init again takes the recorder out of the handler chain,
        // so later tests do not add to this list.
        Thread.setDefaultUncaughtExceptionHandler(null);
        CrashHandlerUtil.getInstance().init(app);
        return heard;
    }
}
