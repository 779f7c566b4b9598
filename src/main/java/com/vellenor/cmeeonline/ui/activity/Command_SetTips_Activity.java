package com.vellenor.cmeeonline.ui.activity;

import android.os.Bundle;

import com.vellenor.cmeeonline.R;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/**
 * Explains a command without parameters (locate, reset, take a photo, ...) and sends it on confirm.
 */
public class Command_SetTips_Activity extends XActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_set_tips;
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
