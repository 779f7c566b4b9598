package com.vellenor.cmeeonline.ui.activity;

import android.os.Bundle;

import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.model.StateModel;
import com.vellenor.cmeeonline.present.FindPwdPresent;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;

/**
 * Resetting a forgotten password with an SMS code; FindPwdPresent reports to it. RegisterTwoActivity,
 * the form that LoginActivity opens titled ForgotPasswordVC_Title, extends it and fills in both callbacks.
 */
public class FindPwdActivity extends XActivity<FindPwdPresent> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_pwd;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public FindPwdPresent newP() {
        return new FindPwdPresent();
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.ForgotPasswordVC_Title);
    }

    public void showData(StateModel model) {

    }

    public void showError(NetError error) {

    }
}
