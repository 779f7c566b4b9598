package com.vellenor.cmeeonline.ui.activity;

import android.os.Bundle;

import com.vellenor.cmeeonline.R;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/**
 * Chat with the watch with text and emotions as well as voice (HomeChatAdapter), opened from the home
 * tab and from chat pushes.
 */
public class HomeChatExpressionActivity extends XActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_chat_expression;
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

    public int getEmotionType() {
        return 0;
    }
}
