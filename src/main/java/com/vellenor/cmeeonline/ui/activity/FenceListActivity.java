/*
 * Shows the current watch's geofences and routes loading, deleting and on/off changes through
 * FenceListPresent, whose replies arrive at showData, showSaveData, showFenceStatusResult or
 * showError. The request model is built once in init with the watch Id from SharedPref and is sent
 * again on every onResume, so coming back from the editor reloads the list. Rows get their click
 * and long-click handlers as they attach. Each handler looks up its fence by the row's adapter
 * position at the moment of the tap.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.adapter.FenceListAdapter;
import com.vellenor.cmeeonline.model.FenceStatusChangeModel;
import com.vellenor.cmeeonline.model.GeoFenceModel;
import com.vellenor.cmeeonline.model.GeofenceListModel;
import com.vellenor.cmeeonline.model.GeofenceListRequestModel;
import com.vellenor.cmeeonline.model.StateModel;
import com.vellenor.cmeeonline.present.FenceListPresent;
import com.vellenor.cmeeonline.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;

import java.util.ArrayList;

/**
 * The watch's geofences, each with an on/off switch (FenceListAdapter); FenceListPresent reports
 * to it. The toolbar's add icon opens an empty editor, a tap on a row edits its fence and a long
 * press offers to delete it. The editor is AddFenceActivity for the AMap map type (1), else
 * AddFenceGoogleActivity. The list reloads each time the screen comes to the front.
 */
public class FenceListActivity extends XActivity<FenceListPresent> {
    private SharedPref sp;
    private ProgressView progressView;
    private RecyclerView recyclerView;
    private FenceListAdapter fenceListAdapter;
    private GeofenceListRequestModel geofenceListRequestModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fence_list;
    }

    @Override
    protected void init() {
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
        geofenceListRequestModel = new GeofenceListRequestModel();
        // Read once here; when "Id" is missing the request carries -1.
        geofenceListRequestModel.DeviceId = sp.getInt("Id", -1);
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.fence_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        fenceListAdapter = new FenceListAdapter(R.layout.item_fence_list, new ArrayList<GeoFenceModel>());
        recyclerView.setAdapter(fenceListAdapter);
        // Handlers are set on each row view as it attaches, not in the adapter; a recycled view
        // gets fresh handlers each time it attaches again.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View row) {
                        edit(fenceOf(row));
                    }
                });
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View row) {
                        delete(fenceOf(row));
                        return true;
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public FenceListPresent newP() {
        return new FenceListPresent();
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.label_geofences);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getP().getGeofenceList(sp.getString("Access_Token", ""), geofenceListRequestModel);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Index 2 is the third toolbar menu item, which takes the add icon; the menu must hold at
        // least three items or getItem throws.
        menu.getItem(2).setIcon(R.mipmap.fence_add_icon);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight2ItemClick() {
        super.onRight2ItemClick();
        edit(null);
    }

    private GeoFenceModel fenceOf(View row) {
        // getChildAdapterPosition gives the row's current position, which indexes the same list
        // the adapter shows.
        return fenceListAdapter.getData().get(recyclerView.getChildAdapterPosition(row));
    }

    /** A null fence opens the editor for a new one. */
    private void edit(GeoFenceModel fence) {
        // MapType 1 picks AddFenceActivity; any other value, including a missing key (default 0),
        // picks AddFenceGoogleActivity.
        Intent intent = new Intent(context, sp.getInt("MapType", 0) == 1 ? AddFenceActivity.class : AddFenceGoogleActivity.class);
        // The fence travels in the "GeoFenceModel" extra. The editor is started without asking for
        // a result, so onResume is what refreshes the list afterwards.
        intent.putExtra("GeoFenceModel", fence);
        startActivity(intent);
    }

    private void delete(final GeoFenceModel fence) {
        new MaterialDialog.Builder(context)
                .content(R.string.FenceVC_Delete)
                .positiveText(R.string.App_Confirm)
                .negativeText(R.string.App_Cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The progress view stays up until showSaveData or showError reports the
                        // outcome.
                        progressView.show();
                        getP().deleteGeofence(sp.getString("Access_Token", ""), fence);
                    }
                })
                .show();
    }

    /** Called by a row's switch. */
    public void geoFenceSwitch(int fenceId, boolean inUse) {
        FenceStatusChangeModel model = new FenceStatusChangeModel();
        model.DeviceId = sp.getInt("Id", -1);
        model.FenceId = fenceId;
        model.InUse = inUse;
        model.Token = sp.getString("Access_Token", "");
        progressView.show();
        // The token goes both as the call's first argument and inside the model.
        getP().geofenceSwitch(model.Token, model);
    }

    /** State 100 (no fence) empties the list. */
    public void showData(GeofenceListModel model) {
        // Any State other than 0, not only 100, clears the rows, because setNewData then gets
        // null.
        fenceListAdapter.setNewData(model.State == 0 ? model.Items : null);
    }

    /** After a delete. */
    public void showSaveData(StateModel model) {
        if (model.State == 0) {
            progressView.success(model.Message);
            // After a successful delete the list is fetched again with the same request model; no
            // row is removed locally.
            getP().getGeofenceList(sp.getString("Access_Token", ""), geofenceListRequestModel);
        } else {
            progressView.failed(model.Message);
        }
    }

    /** A refused switch (or a failed request) puts the rows back as the list holds them. */
    public void showFenceStatusResult(StateModel model) {
        if (model.State == 0) {
            progressView.success(model.Message);
        } else {
            progressView.failed(model.Message);
            fenceListAdapter.notifyDataSetChanged();
        }
    }

    public void showError(NetError error) {
        progressView.failed(R.string.App_Tips_NetWorkFailed);
        // Redraws the rows from the adapter's current list without fetching again.
        fenceListAdapter.notifyDataSetChanged();
    }
}
