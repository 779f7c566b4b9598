/*
 * Builds one Dialog lazily and reuses it across calls. display() switches between the spinner and
 * the result text. success() and failed() post hideRunnable on a main-thread handler to close the
 * HUD after RESULT_DURATION. Each display() and hide() first removes any pending hide, so an
 * earlier result's timer cannot close a newer HUD. Showing and dismissing are skipped once an
 * Activity context is destroyed.
 */
package com.vellenor.cmeeonline.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small progress HUD over the screen: a spinner while a request runs, then the result message,
 * which closes itself after a moment. Touches outside it do not close it.
 */
public class ProgressView {
    private static final long RESULT_DURATION = 1500;

    private final Context context;
    /**
     * Built on the main looper, so the delayed hide always runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };
    private Dialog dialog;
    private ProgressBar progressBar;
    private TextView messageText;

    public ProgressView(Context context) {
        this.context = context;
    }

    public void show() {
        show(null);
    }

    public void show(String message) {
        display(message, true);
    }

    public void success(String message) {
        display(message, false);
        handler.postDelayed(hideRunnable, RESULT_DURATION);
    }

    public void success(int resId) {
        success(context.getString(resId));
    }

    public void failed(String message) {
        display(message, false);
        handler.postDelayed(hideRunnable, RESULT_DURATION);
    }

    public void failed(int resId) {
        failed(context.getString(resId));
    }

    public void hide() {
        handler.removeCallbacks(hideRunnable);
        if (dialog != null && dialog.isShowing() && !isDestroyed()) {
            dialog.dismiss();
        }
    }

    private void display(String message, boolean spinning) {
        // Removing the pending hide matters. Calling failed() and then show() within 1.5 s would
        // otherwise close the new spinner when the old timer fires.
        handler.removeCallbacks(hideRunnable);
        if (dialog == null) {
            build();
        }
        progressBar.setVisibility(spinning ? View.VISIBLE : View.GONE);
        messageText.setText(message);
        // A null or empty message hides the text view, which leaves the spinner alone in the box.
        messageText.setVisibility(message == null || message.isEmpty() ? View.GONE : View.VISIBLE);
        // Android rejects a dialog shown on a destroyed Activity's window, so the HUD simply stays
        // hidden in that case.
        if (!dialog.isShowing() && !isDestroyed()) {
            dialog.show();
        }
    }

    private void build() {
        // Converts 16 dp to pixels. A density of 2.0 gives 32 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        // ARGB with alpha 0xCC (204 of 255), a mostly opaque black box.
        content.setBackgroundColor(0xCC000000);
        progressBar = new ProgressBar(context);
        content.addView(progressBar);
        messageText = new TextView(context);
        messageText.setTextColor(Color.WHITE);
        messageText.setGravity(Gravity.CENTER);
        content.addView(messageText);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            // A transparent window background means only the dark box shows, not the dialog's
            // default frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private boolean isDestroyed() {
        // A context that is not an Activity never counts as destroyed.
        return context instanceof Activity && ((Activity) context).isDestroyed();
    }
}
