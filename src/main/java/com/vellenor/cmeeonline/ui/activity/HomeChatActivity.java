package com.vellenor.cmeeonline.ui.activity;

import android.os.Bundle;

import com.vellenor.cmeeonline.R;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/**
 * Voice chat with the watch (HomeChatAdapter), opened from the home tab and from chat pushes.
 */
public class HomeChatActivity extends XActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_chat;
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
        return getResources().getString(R.string.label_chat);
    }

    public boolean isLoad() {
        return false;
    }
}
