package com.vellenor.cmeeonline.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellenor.cmeeonline.R;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/**
 * The user agreement shown before registering, with Disagree and Agree buttons. Its views are bound
 * by RegistrationAgreementActivity_ViewBinding.
 */
public class RegistrationAgreementActivity extends XActivity {
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.button1)
    LinearLayout disAgree;
    @BindView(R.id.button2)
    LinearLayout Agree;

    @Override
    public int getLayoutId() {
        return R.layout.activity_registration_agreement;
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
        return getResources().getString(R.string.RegistrationAgreementVC_Title);
    }

    @OnClick({R.id.button1, R.id.button2})
    public void onViewClicked(View view) {

    }
}
