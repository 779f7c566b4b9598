/*
 * Exercises two lists against the local test server: the alarm list on BaojingActivity and the
 * notification list in the Message tab of MainActivity. The static helpers open these screens the
 * way a user would, by tapping the home page's message button or the tab button. They read rows
 * from the RecyclerView with the id recyclerView, idling the main looper first so pending adapter
 * updates and layout have landed. The elsewhere helper posts to the server with the app's own
 * stored token, to change data behind the app's back. The tests then check that the app shows the
 * server's refusal.
 */
package com.vellenor.cmeeonline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellenor.cmeeonline.model.ExceptionMessageListModel;
import com.vellenor.cmeeonline.model.RequestListModel;
import com.vellenor.cmeeonline.ui.activity.BaojingActivity;
import com.vellenor.cmeeonline.ui.activity.MainActivity;
import com.vellenor.cmeeonline.ui.fragment.MessageFragment;
import com.vellenor.cmeeonline.ui.fragment.NotificationFragment;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The alarm messages opened from the home tab (job 53), the notifications of the Message tab (54)
 * and answering a request to follow a watch there (55).
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    @Rule
    public final Platform platform = new Platform();

    /**
     * Holds the token the app stored at sign-in, which elsewhere reuses.
     */
    private final SharedPref sp = SharedPref.getInstance(RuntimeEnvironment.getApplication());
    /**
     * Incremented by main's adapter observer each time the notification list reports a change.
     */
    private final AtomicInteger shown = new AtomicInteger();

    /** The alarm screen, as the home tab's message button opens it. */
    private static View alarms() {
        // Builds a fresh MainActivity each call, so a second call loads the alarms anew from the
        // server.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.message_radio_btn).performClick();
        Intent intent = Platform.nextStarted();
        assertEquals(BaojingActivity.class.getName(), intent.getComponent().getClassName());
        // Returns the decor view, so lookups reach every view in BaojingActivity's window.
        return root(Robolectric.buildActivity(BaojingActivity.class, intent).setup().get());
    }

    /**
     * MainActivity as the intent opens it, counting in shown the replies its Message tab's list has
     * shown: each load sends two requests, and a row is tapped only after the last reply is shown.
     */
    static MainActivity main(Intent intent, AtomicInteger shown) {
        // The callbacks must be registered before setup(), or the notification page's view would
        // already exist and its first load would go uncounted.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent);
        main.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager manager, Fragment page, View view, Bundle state) {
                if (page instanceof NotificationFragment) {
                    // The observer is attached when the view is created, so it counts every change
                    // from the first load on.
                    list(view).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                        @Override
                        public void onChanged() {
                            shown.incrementAndGet();
                        }
                    });
                }
            }
        }, true);
        return main.setup().get();
    }

    /** The Message tab's page, opened by its tab button. */
    private static View messageTab(MainActivity main) {
        main.findViewById(R.id.tab_rb_message).performClick();
        return messagePage(main);
    }

    static View messagePage(MainActivity main) {
        // Throws NoSuchElementException if no MessageFragment has been added yet.
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MessageFragment).findFirst().get().getView();
    }

    private View messageTab() {
        // Opens MainActivity with no extras, counting into this test's shown counter.
        return messageTab(main(null, shown));
    }

    private static View root(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    private static RecyclerView list(View screen) {
        return screen.findViewById(R.id.recyclerView);
    }

    static int rows(View screen) {
        // Idling first lets reply handlers posted to the main looper update the adapter before the
        // count is read.
        shadowOf(Looper.getMainLooper()).idle();
        return list(screen).getAdapter().getItemCount();
    }

    private static View row(View screen, int position, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        // RecyclerView finds a holder only for a row that is laid out, so the looper is idled
        // first to run layout.
        return list(screen).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static Object item(View screen) {
        // The first data item of the adapter, cast by each caller to the model its list holds.
        return ((BaseQuickAdapter<?>) list(screen).getAdapter()).getData().get(0);
    }

    /** Taps Edit, the first row, then Delete. */
    static void deleteFirst(View screen) {
        View edit = screen.findViewById(R.id.edit_tv);
        edit.performClick();
        row(screen, 0, R.id.item_exception_stv).performClick();
        // The second Edit tap confirms the deletion of the selected row.
        edit.performClick();
    }

    /** Home, then the Message tab again. */
    private static MainActivity again(View messageTab) {
        // The Message tab view's context is the MainActivity that holds it.
        MainActivity main = (MainActivity) messageTab.getContext();
        // Switching to Home lets messageTab's next tab click open the Message tab anew.
        main.tabRbHome.performClick();
        return main;
    }

    /** What the screen's progress page says instead of its list. */
    private static String page(View screen) {
        // Platform.text returns the first visible non-empty text, so this is the message on the
        // progress page, or null if none is shown.
        return Platform.text(screen.findViewById(R.id.progress_activity));
    }

    /** What another phone of the same account does meanwhile. */
    private void elsewhere(String path, String json) throws Exception {
        // Carries the app's own token in the Token header, so the server treats it as the same
        // account.
        new OkHttpClient().newCall(new Request.Builder().url(platform.server().url() + path)
                .header("Token", sp.getString("Access_Token", ""))
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute().close();
    }

    @Test
    public void alarmsAreListedAndDeleted() {
        Platform.signIn("parent@example.com", "123456");
        View screen = alarms();
        // The server's data holds 3 alarms for this account. One deletion leaves 2, and a freshly
        // opened screen must also list 2, which shows the deletion reached the server.
        Platform.idleUntil(() -> rows(screen) == 3);
        deleteFirst(screen);
        Platform.idleUntil(() -> rows(screen) == 2);
        View again = alarms();
        Platform.idleUntil(() -> rows(again) == 2);
    }

    @Test
    public void noAlarmsShowTheEmptyPage() {
        TestSteps.signInWithNoWatch();
        View screen = alarms();
        // With no alarms the progress page shows the no-data text, and Edit is hidden.
        Platform.idleUntil(() -> Platform.string(R.string.App_NoData).equals(page(screen)));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.edit_tv).getVisibility());
    }

    @Test
    public void alarmsWithoutNetworkShowTheErrorPage() {
        Platform.signIn("parent@example.com", "123456");
        // Stopped only after sign-in, so only the alarm load fails.
        platform.stop();
        View screen = alarms();
        Platform.idleUntil(() -> Platform.string(R.string.App_Tips_NetWorkFailed).equals(page(screen)));
    }

    @Test
    public void deletingAnAlarmDeletedElsewhereShowsTheServersMessage() throws Exception {
        Platform.signIn("parent@example.com", "123456");
        View screen = alarms();
        Platform.idleUntil(() -> rows(screen) == 3);
        int id = ((ExceptionMessageListModel.ItemsBean) item(screen)).ExceptionID;
        // Ids is the id followed by a comma, e.g. id 12 gives "12,".
        elsewhere("AuthShare/DelMessage", "{\"Ids\":\"" + id + ",\",\"TypeId\":1}");
        deleteFirst(screen);
        // The server refuses the second deletion and its message shows in the HUD, while the list
        // keeps all 3 rows.
        Platform.idleUntil(() -> "None of these messages exists".equals(Platform.hud()));
        assertEquals(3, rows(screen));
    }

    @Test
    public void notificationsAreListedAndDeleted() {
        Platform.signIn("parent@example.com", "123456");
        View main = messageTab();
        // Four changes are two loads of two requests each; tapping earlier could let a late reply
        // refill the list.
        Platform.idleUntil(() -> shown.get() == 4);
        assertEquals(1, rows(main));
        deleteFirst(main);
        Platform.idleUntil(() -> rows(main) == 0);
        // Reopening the tab reloads from the server, so the empty page proves the deletion was
        // stored.
        messageTab(again(main));
        Platform.idleUntil(() -> Platform.string(R.string.App_NoData).equals(page(main)));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.edit_tv).getVisibility());
    }

    @Test
    public void notificationsWithNoWatchAskToAddOne() {
        TestSteps.signInWithNoWatch();
        View main = messageTab();
        Platform.idleUntil(() -> Platform.string(R.string.App_NoBinding).equals(page(main)));
    }

    @Test
    public void notificationsWithoutNetworkShowTheErrorPage() {
        Platform.signIn("parent@example.com", "123456");
        platform.stop();
        View main = messageTab();
        Platform.idleUntil(() -> Platform.string(R.string.App_Tips_NetWorkFailed).equals(page(main)));
    }

    @Test
    public void aRequestToFollowIsAccepted() {
        Platform.signIn("parent@example.com", "123456");
        View main = messageTab();
        Platform.idleUntil(() -> shown.get() == 4);
        // Accepting hides the row's accept button, and the reloaded row has lost its reject button
        // too, so the answer was stored.
        row(main, 0, R.id.accept_btn).performClick();
        Platform.idleUntil(() -> row(main, 0, R.id.accept_btn).getVisibility() == View.GONE);
        messageTab(again(main));
        Platform.idleUntil(() -> rows(main) == 1 && row(main, 0, R.id.reject_btn).getVisibility() == View.GONE);
    }

    @Test
    public void aRequestAnsweredElsewhereShowsTheServersMessage() throws Exception {
        Platform.signIn("parent@example.com", "123456");
        View main = messageTab();
        Platform.idleUntil(() -> rows(main) == 1);
        int id = ((RequestListModel) item(main)).RequestId;
        // Answers the same request from another phone first, so the app's reject hits an already
        // answered request.
        elsewhere("AuthShare/Process", "{\"RequestId\":" + id + ",\"TypeId\":0}");
        row(main, 0, R.id.reject_btn).performClick();
        // This refusal arrives as a toast, not in the HUD.
        Platform.idleUntil(() -> "This request was already answered".equals(ShadowToast.getTextOfLatestToast()));
    }
}
