/*
 * Connects the header_img view's click to Command_SettingWallPaper_Activity.onViewClicked with a
 * DebouncingOnClickListener, which ignores taps in quick succession. unbind removes the listener
 * and nulls both fields; calling it twice throws IllegalStateException.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenor.cmeeonline.R;

public class Command_SettingWallPaper_Activity_ViewBinding implements Unbinder {
    private Command_SettingWallPaper_Activity target;

    /**
     * Held so that unbind can take the listener off the same view.
     */
    private View view2131296846;

    public Command_SettingWallPaper_Activity_ViewBinding(Command_SettingWallPaper_Activity target) {
        // Uses the window's decor view as the search root, so the content view must already be in
        // place.
        this(target, target.getWindow().getDecorView());
    }

    public Command_SettingWallPaper_Activity_ViewBinding(final Command_SettingWallPaper_Activity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.header_img, "method 'onViewClicked'");
        view2131296846 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        Command_SettingWallPaper_Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        view2131296846.setOnClickListener(null);
        view2131296846 = null;


    }
}
