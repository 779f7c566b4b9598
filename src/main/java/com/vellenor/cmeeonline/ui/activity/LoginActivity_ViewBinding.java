/*
 * Connects LoginActivity's views and click handlers: the constructor finds required views under
 * the source root, fills the activity's three view fields, and sends clicks on four views to
 * onViewClicked through debouncing listeners. unbind undoes this, nulling the fields and
 * listeners, and can run only once.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenor.cmeeonline.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View viewPwdRightIcon;
    private View viewLoginBtn;
    private View viewRegisterTv;
    private View viewForgetPwdTv;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // With no root given, the window's decor view is searched, so the layout must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view has a different type; the quoted text names the
        // field in that error.
        target.phoneNumberEdt = Utils.findRequiredViewAsType(source, R.id.phone_number_edt, "field 'phoneNumberEdt'", EditText.class);
        target.passwordEdt = Utils.findRequiredViewAsType(source, R.id.password_edt, "field 'passwordEdt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.pwd_right_icon, "field 'pwd_right_icon' and method 'onViewClicked'");
        target.pwd_right_icon = Utils.castView(view, R.id.pwd_right_icon, "field 'pwd_right_icon'", ImageView.class);
        // The clickable views are kept so unbind can remove their listeners later.
        viewPwdRightIcon = view;
        // The debouncing listener drops clicks that arrive in quick succession, which keeps a
        // double tap on login from sending two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_btn, "method 'onViewClicked'");
        viewLoginBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.register_tv, "method 'onViewClicked'");
        viewRegisterTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.forget_pwd_tv, "method 'onViewClicked'");
        viewForgetPwdTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second call finds target already null and throws instead of clearing the views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.phoneNumberEdt = null;
        target.passwordEdt = null;
        target.pwd_right_icon = null;

        // Removing the listeners keeps the views from holding the activity through the anonymous
        // classes that capture target.
        viewPwdRightIcon.setOnClickListener(null);
        viewPwdRightIcon = null;
        viewLoginBtn.setOnClickListener(null);
        viewLoginBtn = null;
        viewRegisterTv.setOnClickListener(null);
        viewRegisterTv = null;
        viewForgetPwdTv.setOnClickListener(null);
        viewForgetPwdTv = null;
    }
}
