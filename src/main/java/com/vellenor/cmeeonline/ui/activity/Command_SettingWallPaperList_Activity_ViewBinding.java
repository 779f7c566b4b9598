/*
 * Connects the add_wallpaper view's click to Command_SettingWallPaperList_Activity.onViewClicked
 * through a DebouncingOnClickListener, which ignores taps in quick succession. unbind detaches
 * that listener and clears both fields; calling it a second time throws IllegalStateException.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenor.cmeeonline.R;

public class Command_SettingWallPaperList_Activity_ViewBinding implements Unbinder {
    private Command_SettingWallPaperList_Activity target;

    /**
     * Kept so that unbind can remove the click listener from the same view.
     */
    private View view2131296500;

    public Command_SettingWallPaperList_Activity_ViewBinding(Command_SettingWallPaperList_Activity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public Command_SettingWallPaperList_Activity_ViewBinding(final Command_SettingWallPaperList_Activity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.add_wallpaper, "method 'onViewClicked'");
        view2131296500 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        Command_SettingWallPaperList_Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        view2131296500.setOnClickListener(null);
        view2131296500 = null;


    }
}
