/*
 * Built with a DeviceInfoActivity, it looks up each header and profile view by id in the given
 * root, casts it and stores it in the activity's fields, failing if any view is missing. Thirteen
 * of the views also get a debounced listener that forwards to the activity's single onViewClicked,
 * passing the clicked view. The raw views are kept here so unbind can detach those listeners after
 * clearing every field it set. unbind may run only once.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.allen.library.SuperTextView;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.view.PullScrollView;

/**
 * Binds DeviceInfoActivity's header and profile rows by id and routes the clickable ones to
 * onViewClicked.
 */
public class DeviceInfoActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null afterwards marks the binding as spent.
     */
    private DeviceInfoActivity target;

    /**
     * References to the thirteen clickable views, held only so unbind can remove their listeners
     * after the activity's own fields are nulled.
     */
    private View viewBackIv;
    private View viewCodeIv;
    private View viewSexStv;
    private View viewHeightStv;
    private View viewWeightStv;
    private View viewPhoneNumberStv;
    private View viewGradeStv;
    private View viewAddressStv;
    private View viewBirthDayStv;
    private View viewNickNameStv;
    private View viewBloodStv;
    private View viewSchoolStv;
    private View viewHeaderImg;

    /**
     * Uses the window's decor view as the root, so each id is searched across the whole activity
     * layout.
     */
    public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required, so construction throws if the layout lacks any of these ids. The
     * description string in the error names the field and, for clickable views, onViewClicked.
     */
    public DeviceInfoActivity_ViewBinding(final DeviceInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fetches the view untyped so it can be both cast into the field and
        // given a listener; castView then checks that it is an AppCompatImageButton.
        view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
        target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", AppCompatImageButton.class);
        viewBackIv = view;
        // DebouncingOnClickListener drops clicks on any debounced view until its re-enable post
        // has run on the main thread, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view itself, so the activity gets this exact view and can
                // tell it apart by id.
                target.onViewClicked(p0);
            }
        });
        // Same pattern as the back button: a required lookup, a checked cast, the view kept for
        // unbind, and a forwarding listener.
        view = Utils.findRequiredView(source, R.id.code_iv, "field 'codeIv' and method 'onViewClicked'");
        target.codeIv = Utils.castView(view, R.id.code_iv, "field 'codeIv'", AppCompatImageButton.class);
        viewCodeIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler use findRequiredViewAsType, which looks up and casts in one
        // step and keeps no copy here.
        target.pullScrollview = Utils.findRequiredViewAsType(source, R.id.pull_scrollview, "field 'pullScrollview'", PullScrollView.class);
        view = Utils.findRequiredView(source, R.id.header_img, "field 'headerImg' and method 'onViewClicked'");
        // The cast fails if the layout uses a class other than CircleImageView for header_img.
        target.headerImg = Utils.castView(view, R.id.header_img, "field 'headerImg'", CircleImageView.class);
        viewHeaderImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", AppCompatTextView.class);
        // From here on, each profile row is a SuperTextView bound the same way, and each row's
        // click reaches the same onViewClicked with the row's view as argument.
        view = Utils.findRequiredView(source, R.id.nickName_stv, "field 'nickName_stv' and method 'onViewClicked'");
        target.nickName_stv = Utils.castView(view, R.id.nickName_stv, "field 'nickName_stv'", SuperTextView.class);
        viewNickNameStv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The description string uses the field name phoneNumberStv, not the id phone_number_stv,
        // so a missing view is reported by field.
        view = Utils.findRequiredView(source, R.id.phone_number_stv, "field 'phoneNumberStv' and method 'onViewClicked'");
        target.phoneNumberStv = Utils.castView(view, R.id.phone_number_stv, "field 'phoneNumberStv'", SuperTextView.class);
        viewPhoneNumberStv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sex_stv, "field 'sex_stv' and method 'onViewClicked'");
        target.sex_stv = Utils.castView(view, R.id.sex_stv, "field 'sex_stv'", SuperTextView.class);
        viewSexStv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.height_stv, "field 'heightStv' and method 'onViewClicked'");
        target.heightStv = Utils.castView(view, R.id.height_stv, "field 'heightStv'", SuperTextView.class);
        viewHeightStv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.weight_stv, "field 'weightStv' and method 'onViewClicked'");
        target.weightStv = Utils.castView(view, R.id.weight_stv, "field 'weightStv'", SuperTextView.class);
        viewWeightStv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.grade_stv, "field 'gradeStv' and method 'onViewClicked'");
        target.gradeStv = Utils.castView(view, R.id.grade_stv, "field 'gradeStv'", SuperTextView.class);
        viewGradeStv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.address_stv, "field 'addressStv' and method 'onViewClicked'");
        target.addressStv = Utils.castView(view, R.id.address_stv, "field 'addressStv'", SuperTextView.class);
        viewAddressStv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.birth_day_stv, "field 'birthDayStv' and method 'onViewClicked'");
        target.birthDayStv = Utils.castView(view, R.id.birth_day_stv, "field 'birthDayStv'", SuperTextView.class);
        viewBirthDayStv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // sexIv and headerRl are bound without listeners, like nameTv and pullScrollview.
        target.sexIv = Utils.findRequiredViewAsType(source, R.id.sex_iv, "field 'sexIv'", AppCompatImageView.class);
        target.headerRl = Utils.findRequiredViewAsType(source, R.id.header_rl, "field 'headerRl'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.blood_stv, "field 'bloodStv' and method 'onViewClicked'");
        target.bloodStv = Utils.castView(view, R.id.blood_stv, "field 'bloodStv'", SuperTextView.class);
        viewBloodStv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.school_stv, "field 'schoolStv' and method 'onViewClicked'");
        target.schoolStv = Utils.castView(view, R.id.school_stv, "field 'schoolStv'", SuperTextView.class);
        viewSchoolStv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears the activity's bound fields, then detaches the thirteen listeners so none of them
     * keeps a reference to the activity.
     */
    @Override
    public void unbind() {
        DeviceInfoActivity target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before any clearing, so a repeated call is caught by the check above.
        this.target = null;

        // All seventeen fields set in the constructor are nulled, including the four that have no
        // listener.
        target.backIv = null;
        target.codeIv = null;
        target.pullScrollview = null;
        target.headerImg = null;
        target.nameTv = null;
        target.nickName_stv = null;
        target.phoneNumberStv = null;
        target.sex_stv = null;
        target.heightStv = null;
        target.weightStv = null;
        target.gradeStv = null;
        target.addressStv = null;
        target.birthDayStv = null;
        target.sexIv = null;
        target.headerRl = null;
        target.bloodStv = null;
        target.schoolStv = null;

        // Listeners are removed through the kept views rather than through target's fields, which
        // were already nulled above.
        viewBackIv.setOnClickListener(null);
        viewBackIv = null;
        viewCodeIv.setOnClickListener(null);
        viewCodeIv = null;
        viewSexStv.setOnClickListener(null);
        viewSexStv = null;
        viewHeightStv.setOnClickListener(null);
        viewHeightStv = null;
        viewWeightStv.setOnClickListener(null);
        viewWeightStv = null;
        viewPhoneNumberStv.setOnClickListener(null);
        viewPhoneNumberStv = null;
        viewGradeStv.setOnClickListener(null);
        viewGradeStv = null;
        viewAddressStv.setOnClickListener(null);
        viewAddressStv = null;
        viewBirthDayStv.setOnClickListener(null);
        viewBirthDayStv = null;
        viewNickNameStv.setOnClickListener(null);
        viewNickNameStv = null;
        viewBloodStv.setOnClickListener(null);
        viewBloodStv = null;
        viewSchoolStv.setOnClickListener(null);
        viewSchoolStv = null;
        viewHeaderImg.setOnClickListener(null);
        viewHeaderImg = null;
    }
}
