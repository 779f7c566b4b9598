package com.vellenor.cmeeonline.ui.activity;

import android.os.Bundle;

import com.vellenor.cmeeonline.R;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/**
 * The watch's location history on a Google map, opened from the live location screen.
 */
public class HistoryGoogleActivity extends XActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_history_google;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.label_history);
    }
}
