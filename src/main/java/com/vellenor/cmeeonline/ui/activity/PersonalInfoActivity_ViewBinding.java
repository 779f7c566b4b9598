/*
 * Connects PersonalInfoActivity's annotated fields and click handler to the views of its layout,
 * following ButterKnife's Unbinder contract. The constructor looks up each required view by id,
 * casts the four SuperTextView rows and the avatar image into the activity's fields, and routes
 * clicks on six views to onViewClicked through debouncing listeners. It keeps its own reference to
 * each of those six views so that unbind can detach the listeners and clear every field exactly
 * once.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.allen.library.SuperTextView;
import com.vellenor.cmeeonline.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
    private PersonalInfoActivity target;

    private View nickNameStvView;
    private View emailStvView;
    private View phoneNumberStvView;
    private View deactivateStvView;
    private View switchingUserStvView;
    private View headRlView;

    /**
     * With no source view given, lookups run against the window's decor view, so the activity's
     * layout must already be set when this constructor runs.
     */
    public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
        this.target = target;

        // findRequiredView and findRequiredViewAsType throw when an id is absent from the layout
        // or the view has the wrong type, naming the field in the message.
        target.headerImg = Utils.findRequiredViewAsType(source, R.id.header_img, "field 'headerImg'", CircleImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.nickName_stv, "field 'nickNameStv' and method 'onViewClicked'");
        target.nickNameStv = Utils.castView(view, R.id.nickName_stv, "field 'nickNameStv'", SuperTextView.class);
        nickNameStvView = view;
        // DebouncingOnClickListener ignores clicks that arrive too soon after an earlier one,
        // which keeps a quick double tap from launching the same screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.email_stv, "field 'emailStv' and method 'onViewClicked'");
        target.emailStv = Utils.castView(view, R.id.email_stv, "field 'emailStv'", SuperTextView.class);
        emailStvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.phone_number_stv, "field 'phoneNumberStv' and method 'onViewClicked'");
        target.phoneNumberStv = Utils.castView(view, R.id.phone_number_stv, "field 'phoneNumberStv'", SuperTextView.class);
        phoneNumberStvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.deactivate_user, "field 'deactivateStv' and method 'onViewClicked'");
        target.deactivateStv = Utils.castView(view, R.id.deactivate_user, "field 'deactivateStv'", SuperTextView.class);
        deactivateStvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // switching_user_stv and head_rl have no activity field; the locals kept here are the only
        // references unbind can use to remove their listeners.
        view = Utils.findRequiredView(source, R.id.switching_user_stv, "method 'onViewClicked'");
        switchingUserStvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.head_rl, "method 'onViewClicked'");
        headRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PersonalInfoActivity target = this.target;
        // A second unbind throws instead of clearing the bindings again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerImg = null;
        target.nickNameStv = null;
        target.emailStv = null;
        target.phoneNumberStv = null;
        target.deactivateStv = null;

        // Removing each listener drops the anonymous callbacks, which hold the target activity,
        // from views that may outlive the binding.
        nickNameStvView.setOnClickListener(null);
        nickNameStvView = null;
        emailStvView.setOnClickListener(null);
        emailStvView = null;
        phoneNumberStvView.setOnClickListener(null);
        phoneNumberStvView = null;
        deactivateStvView.setOnClickListener(null);
        deactivateStvView = null;
        switchingUserStvView.setOnClickListener(null);
        switchingUserStvView = null;
        headRlView.setOnClickListener(null);
        headRlView = null;
    }
}
