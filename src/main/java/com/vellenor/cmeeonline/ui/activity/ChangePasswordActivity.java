package com.vellenor.cmeeonline.ui.activity;

import android.os.Bundle;

import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.model.StateModel;
import com.vellenor.cmeeonline.present.ChangePasswordPresent;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;

/**
 * The logged-in user changes the account's password; ChangePasswordPresent reports to it.
 */
public class ChangePasswordActivity extends XActivity<ChangePasswordPresent> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public ChangePasswordPresent newP() {
        return new ChangePasswordPresent();
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.ChangeVC_Title);
    }

    public void showData(StateModel model) {

    }

    public void showError(NetError error) {

    }
}
