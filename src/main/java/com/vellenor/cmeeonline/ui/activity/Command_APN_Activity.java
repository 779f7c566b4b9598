package com.vellenor.cmeeonline.ui.activity;

import android.os.Bundle;

import com.vellenor.cmeeonline.R;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/**
 * Sets the watch's APN (command 9101), opened from the command grid with the command's extras.
 */
public class Command_APN_Activity extends XActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_apn;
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
        return getIntent().getStringExtra("CmdName");
    }
}
