/*
 * Runs the sign-up screen, and also the password-reset screen when it is opened with the
 * ForgotPasswordVC_Title title. The user chooses the phone or e-mail tab, asks for a code, and
 * submits. sendCode sends the code request. submit builds the model that fits the mode (reset or
 * register) and the channel (phone or e-mail), then sends it through request or the presenter.
 * Every answer, from each route, ends in showData or showError, and these two drive the
 * ProgressView. The isForgot, isEmail and isPwdVisible flags decide which branch each click takes.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.smssdk.SMSSDK;

import com.allen.library.SuperButton;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.model.ChangePasswordNeedSMSCodeModel;
import com.vellenor.cmeeonline.model.RegisterEmailRequestModel;
import com.vellenor.cmeeonline.model.RegisterRequestModel;
import com.vellenor.cmeeonline.model.RegisterReturnModel;
import com.vellenor.cmeeonline.model.SendCodeForEmailRequestModel;
import com.vellenor.cmeeonline.model.StateModel;
import com.vellenor.cmeeonline.net.Api;
import com.vellenor.cmeeonline.net.GsonProvider;
import com.vellenor.cmeeonline.view.CountDownButton;
import com.vellenor.cmeeonline.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.IModel;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;

/**
 * Registering an account by phone (SMS code, country code from AreaCodeActivity) or e-mail (the
 * server mails the code), or, opened with "title" ForgotPasswordVC_Title, resetting a forgotten
 * password the same two ways; by phone through FindPwdPresent, which reports to showData/showError.
 * On success the account name and password are stored as "LoginName"/"pwd" and LoginActivity gets
 * a result, whose onActivityResult fills them in. Its views are bound by RegisterTwoActivity_ViewBinding.
 */
public class RegisterTwoActivity extends FindPwdActivity {
    @BindView(R.id.Phone_Tab)
    RelativeLayout Phone_Tab;
    @BindView(R.id.linear)
    LinearLayout linear;
    @BindView(R.id.Phone_View)
    View Phone_View;
    @BindView(R.id.Email_Tab)
    RelativeLayout Email_Tab;
    @BindView(R.id.Email_View)
    View Email_View;
    @BindView(R.id.Acount_ImageView)
    ImageView Acount_ImageView;
    @BindView(R.id.phone_number_edt)
    EditText phoneNumberEdt;
    @BindView(R.id.code_edt)
    EditText codeEdt;
    @BindView(R.id.send_btn)
    CountDownButton SendBtn;
    @BindView(R.id.pwd_edt)
    EditText pwdEdt;
    @BindView(R.id.pwd_visible_iv)
    ImageView pwd_visible_iv;
    @BindView(R.id.AreaCode)
    TextView AreaCode;
    @BindView(R.id.view_line1)
    View view_line1;
    @BindView(R.id.register_sbt)
    SuperButton register_sbt;

