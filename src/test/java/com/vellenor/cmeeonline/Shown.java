package com.vellenor.cmeeonline;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What a screen shows: the ProgressView HUD's message, the first text shown in a view. */
final class Shown {
    static String string(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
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
