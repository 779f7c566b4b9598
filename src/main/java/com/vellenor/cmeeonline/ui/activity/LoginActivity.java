/*
 * Runs the login screen: it prefills the phone and password fields from shared preferences, checks
 * the input when the login button is pressed, and sends the credentials and push registration id
 * to loadData on getP(). showData and showError handle a login result. On State 0 with the user
 * login type, showData stores the profile and token, starts push, logs into the NIM client for
 * each third-party entry of type "2", then opens MainActivity and finishes. On State 99 it clears
 * the session and restarts this activity as the only task with a "Type" extra, which initData
 * turns into a sign-out dialog.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.LogUtils;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.vellenor.cmeeonline.App;
import com.vellenor.cmeeonline.Constant;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.model.LoginModel;
import com.vellenor.cmeeonline.model.LoginUserInfoModel;
import com.vellenor.cmeeonline.present.LoginPresent;
import com.vellenor.cmeeonline.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;
import com.zr.library.StatusBarManager;

public class LoginActivity extends XActivity<LoginPresent> {

    @Override
    protected void init() {
        StatusBarManager.getsInstance().setColor(context, Color.TRANSPARENT);
        // sp is assigned here, and login(), showData and onActivityResult all read or write
        // through it; the fields start empty when no "LoginName" or "pwd" has been saved yet.
        sp = SharedPref.getInstance(context);
        phoneNumberEdt.setText(sp.getString("LoginName", ""));
        passwordEdt.setText(sp.getString("pwd", ""));
    }

    @Override
    protected void initListener() {
        super.initListener();
        phoneNumberEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Holds the latest trimmed phone text; onActivityResult uses it as the fallback
                // when preferences hold no "LoginName".
                tempPhoneNumber = s.toString().trim();
            }
        });

    }

    @BindView(R.id.phone_number_edt)
    EditText phoneNumberEdt;
    @BindView(R.id.password_edt)
    EditText passwordEdt;
    @BindView(R.id.pwd_right_icon)
    ImageView pwd_right_icon;
    private LoginModel loginModel;
    private ProgressView progressView;
    private String tempPhoneNumber = "";
    /**
     * False at start and flipped on each eye-icon click; it decides which input type and icon the
     * password field gets.
     */
    private boolean isPwdVisible;
    private SharedPref sp;

    @Override
    public void initData(Bundle savedInstanceState) {
        progressView = new ProgressView(context);
        loginModel = new LoginModel();
        // Only the presence of the extra is checked, so any value shows the dialog; the State 99
        // branch sets it to "LoginOut". The dialog cannot be dismissed by tapping outside it.
        if (getIntent().hasExtra("Type")) {
            new MaterialDialog.Builder(context)
                    .cancelable(false)
                    .content(R.string.App_SignOut)
                    .positiveText(R.string.App_Confirm).show();
        }
    }

    /**
     * 处理登录结果
     */
    public void showData(LoginUserInfoModel model) {
        // State 0 means success, 99 means the session has ended, and any other value shows the
        // server's Message as a failure.
        if (model.State == 0) {
            progressView.hide();
            // For any other LoginType the progress view is only hidden, and the user stays on this
            // screen with nothing stored.
            if (model.LoginType == Constant.LoginType_User) {
                sp.putInt("UserId", model.Item.UserId);
                sp.putString("UserName", model.Item.Username);
                sp.putString("LoginName", model.Item.LoginName);
                sp.putString("UserHeadImage", model.Item.Avatar);
                sp.putString("AppDownloadURL", model.Item.CodeUrl);
                sp.putString("UserEmail", model.Item.Email);
                sp.putString("TimeZone", model.Item.Timezone);
                sp.putInt("DeviceCount", model.Item.DeviceCount);
                sp.putInt("LoginType", model.LoginType);
                sp.putString("Access_Token", model.AccessToken);
                // The password is saved from the field itself, so init can refill it on the next
                // launch.
                sp.putString("pwd", passwordEdt.getText().toString().trim());
                sp.putBoolean("LoginSuccess", true);
                // Keeps the token in memory as well as in preferences, so later code can read it
                // without a preferences lookup.
                Constant.User.Token = model.AccessToken;
                //极光推送
                App.getInstance().setPush();

                // 云信登录
                for (int i = 0; i < model.ThirdVideoList.size(); i++) {
                    // Every entry with ThirdType "2" starts its own doLogin, so with two such
                    // entries two logins run and the second ThirdUserName is the one left in
                    // preferences.
                    if (model.ThirdVideoList.get(i).ThirdType.equals("2")) {
                        Log.e("nim", "account:" + model.ThirdVideoList.get(i).ThirdUserName);
                        this.doLogin(model.ThirdVideoList.get(i).ThirdUserName, model.ThirdVideoList.get(i).ThirdUserPwd);
                        sp.putString("ThirdUserName", model.ThirdVideoList.get(i).ThirdUserName);
                    }

                }
                // Started without waiting for the NIM callback, which arrives asynchronously; a
                // failed NIM login is only logged and does not stop this step.
                startActivity(new Intent(context, MainActivity.class));
                finish();
            }
        } else if (model.State == 99) {//退出登录，弹出提示框

            // The token is blanked in preferences and in memory before customClear is called.
            sp.putString("Access_Token", "");
            Constant.User.Token = "";
            //清除极光推送通知
            JPushInterface.clearAllNotifications(context);

            //退出登录
            NIMClient.getService(AuthService.class).logout();

            App.getInstance().stopJPush();

            sp.customClear();

            //清空任务栈，重新打开登录页
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("Type", "LoginOut");
            // NEW_TASK together with CLEAR_TASK removes every activity in the task, including this
            // one, so the new login screen becomes the only one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        } else {
            progressView.failed(model.Message);
        }
    }

    /**
     * 登录请求失败
     */
    public void showError(NetError e) {
        // The same generic network-failure text is shown whatever the contents of e.
        progressView.failed(getResources().getString(R.string.App_Tips_NetWorkFailed));
    }

    /**
     * account is final because the callback captures it and passes it to AVChatKit.setAccount on
     * success; the other two outcomes only write a log line.
     */
    public void doLogin(final String account, String password) {
        // 登录
        LoginInfo info = new LoginInfo(account, password);
        RequestCallback callback = new RequestCallback<LoginInfo>() {

            @Override
            public void onException(Throwable exception) {

                LogUtils.i("云信登录异常");
            }

            @Override
            public void onFailed(int code) {

                LogUtils.i("云信登录失败");
            }

            @Override
            public void onSuccess(LoginInfo param) {

                LogUtils.i("云信登录成功");
                AVChatKit.setAccount(account);
            }

        };
        NIMClient.getService(AuthService.class).login(info)
                .setCallback(callback);
    }

    @Override
    public LoginPresent newP() {
        return new LoginPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean useToolbar() {
        return false;
    }

    @OnClick({R.id.forget_pwd_tv, R.id.login_btn, R.id.register_tv, R.id.pwd_right_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.forget_pwd_tv:
                // 忘记密码
                Router.newIntent(context)
                        .to(RegisterTwoActivity.class)
                        .putInt("title", R.string.ForgotPasswordVC_Title)
                        .requestCode(100)
                        .launch();
                break;
            case R.id.login_btn:
                // 登陆
                login();
                break;
            case R.id.register_tv:
                // 注册用户协议
                Intent intent = new Intent(context, RegistrationAgreementActivity.class);
                startActivityForResult(intent, 100);
                break;
            case R.id.pwd_right_icon:
                //密码可见不可见
                isPwdVisible = !isPwdVisible;
                // Changing the input type moves the caret, so setSelection afterwards puts it back
                // after the last character.
                if (isPwdVisible) {
                    pwd_right_icon.setImageResource(R.mipmap.eye_open);
                    passwordEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType
                            .TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    pwd_right_icon.setImageResource(R.mipmap.eye_close);
                    passwordEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType
                            .TYPE_TEXT_VARIATION_PASSWORD);
                }
                //光标移动到末尾
                passwordEdt.setSelection(passwordEdt.length());
                break;
        }
    }

    private void login() {
        loginModel.Name = phoneNumberEdt.getText().toString().trim();
        loginModel.Pass = passwordEdt.getText().toString().trim();
        // Uses the saved registration id first and asks the push SDK only when that is empty; the
        // result can still be empty.
        loginModel.RegId = sp.getString("JPUSH_REGISTRATION_ID", "");
        if (loginModel.RegId.isEmpty()) {
            loginModel.RegId = JPushInterface.getRegistrationID(context);
        }
        // The phone is checked before the password, so with both fields empty only the phone
        // message is shown.
        if (loginModel.Name.isEmpty()) {
            progressView.failed(R.string.RegisterVC_PhoneNumberEmpty);
        } else if (loginModel.Pass.isEmpty()) {
            progressView.failed(R.string.LoginVC_PasswordPlaceHolder);
        } else {
            progressView.show();
            // Sends the saved Access_Token, or an empty string if none is saved, together with the
            // filled model.
            getP().loadData(SharedPref.getInstance(context).getString("Access_Token", ""), loginModel);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refills the fields for any result code as long as data is non-null; a returned screen
        // that sets no data leaves the fields as they are.
        if (data != null) {
            phoneNumberEdt.setText(sp.getString("LoginName", tempPhoneNumber));
            passwordEdt.setText(sp.getString("pwd", ""));
        }
    }


}
