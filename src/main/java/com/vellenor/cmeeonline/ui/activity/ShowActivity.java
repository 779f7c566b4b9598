/*
 * Startup screen that decides where the user goes. initData sends a first launch to GuideActivity;
 * otherwise login reads the saved name and password and, when both exist, passes them to loadData
 * with a push registration id and the stored token. showData takes a login response: it stores the
 * profile and token, signs in to NetEase IM through doLogin and opens MainActivity, or routes to
 * LoginActivity. showError and missing credentials both lead to LoginActivity after a short pause.
 * sp is set in init, so init must have run before initData or login.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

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
import com.vellenor.cmeeonline.present.ShowPresent;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

public class ShowActivity extends XActivity<ShowPresent> {
    /**
     * Preference store that holds the saved credentials, the push id, the first-launch flag and
     * the profile written by showData.
     */
    private SharedPref sp;

    @Override
    public int getLayoutId() {
        return R.layout.activity_show;
    }

    @Override
    public void initData(Bundle bundle) {
        Log.d("ShowActivity", "package name = " + getPackageName());

        // setNavigationBarColor exists only from API 21, so older devices keep their default bar
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.WHITE);
        }
        getWindow().setBackgroundDrawable(null);
        // FirstApp defaults to true, so a device without the key is treated as a first launch.
        if (sp.getBoolean("FirstApp", true)) {
            Router.newIntent(context).to(GuideActivity.class).launch();
            finish();
        } else {
            login();
            App.getInstance().stopJPush();
        }
    }

    //登录逻辑
    public void login() {
        LoginModel loginModel = new LoginModel();
        String LoginName = sp.getString("LoginName", "");
        String Pass = sp.getString("pwd", "");
        // Auto-login needs both a name and a password. If either is empty, the user is sent to
        // LoginActivity after a 500 ms pause.
        if (!LoginName.isEmpty() && !Pass.isEmpty()) {
            loginModel.Name = LoginName;
            loginModel.Pass = Pass;
            // The registration id saved in preferences is used first. An empty value falls back to
            // asking JPush directly.
            loginModel.RegId = sp.getString("JPUSH_REGISTRATION_ID", "");
            if (loginModel.RegId.isEmpty()) {
                loginModel.RegId = JPushInterface.getRegistrationID(context);
            }
            // The access token is read through a fresh SharedPref.getInstance call and is an empty
            // string when nothing is stored.
            getP().loadData(SharedPref.getInstance(context).getString("Access_Token", ""), loginModel);
        }
        else {
            // The sleep runs on a new thread, so the 500 ms wait does not block the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SystemClock.sleep(500);
                    startActivity(new Intent(ShowActivity.this, LoginActivity.class));
                    finish();
                }
            }).start();
        }
    }

    @Override
    public ShowPresent newP() {
        return new ShowPresent();
    }

    @Override
    public void init() {
        sp = SharedPref.getInstance(context);
    }

    public void showData(LoginUserInfoModel data) {
        // State 0 is success (a login type other than the user's opens LoginActivity), 99 clears
        // the whole session, and any other value shows the failure toast and opens LoginActivity.
        if (data.State == 0) {
            //判断登录身份类型
            if (data.LoginType == Constant.LoginType_User) {
                sp.putInt("UserId", data.Item.UserId);
                sp.putString("UserName", data.Item.Username);
                // This overwrites the LoginName that login reads on the next start with the value
                // from the server.
                sp.putString("LoginName", data.Item.LoginName);
                sp.putString("UserHeadImage", data.Item.Avatar);
                sp.putString("AppDownloadURL", data.Item.CodeUrl);
                sp.putString("UserEmail", data.Item.Email);
                sp.putString("TimeZone", data.Item.Timezone);
                sp.putInt("DeviceCount", data.Item.DeviceCount);
                sp.putInt("LoginType", data.LoginType);
                sp.putString("Access_Token", data.AccessToken);
                Constant.User.Token = data.AccessToken;

                //重新设置Jpush
                App.getInstance().setPush();

                //云信账号处理
                for (int i = 0; i < 1; i++) {
                    // The loop body runs once, with i = 0. Only the first ThirdVideoList entry is
                    // used for the IM login and saved as ThirdUserName.
                    doLogin(data.ThirdVideoList.get(i).ThirdUserName, data.ThirdVideoList.get(i).ThirdUserPwd);
                    sp.putString("ThirdUserName", data.ThirdVideoList.get(i).ThirdUserName);
                }
                // MainActivity opens without waiting for the IM login, whose result reaches only
                // the callbacks in doLogin.
                Router.newIntent(context).to(MainActivity.class).launch();
            } else {
                startActivity(new Intent(context, LoginActivity.class));
            }
        } else if (data.State == 99) {
            // The token is wiped in preferences and in memory, IM is logged out, push is stopped
            // and preferences are cleared through customClear. The flags then make LoginActivity
            // the only activity in a new task, and the Type extra marks it as a logout.
            sp.putString("Access_Token", "");
            Constant.User.Token = "";
            JPushInterface.clearAllNotifications(context);
            NIMClient.getService(AuthService.class).logout();
            App.getInstance().stopJPush();
            SharedPref.getInstance(context).customClear();
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("Type", "LoginOut");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.LoginVC_Tips_LoginFail), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(context, LoginActivity.class);
            startActivity(intent);
        }
        // finish runs for every State value, so this screen never stays behind the next one.
        finish();
    }

    public void showError(NetError error) {
        // Any network error sends the user to LoginActivity after the same 500 ms pause used for
        // missing credentials, and the error is not shown.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(500);
                startActivity(new Intent(ShowActivity.this, LoginActivity.class));
                finish();
            }
        }).start();
    }

    /**
     * Signs in to NetEase IM with the account and token from ThirdVideoList. On success the
     * account is also given to AVChatKit; failures and exceptions are only logged.
     */
    public void doLogin(String Accid, String token) {
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        LogUtils.i("云信登录成功");
                        AVChatKit.setAccount(Accid);
                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtils.i("云信登录失败");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        LogUtils.i("云信登录异常");
                    }
                };
        NIMClient.getService(AuthService.class).login(new LoginInfo(Accid, token)).setCallback(callback);
    }

    @Override
    protected boolean useToolbar() {
        return false;
    }
}
