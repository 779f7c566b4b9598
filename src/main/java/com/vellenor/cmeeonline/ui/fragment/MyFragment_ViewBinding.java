/*
 * Binds MyFragment's views once its layout is inflated. The constructor looks up each required
 * view by id in the source view, casts it into the matching fragment field, and gives six of them
 * a debouncing click listener that forwards to onViewClicked. Each view that gets a listener is
 * also kept in its own field, so unbind can detach the listener without another lookup. unbind
 * clears the fragment's fields and these listeners and works once only; MyFragment calls it from
 * onDestroyView.
 */
package com.vellenor.cmeeonline.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.allen.library.SuperTextView;
import com.vellenor.cmeeonline.R;

public class MyFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target marks the binding as already cleared.
     */
    private MyFragment target;

    /**
     * Each of these fields holds one view that has a click listener, so the listener can be
     * removed later.
     */
    private View view7f09024e;
    private View view7f090404;
    private View view7f09019c;
    private View view7f0900b3;
    private View view7f090477;
    private View view7f090255;

    public MyFragment_ViewBinding(final MyFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming the field and method in its message, when the id is
        // missing from source; castView throws when the view is not of the expected class.
        view = Utils.findRequiredView(source, R.id.header_img, "field 'headerImg' and method 'onViewClicked'");
        target.headerImg = Utils.castView(view, R.id.header_img, "field 'headerImg'", CircleImageView.class);
        view7f09024e = view;
        // DebouncingOnClickListener ignores repeat clicks that come in quick succession, so rapid
        // taps do not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // name_tv and head_rl have no click handler, so they are only found and cast.
        target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.switch_map_stv, "field 'switch_map_stv' and method 'onViewClicked'");
        target.switch_map_stv = Utils.castView(view, R.id.switch_map_stv, "field 'switch_map_stv'", SuperTextView.class);
        view7f090404 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.head_rl = Utils.findRequiredViewAsType(source, R.id.head_rl, "field 'head_rl'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.change_pwd_stv, "field 'changePwdStv' and method 'onViewClicked'");
        target.changePwdStv = Utils.castView(view, R.id.change_pwd_stv, "field 'changePwdStv'", SuperTextView.class);
        view7f09019c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.about_stv, "field 'aboutStv' and method 'onViewClicked'");
        target.aboutStv = Utils.castView(view, R.id.about_stv, "field 'aboutStv'", SuperTextView.class);
        view7f0900b3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.update_stv, "field 'updateStv' and method 'onViewClicked'");
        target.updateStv = Utils.castView(view, R.id.update_stv, "field 'updateStv'", SuperTextView.class);
        view7f090477 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.help_feedback_stv, "field 'helpFeedbackStv' and method 'onViewClicked'");
        target.helpFeedbackStv = Utils.castView(view, R.id.help_feedback_stv, "field 'helpFeedbackStv'", SuperTextView.class);
        view7f090255 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is copied to a local first so that the null check and the cleanup below use
        // the same object.
        MyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields means the fragment no longer holds the old view tree after
        // onDestroyView.
        target.headerImg = null;
        target.name_tv = null;
        target.switch_map_stv = null;
        target.head_rl = null;
        target.changePwdStv = null;
        target.aboutStv = null;
        target.updateStv = null;
        target.helpFeedbackStv = null;

        // Listeners are detached before the references are dropped, so a late click on the old
        // views cannot reach onViewClicked.
        view7f09024e.setOnClickListener(null);
        view7f09024e = null;
        view7f090404.setOnClickListener(null);
        view7f090404 = null;
        view7f09019c.setOnClickListener(null);
        view7f09019c = null;
        view7f0900b3.setOnClickListener(null);
        view7f0900b3 = null;
        view7f090477.setOnClickListener(null);
        view7f090477 = null;
        view7f090255.setOnClickListener(null);
        view7f090255 = null;
    }
}
