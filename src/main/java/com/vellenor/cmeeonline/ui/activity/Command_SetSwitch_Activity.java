package com.vellenor.cmeeonline.ui.activity;

import android.os.Bundle;

import com.vellenor.cmeeonline.R;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/**
 * Switches one of the watch's alarms on or off (commands 0052, 0056, 0087).
 */
public class Command_SetSwitch_Activity extends XActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_set_switch;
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
