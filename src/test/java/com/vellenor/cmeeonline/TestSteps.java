package com.vellenor.cmeeonline;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellenor.cmeeonline.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Steps the push, message, family and health tests share: what a screen shows (the ProgressView
 * HUD's message, the first text shown in a view), and a signed-in user whose only watch is gone.
 */
final class TestSteps {
    static String string(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    /** 13800000002 signed in, having left the only watch it followed (its Id stays stored). */
    static void signInWithNoWatch() {
        Platform.signIn("13800000002", "654321");
        SharedPref sp = SharedPref.getInstance(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new DeviceListUtil(host).unBindDevice(sp.getInt("Id", -1), 0, sp.getInt("UserId", -1));
        Platform.idleUntil(() -> "The watch was unbound".equals(progressMessage()));
        new DeviceListUtil(host).personDeviceList();
        Platform.idleUntil(() -> sp.getInt("DeviceCount", -1) == 0);
    }

    /** The message of the dialog shown last (the ProgressView HUD), or null when none is up. */
    static String progressMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : text(dialog.getWindow().getDecorView());
    }

    /** The first non-empty text shown in the view, or null. */
    static String text(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = text(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
