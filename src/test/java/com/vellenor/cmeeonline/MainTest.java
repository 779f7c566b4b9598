/*
 * Opens MainActivity on a signed-in account and checks three things: the default home page, the
 * page chosen by the "jump" extra, and the update prompt. It reads results from the views and
 * dialogs once the server's replies have reached the main looper. The unread mark is driven by
 * posting to the app's event bus. Re-delivering the jump intent to the running activity shows how
 * it switches back to the Message tab.
 */
package com.vellenor.cmeeonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.vellenor.cmeeonline.event.MessageUnreadEvent;
import com.vellenor.cmeeonline.ui.activity.MainActivity;
import com.vellenor.cmeeonline.ui.fragment.HomeFragment;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The main screen: its home tab, the "jump" extra with the unread mark, and the version check. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    @Rule
    public final Platform platform = new Platform();

    /**
     * Logs in and loads the watch list, so the current watch's keys are stored before MainActivity
     * reads them.
     */
    @Before
    public void signIn() {
        Platform.signIn("parent@example.com", "123456");
    }

    @Test
    public void homeTabShowsTheCurrentWatch() {
        // setup() runs create, start and resume, so the pages and their first requests exist at
        // once.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.tabRbHome.isChecked());
        ViewPager pager = main.findViewById(R.id.main_view_pager);
        // Page 0 of the pager is the home page, and it is the first fragment the manager holds.
        assertEquals(0, pager.getCurrentItem());
        View home = main.getSupportFragmentManager().getFragments().get(0).getView();
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment);
        TextView battery = home.findViewById(R.id.electricity_tv);
        // The battery text arrives with a server reply, so this waits for the value in the
        // server's data rather than reading it at once.
        Platform.idleUntil(() -> "81%".equals(battery.getText().toString()));
        // Read only after the battery wait, with no wait of its own.
        assertEquals("Lily", ((TextView) home.findViewById(R.id.name_tv)).getText().toString());
    }

    @Test
    public void jumpOpensTheMessageTabAndClearsItsMark() {
        // A "jump" extra of 2 selects pager page 2, the Message tab.
        Intent jump = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("jump", 2);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, jump).setup();
        MainActivity main = controller.get();
        ViewPager pager = main.findViewById(R.id.main_view_pager);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(((RadioButton) main.findViewById(R.id.tab_rb_message)).isChecked());

        // Leaves the Message tab first; the posted unread count of 1 then shows the mark while
        // another tab is selected.
        main.tabRbHome.performClick();
        BusProvider.getBus().post(new MessageUnreadEvent(1));
        View mark = main.findViewById(R.id.message_unread_v);
        assertEquals(View.VISIBLE, mark.getVisibility());
        // newIntent hands the same intent to the running activity, which goes back to page 2 and
        // hides the mark.
        controller.newIntent(jump);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.GONE, mark.getVisibility());
    }

    @Test
    public void newerVersionOffersTheDownload() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The version check runs on start-up; waiting for a MaterialDialog skips any HUD that may
        // be the latest dialog meanwhile.
        Platform.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Main_NewVersion),
                dialog.getContentView().getText().toString());
        // Accepting the prompt starts a VIEW intent for the download, whose link ends in ".apk".
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Intent download = Platform.nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getData().toString().endsWith(".apk"));
    }
}
