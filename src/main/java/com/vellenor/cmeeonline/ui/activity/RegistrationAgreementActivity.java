/*
 * Shows the user agreement as HTML from a string resource. Disagree simply closes the screen.
 * Agree opens RegisterTwoActivity and passes this screen's pending result on to it.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.content.Intent;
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
        // The agreement text is an HTML string resource, loaded with a null base URL rather than
        // from a file or the network.
        webView.loadDataWithBaseURL(null, getString(R.string.RegistrationAgreementVC_Content), "text/html", "utf-8", null);
    }

    @Override
    public Object newP() {
        // There is no presenter; the screen only displays text and handles two buttons.
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.RegistrationAgreementVC_Title);
    }

    @OnClick({R.id.button1, R.id.button2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button2:
                // LoginActivity opened this screen for a result: RegisterTwoActivity's goes to it
                Intent intent = new Intent(context, RegisterTwoActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(intent);
                break;
        }
        // Reached by both buttons. Disagree only closes the screen, while Agree closes it after
        // starting registration, so Back from registration does not return here.
        finish();
    }
}
