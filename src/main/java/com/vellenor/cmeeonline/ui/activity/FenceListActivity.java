package com.vellenor.cmeeonline.ui.activity;

import android.os.Bundle;

import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.model.GeofenceListModel;
import com.vellenor.cmeeonline.model.StateModel;
import com.vellenor.cmeeonline.present.FenceListPresent;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;

/**
 * The watch's geofences, each with an on/off switch (FenceListAdapter); FenceListPresent reports
 * to it.
 */
public class FenceListActivity extends XActivity<FenceListPresent> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_fence_list;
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

    public void geoFenceSwitch(int fenceId, boolean inUse) {

    }

    public void showData(GeofenceListModel model) {

    }

    public void showSaveData(StateModel model) {

    }

    public void showFenceStatusResult(StateModel model) {

    }

    public void showError(NetError error) {

    }
}
