package com.vellenor.cmeeonline.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.view.CountDownButton;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/**
 * Registering an account by phone or e-mail, or, opened with "title" ForgotPasswordVC_Title,
 * resetting a forgotten password. Its views are bound by RegisterTwoActivity_ViewBinding.
 */
public class RegisterTwoActivity extends XActivity {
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

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_two;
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
        return getResources().getString(getIntent().getIntExtra("title", R.string.label_register));
    }

    @OnClick({R.id.Phone_Tab, R.id.Email_Tab, R.id.pwd_visible_iv, R.id.AreaCode, R.id.register_sbt})
    public void onViewClicked(View view) {

    }
}