    private SharedPref sp;
    private ProgressView progressView;
    private boolean isForgot;
    private boolean isEmail;
    private boolean isPwdVisible;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_two;
    }

    @Override
    protected void init() {
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
        // The title extra is a string resource id, so reset mode is chosen by comparing ids. Any
        // other value, or no extra at all, means registration.
        isForgot = getIntent().getIntExtra("title", 0) == R.string.ForgotPasswordVC_Title;
    }

    @Override
    protected void initListener() {
        // send_btn has no click binding
        SendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // AreaCodeActivity stores the chosen country code
        AreaCode.setText("+" + zone());
    }

    @Override
    protected String setToolbarTitle() {
        // The same "title" extra that init reads to set isForgot also picks the toolbar text. With
        // no extra, the title falls back to label_register.
        return getResources().getString(getIntent().getIntExtra("title", R.string.label_register));
    }

    @OnClick({R.id.Phone_Tab, R.id.Email_Tab, R.id.pwd_visible_iv, R.id.AreaCode, R.id.register_sbt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.Phone_Tab:
                // Only the visible tab and isEmail change here. The text already in the account
                // field stays, so it is then read as the other kind of account.
                showTab(false);
                break;
            case R.id.Email_Tab:
                showTab(true);
                break;
            case R.id.AreaCode:
                Router.newIntent(context).to(AreaCodeActivity.class).launch();
                break;
            case R.id.pwd_visible_iv:
                // Each tap flips the flag, then the icon and the input type are set from it. The
                // field therefore always matches the icon shown.
                isPwdVisible = !isPwdVisible;
                pwd_visible_iv.setImageResource(isPwdVisible ? R.mipmap.eye_open : R.mipmap.eye_close);
                pwdEdt.setInputType(isPwdVisible ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // Changing the input type can move the cursor, so it is put back at the end of the
                // text.
                pwdEdt.setSelection(pwdEdt.length());
                break;
            case R.id.register_sbt:
                submit();
                break;
        }
    }

    private void showTab(boolean email) {
        isEmail = email;
        // INVISIBLE, rather than GONE, keeps each tab's underline space, so the tab row does not
        // shift when switching.
        Phone_View.setVisibility(email ? View.INVISIBLE : View.VISIBLE);
        Email_View.setVisibility(email ? View.VISIBLE : View.INVISIBLE);
        // The area code, its line and the account icon only apply to phone numbers, so on the
        // e-mail tab they are removed from the layout entirely.
        int phoneOnly = email ? View.GONE : View.VISIBLE;
        Acount_ImageView.setVisibility(phoneOnly);
        AreaCode.setVisibility(phoneOnly);
        view_line1.setVisibility(phoneOnly);
        phoneNumberEdt.setHint(email ? R.string.RegisterVC_EmailEmpty : R.string.RegisterVC_PhoneNumberEmpty);
        // A code sent on one channel does not apply to the other, so switching tabs clears it.
        codeEdt.setText("");
    }

    private String zone() {
        // Falls back to 86 until a code has been stored under "AreaCode". The result is digits
        // only; onResume adds the "+".
        return String.valueOf(sp.getInt("AreaCode", 86));
    }

    private String account() {
        // Trimmed, so input made only of spaces counts as empty in both sendCode and submit.
        return phoneNumberEdt.getText().toString().trim();
    }

    private void sendCode() {
        if (account().isEmpty()) {
            progressView.failed(isEmail ? R.string.RegisterVC_EmailEmpty : R.string.RegisterVC_PhoneNumberEmpty);
        } else if (!isEmail) {
            // The phone countdown starts right after the SMS request is made, without waiting for
            // an answer. The e-mail countdown starts only on State 0.
            SMSSDK.getVerificationCode(zone(), account());
            SendBtn.start();
        } else {
            SendCodeForEmailRequestModel model = new SendCodeForEmailRequestModel();
            model.LoginName = account();
            // codeType tells the server what the e-mailed code is for: 1 for a reset and 0 for
            // registration.
            model.codeType = isForgot ? 1 : 0;
            progressView.show();
            request(Api.getGankService().sendCodeForEmail(body(model)), new ApiSubcriber<StateModel>() {
                @Override
                protected void onFail(NetError error) {
                    showError(error);
                }

                @Override
                public void onNext(StateModel model) {
                    if (model.State == 0) {
                        progressView.success(model.Message);
                        SendBtn.start();
                    } else {
                        progressView.failed(model.Message);
                    }
                }
            });
        }
    }

    private void submit() {
        String code = codeEdt.getText().toString().trim();
        String pwd = pwdEdt.getText().toString().trim();
        // All three fields are needed in every mode. The single App_InputFullInfo message covers
        // whichever one is empty.
        if (account().isEmpty() || code.isEmpty() || pwd.isEmpty()) {
            progressView.failed(R.string.App_InputFullInfo);
            return;
        }
        // From here every path ends in showData or showError, and both take the progress view
        // down.
        progressView.show();
        if (isForgot) {
            ChangePasswordNeedSMSCodeModel model = new ChangePasswordNeedSMSCodeModel();
            model.LoginName = account();
            model.NewPass = pwd;
            // Zone is set even for an e-mail reset. The same model goes to both reset routes.
            model.Zone = zone();
            model.SMSCode = code;
            if (isEmail) {
                request(Api.getGankService().changePasswordNeedEmailCode(body(model)), done());
            } else {
                // A phone reset goes through the presenter, not request. Its answer still comes
                // back here through showData or showError.
                getP().forgotPwd(model);
            }
        } else if (isEmail) {
            RegisterEmailRequestModel model = new RegisterEmailRequestModel();
            model.LoginName = account();
            model.Password = pwd;
            model.SMSCode = code;
            request(Api.getGankService().registerEmail(body(model)), done());
        } else {
            RegisterRequestModel model = new RegisterRequestModel();
            model.LoginName = account();
            model.Password = pwd;
            model.Zone = zone();
            model.SMSCode = code;
            // Registering by phone returns RegisterReturnModel rather than StateModel. The handler
            // copies State and Message into a StateModel so that showData handles every route the
            // same way.
            request(Api.getGankService().register(body(model)), new ApiSubcriber<RegisterReturnModel>() {
                @Override
                protected void onFail(NetError error) {
                    showError(error);
                }

                @Override
                public void onNext(RegisterReturnModel model) {
                    StateModel state = new StateModel();
                    state.State = model.State;
                    state.Message = model.Message;
                    showData(state);
                }
            });
        }
    }

    /** The outcome of registering or of setting the new password. */
    @Override
    public void showData(StateModel model) {
        // The account and password are read from the fields when the answer arrives, not when the
        // request was sent. They are stored so LoginActivity can fill them in.
        if (model.State == 0) {
            progressView.hide();
            sp.putString("LoginName", account());
            sp.putString("pwd", pwdEdt.getText().toString().trim());
            getvDelegate().toastShort(model.Message);
            // An empty intent is enough: the stored values carry the data. If
            // RegistrationAgreementActivity started this screen, the result is forwarded through
            // it.
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            progressView.failed(model.Message);
        }
    }

    @Override
    public void showError(NetError error) {
        // Every network failure shows the same generic message. The NetError is not inspected.
        progressView.failed(R.string.App_Tips_NetWorkFailed);
    }

    /**
     * A new subscriber is made for each request, because a subscriber can only be subscribed once.
     */
    private ApiSubcriber<StateModel> done() {
        return new ApiSubcriber<StateModel>() {
            @Override
            protected void onFail(NetError error) {
                showError(error);
            }

            @Override
            public void onNext(StateModel model) {
                showData(model);
            }
        };
    }

    private <T extends IModel> void request(Observable<T> call, ApiSubcriber<T> subscriber) {
        // Applies the library's API transformer and scheduler, then binds to this activity's
        // lifecycle so the subscription is tied to the screen. The order matches the other
        // requests in this file.
        call.compose(XApi.<T>getApiTransformer())
                .compose(XApi.<T>getScheduler())
                .compose(this.<T>bindToLifecycle())
                .subscribe(subscriber);
    }

    private static RequestBody body(Object model) {
        // Serialises any model with the shared Gson into a JSON request body. The server reads its
        // public field names as they stand.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(model));
    }
}
