package com.vellenor.cmeeonline.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.vellenor.cmeeonline.Constant;
import com.vellenor.cmeeonline.R;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

/**
 * First-run intro, opened by ShowActivity while "FirstApp" is unset. Once shown it records that
 * the guide was seen, so the next start goes on to log-in; its button opens LoginActivity.
 */
public class GuideActivity extends XActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected boolean useToolbar() {
        return false;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        SharedPref.getInstance(context).putBoolean(Constant.SPString.First_App, false);
        findViewById(R.id.guide_start_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.newIntent(context).to(LoginActivity.class).launch();
                finish();
            }
        });
    }
}
