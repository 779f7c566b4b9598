/*
 * Looks up each view by id in the given root and stores it on the activity's fields. For eight
 * clickable ids it installs a debouncing click listener that forwards to target.onViewClicked.
 * Each clickable view is also kept in a field here so unbind can remove its listener; fence_ll,
 * history_ll, check_version_ll and fab_menu_ll have listeners but no activity field. unbind undoes
 * all of this once: it nulls the twelve activity fields, removes the listeners, and throws if it
 * is called a second time.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.view.MapWrapperLayout;

/**
 * Binds RealTimeTrackingGoogleActivity's map controls and menu by id and routes the clickable
 * ones to onViewClicked.
 */
public class RealTimeTrackingGoogleActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private RealTimeTrackingGoogleActivity target;

    /**
     * These view fields exist only so unbind can remove their listeners.
     */
    private View viewFab;
    private View viewFenceLl;
    private View viewLocationIv;
    private View viewNavigationIv;
    private View viewHistoryLl;
    private View viewCheckVersionLl;
    private View viewPopRl;
    private View viewFabMenuLl;

    public RealTimeTrackingGoogleActivity_ViewBinding(RealTimeTrackingGoogleActivity target) {
        // Uses the window's decor view as root, so any id in the activity's layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    public RealTimeTrackingGoogleActivity_ViewBinding(final RealTimeTrackingGoogleActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing; the description string names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onViewClicked'");
        // castView throws if the view found is not an ImageView.
        target.fab = Utils.castView(view, R.id.fab, "field 'fab'", ImageView.class);
        viewFab = view;
        // The debouncing listener drops a repeat click that comes in before the previous one has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler are only looked up and cast.
        target.electricityIv = Utils.findRequiredViewAsType(source, R.id.electricity_iv, "field 'electricityIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.location_iv, "field 'locationIv' and method 'onViewClicked'");
        target.locationIv = Utils.castView(view, R.id.location_iv, "field 'locationIv'", ImageView.class);
        viewLocationIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.signalIv = Utils.findRequiredViewAsType(source, R.id.signal_iv, "field 'signalIv'", ImageView.class);
        target.satellite_iv = Utils.findRequiredViewAsType(source, R.id.satellite_iv, "field 'satellite_iv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.navigation_iv, "field 'navigationIv' and method 'onViewClicked'");
        target.navigationIv = Utils.castView(view, R.id.navigation_iv, "field 'navigationIv'", ImageView.class);
        viewNavigationIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.locationTypeIv = Utils.findRequiredViewAsType(source, R.id.location_type_iv, "field 'locationTypeIv'", CheckBox.class);
        target.maptypeSatelliteIv = Utils.findRequiredViewAsType(source, R.id.maptype_satellite_iv, "field 'maptypeSatelliteIv'", CheckBox.class);
        target.fab_history_btn = Utils.findRequiredViewAsType(source, R.id.fab_history_btn, "field 'fab_history_btn'", ImageView.class);
        target.fab_fence_btn = Utils.findRequiredViewAsType(source, R.id.fab_fence_btn, "field 'fab_fence_btn'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.pop_rl, "field 'pop_rl' and method 'onViewClicked'");
        target.pop_rl = Utils.castView(view, R.id.pop_rl, "field 'pop_rl'", RelativeLayout.class);
        viewPopRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The map container is bound as MapWrapperLayout, so the layout must use that class for
        // this id.
        target.map_relative_layout = Utils.findRequiredViewAsType(source, R.id.map_relative_layout, "field 'map_relative_layout'", MapWrapperLayout.class);
        // Looked up only for its click handler; no activity field is set.
        view = Utils.findRequiredView(source, R.id.fence_ll, "method 'onViewClicked'");
        viewFenceLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.history_ll, "method 'onViewClicked'");
        viewHistoryLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // check_version_ll also goes to onViewClicked, which tells the views apart by their id.
        view = Utils.findRequiredView(source, R.id.check_version_ll, "method 'onViewClicked'");
        viewCheckVersionLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fab_menu_ll, "method 'onViewClicked'");
        viewFabMenuLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RealTimeTrackingGoogleActivity target = this.target;
        // A second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so this call is the only one that succeeds.
        this.target = null;

        target.fab = null;
        target.electricityIv = null;
        target.locationIv = null;
        target.signalIv = null;
        target.satellite_iv = null;
        target.navigationIv = null;
        target.locationTypeIv = null;
        target.maptypeSatelliteIv = null;
        target.fab_history_btn = null;
        target.fab_fence_btn = null;
        target.pop_rl = null;
        target.map_relative_layout = null;

        // Removing each listener stops clicks on the views from reaching the activity after
        // unbinding.
        viewFab.setOnClickListener(null);
        viewFab = null;
        viewFenceLl.setOnClickListener(null);
        viewFenceLl = null;
        viewLocationIv.setOnClickListener(null);
        viewLocationIv = null;
        viewNavigationIv.setOnClickListener(null);
        viewNavigationIv = null;
        viewHistoryLl.setOnClickListener(null);
        viewHistoryLl = null;
        viewCheckVersionLl.setOnClickListener(null);
        viewCheckVersionLl = null;
        viewPopRl.setOnClickListener(null);
        viewPopRl = null;
        viewFabMenuLl.setOnClickListener(null);
        viewFabMenuLl = null;
    }
}
