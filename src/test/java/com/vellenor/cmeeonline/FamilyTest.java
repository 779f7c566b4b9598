/*
 * Robolectric tests that drive MainActivity's family tab against the server behind the Platform
 * rule. Each test signs in, opens the tab and waits for the expected member count. It then opens
 * the second row's menu and checks one of three things: the row, a freshly loaded tab, or the HUD
 * message. familyTab stores the activity it builds in main, and choose and the started-activity
 * checks read that field, so familyTab must run first. Row lookups idle the main looper before
 * reading view holders.
 */
package com.vellenor.cmeeonline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.allen.library.SuperTextView;
import com.vellenor.cmeeonline.ui.activity.AddDeviceRelationActivity;
import com.vellenor.cmeeonline.ui.activity.MainActivity;
import com.vellenor.cmeeonline.ui.fragment.FamilyFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The family members of the current watch on the Family tab (job 56). */
@RunWith(RobolectricTestRunner.class)
public class FamilyTest {
    /**
     * Kept as a field so networkFailureIsShown can call stop() on it after signing in.
     */
    @Rule
    public final Platform platform = new Platform();

    /**
     * Replaced by every familyTab call, so shadowOf(main) always refers to the most recently built
     * activity.
     */
    private MainActivity main;

    /** The Family tab of the Cmee Play 2's admin: Dad (Alex) and Mum (Sam). */
    private RecyclerView familyTab(int members) {
        // A new activity on each call, so a second call lists what the server now holds rather
        // than what the first screen changed locally.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_rb_family).performClick();
        // get() throws NoSuchElementException if the tab click did not add a FamilyFragment.
        RecyclerView list = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FamilyFragment).findFirst().get().getView().findViewById(R.id.recyclerView);
        // The list fills asynchronously, so this waits for the adapter to report exactly this many
        // members.
        Platform.idleUntil(() -> list.getAdapter().getItemCount() == members);
        return list;
    }

    private static SuperTextView row(RecyclerView list, int position) {
        // Pending layout must run first; findViewHolderForAdapterPosition returns null for an
        // unbound position and the next call would throw.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_family_stv);
    }

    /** Sam's "more" icon, then a choice of its menu. */
    private static void choose(RecyclerView list, int item) {
        row(list, 1).getRightIconIV().performClick();
        // The item id picks which entry of the just-opened menu dialog is pressed.
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
    }

    @Test
    public void membersAreListedAndRelabelled() {
        Platform.signIn("parent@example.com", "123456");
        RecyclerView list = familyTab(2);
        assertEquals("Mum(Sam)", text(row(list, 1)));
        // dialog_item2 is expected to start AddDeviceRelationActivity for a result, which the next
        // two lines check.
        choose(list, R.id.dialog_item2);
        Intent relation = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(AddDeviceRelationActivity.class.getName(), relation.getComponent().getClassName());
        // Hands the activity a result with the "relation" extra, as the picker would, and expects
        // the row label to become the new relation followed by the name in parentheses.
        shadowOf(main).receiveResult(relation, Activity.RESULT_OK, new Intent().putExtra("relation", "Aunt"));
        Platform.idleUntil(() -> "Aunt(Sam)".equals(text(row(list, 1))));
        // Reopening the tab reloads from the server, so the label check proves the change was
        // saved.
        RecyclerView again = familyTab(2);
        assertEquals("Aunt(Sam)", text(row(again, 1)));
    }

    @Test
    public void theAdminIsHandedOver() {
        Platform.signIn("parent@example.com", "123456");
        RecyclerView list = familyTab(2);
        choose(list, R.id.dialog_item3);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // After dialog_item3 and the confirmation, the second row must show this string on its
        // right and hide its menu icon.
        String gm = Platform.string(R.string.GuardianListVC_GM);
        Platform.idleUntil(() -> list.getAdapter().getItemCount() == 2 && gm.equals(row(list, 1).getRightString()));
        assertEquals(View.INVISIBLE, row(list, 1).getRightIconIV().getVisibility());
    }

    @Test
    public void aMemberIsRemoved() {
        Platform.signIn("parent@example.com", "123456");
        RecyclerView list = familyTab(2);
        choose(list, R.id.dialog_item1);
        Platform.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        // Reopening waits for a count of one, so the removal must have been stored by the server.
        familyTab(1);
    }

    @Test
    public void aWatchNoLongerFollowedShowsTheServersMessage() {
        TestSteps.signInWithNoWatch();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_rb_family).performClick();
        // With no watch bound, the tab's load is expected to surface the server's own message in
        // the HUD.
        Platform.idleUntil(() -> "This watch is not bound to your account".equals(Platform.hud()));
    }

    @Test
    public void networkFailureIsShown() {
        Platform.signIn("parent@example.com", "123456");
        // Stopped after sign-in, so only the tab's load meets the network failure.
        platform.stop();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_rb_family).performClick();
        Platform.idleUntil(() -> Platform.string(R.string.App_Tips_NetWorkFailed).equals(Platform.hud()));
    }

    private static String text(SuperTextView row) {
        return Platform.text(row);
    }
}
