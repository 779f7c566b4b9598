/*
 * Binds RegistrationAgreementActivity's web view and two clickable layouts, with ids button1 and
 * button2, to its fields disAgree and Agree, and sends their clicks to onViewClicked. The two
 * clickable views are also kept in numbered fields so unbind can detach their listeners. unbind
 * clears the activity's fields first and throws if it is called a second time.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenor.cmeeonline.R;

public class RegistrationAgreementActivity_ViewBinding implements Unbinder {
  private RegistrationAgreementActivity target;

  private View view2131296278;

  private View view2131296279;

  public RegistrationAgreementActivity_ViewBinding(RegistrationAgreementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegistrationAgreementActivity_ViewBinding(final RegistrationAgreementActivity target,
      View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // The field names differ from the layout ids here. onViewClicked therefore has to compare
    // against R.id.button1 and R.id.button2, not against names like disAgree.
    view = Utils.findRequiredView(source, R.id.button1, "field 'disAgree' and method 'onViewClicked'");
    target.disAgree = Utils.castView(view, R.id.button1, "field 'disAgree'", LinearLayout.class);
    view2131296278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button2, "field 'Agree' and method 'onViewClicked'");
    target.Agree = Utils.castView(view, R.id.button2, "field 'Agree'", LinearLayout.class);
    view2131296279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegistrationAgreementActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.disAgree = null;
    target.Agree = null;

    view2131296278.setOnClickListener(null);
    view2131296278 = null;
    view2131296279.setOnClickListener(null);
    view2131296279 = null;
  }
}
