/*
 * Checks the three password fields locally, then sends a request model that also carries the
 * stored user id, token and log-in type. The model is kept in a field because showData still needs
 * its new password after the reply.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.widget.EditText;

import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.model.ChangePasswordRequestModel;
import com.vellenor.cmeeonline.model.StateModel;
import com.vellenor.cmeeonline.present.ChangePasswordPresent;
import com.vellenor.cmeeonline.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;

/**
 * The logged-in user changes the account's password (the old one, the new one twice); Save sends
 * it through ChangePasswordPresent. The new password is stored as "pwd" for the next silent log-in.
 */
public class ChangePasswordActivity extends XActivity<ChangePasswordPresent> {
    private EditText oldPwdEdt;
    private EditText newPwdEdt;
    private EditText confirmPwdEdt;
    private SharedPref sp;
    private ProgressView progressView;
    /**
     * Holds the request from the latest Save; showData reads NewPass from it.
     */
    private ChangePasswordRequestModel model;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void init() {
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
    }

    @Override
    protected void initView() {
        oldPwdEdt = findViewById(R.id.old_pwd_edt);
        newPwdEdt = findViewById(R.id.new_pwd_edt);
        confirmPwdEdt = findViewById(R.id.confirm_pwd_edt);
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

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.getItem(2).setTitle(R.string.App_Save);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight2ItemClick() {
        super.onRight2ItemClick();
        // A fresh model on every press, so a reply always matches the last attempt.
        model = new ChangePasswordRequestModel();
        model.OldPass = oldPwdEdt.getText().toString().trim();
        model.NewPass = newPwdEdt.getText().toString().trim();
        // An empty old or new password fails first. Only then is the confirm field, trimmed,
        // compared with the trimmed new one, so "abc " and "abc" match.
        if (model.OldPass.isEmpty() || model.NewPass.isEmpty()) {
            progressView.failed(R.string.App_InputFullInfo);
        } else if (!model.NewPass.equals(confirmPwdEdt.getText().toString().trim())) {
            progressView.failed(R.string.ChangeVC_NotSame);
        } else {
            model.Id = sp.getInt("UserId", -1);
            model.Token = sp.getString("Access_Token", "");
            // 0 when no log-in type was stored.
            model.LoginType = sp.getInt("LoginType", 0);
            progressView.show();
            // The token goes both inside the model and as the first argument.
            getP().changePassword(model.Token, model);
        }
    }

    public void showData(StateModel stateModel) {
        if (stateModel.State == 0) {
            progressView.hide();
            // Stored only after State 0, so a refused change leaves the stored password as it was.
            sp.putString("pwd", model.NewPass);
            getvDelegate().toastShort(stateModel.Message);
            finish();
        } else {
            // A server refusal shows its own message and keeps the typed fields.
            progressView.failed(stateModel.Message);
        }
    }

    public void showError(NetError error) {
        progressView.failed(R.string.App_Tips_NetWorkFailed);
    }
}
