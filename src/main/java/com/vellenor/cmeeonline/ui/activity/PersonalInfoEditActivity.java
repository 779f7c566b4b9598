package com.vellenor.cmeeonline.ui.activity;

import android.os.Bundle;

import com.vellenor.cmeeonline.R;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/**
 * Edits one field of the user's account (extras "title", "content"); the value goes back as
 * "content" with result code 1004.
 */
public class PersonalInfoEditActivity extends XActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info_edit;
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
        return getResources().getString(getIntent().getIntExtra("title", R.string.App_Edit));
    }
}
