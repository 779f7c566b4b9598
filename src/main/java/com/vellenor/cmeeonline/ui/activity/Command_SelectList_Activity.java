package com.vellenor.cmeeonline.ui.activity;

import android.os.Bundle;

import com.vellenor.cmeeonline.R;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/**
 * A single-choice list (extras "Title", "SelectName", "SelectList") that returns the chosen value
 * as "Content"; opened for the watch's language and time zone.
 */
public class Command_SelectList_Activity extends XActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_select_list;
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
        return getIntent().getStringExtra("Title");
    }
}
