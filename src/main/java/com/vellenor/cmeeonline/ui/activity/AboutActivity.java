/*
 * Shows the app's version, a contact e-mail and a website as fixed text, filled in once during
 * setup, without any presenter or request.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.vellenor.cmeeonline.Constant;
import com.vellenor.cmeeonline.R;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/**
 * The "About us" page, opened from the My tab: the app's version and the maker's e-mail and website.
 */
public class AboutActivity extends XActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    /**
     * The version text comes from the AboutVC_Version format string, with
     * AppUtils.getAppVersionName() filling its placeholder. The e-mail and the website come from
     * Constant. The casts assume those ids are TextViews in activity_about.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.version_tv)).setText(getString(R.string.AboutVC_Version, AppUtils.getAppVersionName()));
        ((TextView) findViewById(R.id.email_tv)).setText(Constant.email);
        ((TextView) findViewById(R.id.web_tv)).setText(Constant.web);
    }

    @Override
    public Object newP() {
        // Returning null means this page has no presenter and sends no requests.
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        // The toolbar title reuses the "About us" label from the My tab.
        return getResources().getString(R.string.MyInfoVC_AboutUs);
    }
}
