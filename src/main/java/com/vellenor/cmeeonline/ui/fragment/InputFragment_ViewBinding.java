/*
 * ButterKnife binding for InputFragment. It finds the code field and the bind button by ID in the
 * inflated view and assigns them, then nulls both in unbind. Calling unbind a second time throws
 * IllegalStateException, because target is cleared on the first call.
 */
package com.vellenor.cmeeonline.ui.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.vellenor.cmeeonline.R;

public class InputFragment_ViewBinding implements Unbinder {
  private InputFragment target;

  public InputFragment_ViewBinding(InputFragment target, View source) {
    this.target = target;

    target.cordEdt = Utils.findRequiredViewAsType(source, R.id.cord_edt, "field 'cordEdt'", EditText.class);
    target.bindBtn = Utils.findRequiredViewAsType(source, R.id.bind_btn, "field 'bindBtn'", SuperButton.class);
  }

  @Override
  public void unbind() {
    InputFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cordEdt = null;
    target.bindBtn = null;
  }
}
