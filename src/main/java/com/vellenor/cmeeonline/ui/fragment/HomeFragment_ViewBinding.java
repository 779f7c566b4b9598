/*
 * Connects the view fields of a HomeFragment to the views in its inflated layout, and routes
 * clicks on thirteen of those views to target.onViewClicked. Each view is found by id, cast to the
 * field's declared type and stored on target; every view that gets a click listener is also kept
 * in one of this class's own view fields. unbind reverses this in two passes, nulling every target
 * field and then removing each stored listener, and it may run only once.
 */
package com.vellenor.cmeeonline.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.allen.library.SuperTextView;
import com.amap.api.maps.TextureMapView;
import com.google.android.gms.maps.MapView;
import com.vellenor.cmeeonline.R;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    /**
     * Each of these view fields holds one clickable view so unbind can remove its listener later;
     * two of them have no matching field on target.
     */
    private View view2103;

    private View view210b;

    private View view20ed;

    private View view10b9;

    private View view0067;

    private View view0103;

    private View view0dd5;

    private View view0f6b;

    private View view0fe0;

    private View view0fdf;

    private View view0fe2;

    private View view107e;

    private View view1006;

    /**
     * Every lookup below is required, so the layout must contain each id, including both map
     * views, or binding fails at this point. target is final because the anonymous listeners call
     * it.
     */
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        // Reused for each view that needs both a target field and a click listener.
        View view;
        target.springView = Utils.findRequiredViewAsType(source, R.id.springview, "field 'springView'", SpringView.class);
        // findRequiredView returns the plain View so the listener can be attached to it; castView
        // then checks that it really is a CircleImageView before storing it.
        view = Utils.findRequiredView(source, R.id.header_img, "field 'headerImg' and method 'onViewClicked'");
        target.headerImg = Utils.castView(view, R.id.header_img, "field 'headerImg'", CircleImageView.class);
        view2103 = view;
        // DebouncingOnClickListener drops clicks that arrive before its reset runs on the main
        // thread, so a quick double tap calls onViewClicked once. The clicked view is passed
        // through, so one handler method serves all thirteen views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Two map views are bound, an AMap TextureMapView and a Google Maps MapView, and both ids
        // must be present in the layout.
        target.gaodeMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'gaodeMapView'", TextureMapView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", AppCompatTextView.class);
        // Views bound with findRequiredViewAsType get no listener and need no extra field.
        target.status_iv = Utils.findRequiredViewAsType(source, R.id.status_iv, "field 'status_iv'", ImageView.class);
        target.electricityIv = Utils.findRequiredViewAsType(source, R.id.electricity_iv, "field 'electricityIv'", AppCompatImageView.class);
        target.electricityTv = Utils.findRequiredViewAsType(source, R.id.electricity_tv, "field 'electricityTv'", AppCompatTextView.class);
        target.moreList = Utils.findRequiredViewAsType(source, R.id.more_list, "field 'moreList'", AppCompatImageView.class);
        // The location, call, chat and more rows follow the same pattern: find, cast to
        // LinearLayout, keep the view, attach the debounced listener.
        view = Utils.findRequiredView(source, R.id.location_ll, "field 'locationLl' and method 'onViewClicked'");
        target.locationLl = Utils.castView(view, R.id.location_ll, "field 'locationLl'", LinearLayout.class);
        view210b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.call_ll, "field 'callLl' and method 'onViewClicked'");
        target.callLl = Utils.castView(view, R.id.call_ll, "field 'callLl'", LinearLayout.class);
        view20ed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.chat_ll, "field 'chatLl' and method 'onViewClicked'");
        target.chatLl = Utils.castView(view, R.id.chat_ll, "field 'chatLl'", LinearLayout.class);
        view10b9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.more_ll, "field 'moreLl' and method 'onViewClicked'");
        target.moreLl = Utils.castView(view, R.id.more_ll, "field 'moreLl'", LinearLayout.class);
        view0067 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.location_iv = Utils.findRequiredViewAsType(source, R.id.location_iv, "field 'location_iv'", ImageView.class);
        // message_radio_btn is cast to LinearLayout, not to a button; if the layout's view has
        // another type, castView fails here.
        view = Utils.findRequiredView(source, R.id.message_radio_btn, "field 'message_radio_btn' and method 'onViewClicked'");
        target.message_radio_btn = Utils.castView(view, R.id.message_radio_btn, "field 'message_radio_btn'", LinearLayout.class);
        view0103 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.call_iv = Utils.findRequiredViewAsType(source, R.id.call_iv, "field 'call_iv'", ImageView.class);
        target.chat_iv = Utils.findRequiredViewAsType(source, R.id.chat_iv, "field 'chat_iv'", ImageView.class);
        target.more_iv = Utils.findRequiredViewAsType(source, R.id.more_iv, "field 'more_iv'", ImageView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
        // locationStv is display-only, unlike the four SuperTextView rows below, which all forward
        // clicks.
        target.locationStv = Utils.findRequiredViewAsType(source, R.id.location_stv, "field 'locationStv'", SuperTextView.class);
        // Step, heart rate, blood pressure and sleep rows each get their own stored view and
        // listener.
        view = Utils.findRequiredView(source, R.id.step_stv, "field 'stepStv' and method 'onViewClicked'");
        target.stepStv = Utils.castView(view, R.id.step_stv, "field 'stepStv'", SuperTextView.class);
        view0dd5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.heartrate_stv, "field 'heartrateStv' and method 'onViewClicked'");
        target.heartrateStv = Utils.castView(view, R.id.heartrate_stv, "field 'heartrateStv'", SuperTextView.class);
        view0f6b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bloodpressure_stv, "field 'bloodpressureStv' and method 'onViewClicked'");
        target.bloodpressureStv = Utils.castView(view, R.id.bloodpressure_stv, "field 'bloodpressureStv'", SuperTextView.class);
        view0fe0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sleep_stv, "field 'sleepStv' and method 'onViewClicked'");
        target.sleepStv = Utils.castView(view, R.id.sleep_stv, "field 'sleepStv'", SuperTextView.class);
        view0fdf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // progressActivity and the views down to googleMapView have no listener, apart from
        // trunk_activation_btn.
        target.progressActivity = Utils.findRequiredViewAsType(source, R.id.progress_activity, "field 'progressActivity'", ProgressActivity.class);
        target.trunk_rl = Utils.findRequiredViewAsType(source, R.id.trunk_rl, "field 'trunk_rl'", LinearLayout.class);
        target.container_sub = Utils.findRequiredViewAsType(source, R.id.container_sub, "field 'container_sub'", ConstraintLayout.class);
        // trunk_activation_btn is the only Button bound here, and it also forwards its click to
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.trunk_activation_btn, "field 'trunk_activation_btn' and method 'onViewClicked'");
        target.trunk_activation_btn = Utils.castView(view, R.id.trunk_activation_btn, "field 'trunk_activation_btn'", Button.class);
        view0fe2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.location_LinearLayout = Utils.findRequiredViewAsType(source, R.id.location_LinearLayout, "field 'location_LinearLayout'", LinearLayout.class);
        // location_text is bound as a LinearLayout container, so it must be one in the layout.
        target.location_text = Utils.findRequiredViewAsType(source, R.id.location_text, "field 'location_text'", LinearLayout.class);
        target.location_logo = Utils.findRequiredViewAsType(source, R.id.location_logo, "field 'location_logo'", ImageView.class);
        target.devicetime = Utils.findRequiredViewAsType(source, R.id.devicetime, "field 'devicetime'", TextView.class);
        target.address_new = Utils.findRequiredViewAsType(source, R.id.address_new, "field 'address_new'", TextView.class);
        target.locationtype = Utils.findRequiredViewAsType(source, R.id.locationtype, "field 'locationtype'", ImageView.class);
        target.typedescribe = Utils.findRequiredViewAsType(source, R.id.typedescribe, "field 'typedescribe'", TextView.class);
        target.location_endlogo = Utils.findRequiredViewAsType(source, R.id.location_endlogo, "field 'location_endlogo'", ImageView.class);
        target.googleMapView = Utils.findRequiredViewAsType(source, R.id.googleMapView, "field 'googleMapView'", MapView.class);
        // switch_device_btn and location_stv1 are bound for clicks only: no target field receives
        // them, so view107e and view1006 are the only references this class keeps.
        view = Utils.findRequiredView(source, R.id.switch_device_btn, "method 'onViewClicked'");
        view107e = view;
        view107e.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.location_stv1, "method 'onViewClicked'");
        view1006 = view;
        view1006.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Nulls this.target first, then every field set in the constructor, so the fragment holds no
     * reference to the layout's views after unbinding.
     */
    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // A repeated call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.springView = null;
        target.headerImg = null;
        target.gaodeMapView = null;
        target.nameTv = null;
        target.status_iv = null;
        target.electricityIv = null;
        target.electricityTv = null;
        target.moreList = null;
        target.locationLl = null;
        target.callLl = null;
        target.chatLl = null;
        target.moreLl = null;
        target.location_iv = null;
        target.message_radio_btn = null;
        target.call_iv = null;
        target.chat_iv = null;
        target.more_iv = null;
        target.container = null;
        target.locationStv = null;
        target.stepStv = null;
        target.heartrateStv = null;
        target.bloodpressureStv = null;
        target.sleepStv = null;
        target.progressActivity = null;
        target.trunk_rl = null;
        target.container_sub = null;
        target.trunk_activation_btn = null;
        target.location_LinearLayout = null;
        target.location_text = null;
        target.location_logo = null;
        target.devicetime = null;
        target.address_new = null;
        target.locationtype = null;
        target.typedescribe = null;
        target.location_endlogo = null;
        target.googleMapView = null;

        // Listeners are removed through the stored views, because the target fields are already
        // null by now; removing them also drops each listener's reference to target.
        view2103.setOnClickListener(null);
        view2103 = null;
        view210b.setOnClickListener(null);
        view210b = null;
        view20ed.setOnClickListener(null);
        view20ed = null;
        view10b9.setOnClickListener(null);
        view10b9 = null;
        view0067.setOnClickListener(null);
        view0067 = null;
        view0103.setOnClickListener(null);
        view0103 = null;
        view0dd5.setOnClickListener(null);
        view0dd5 = null;
        view0f6b.setOnClickListener(null);
        view0f6b = null;
        view0fe0.setOnClickListener(null);
        view0fe0 = null;
        view0fdf.setOnClickListener(null);
        view0fdf = null;
        view0fe2.setOnClickListener(null);
        view0fe2 = null;
        // The two click-only views are cleared the same way, although target never held them.
        view107e.setOnClickListener(null);
        view107e = null;
        view1006.setOnClickListener(null);
        view1006 = null;
    }
}
