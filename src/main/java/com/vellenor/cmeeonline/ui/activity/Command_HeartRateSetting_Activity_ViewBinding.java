/*
 * Binds the heart-rate settings screen's six EditText fields (HeartRate, SystolicHeart and
 * Diastolic, each with MAX and MIN) and its Setting_Button into a
 * Command_HeartRateSetting_Activity, and clears them again on unbind. Every lookup is required, so
 * the binding must be built only after the activity's layout is inflated; a missing view or one of
 * another type fails the constructor.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellenor.cmeeonline.R;

public class Command_HeartRateSetting_Activity_ViewBinding implements Unbinder {
  private Command_HeartRateSetting_Activity target;

  public Command_HeartRateSetting_Activity_ViewBinding(Command_HeartRateSetting_Activity target) {
    // With no explicit root, views are searched from the window's decor view, which holds the
    // whole inflated content.
    this(target, target.getWindow().getDecorView());
  }

  public Command_HeartRateSetting_Activity_ViewBinding(Command_HeartRateSetting_Activity target,
      View source) {
    // The target is kept only so unbind can later null the same fields.
    this.target = target;

    target.HeartRate_MAX = Utils.findRequiredViewAsType(source, R.id.HeartRate_MAX, "field 'HeartRate_MAX'", EditText.class);
    target.HeartRate_MIN = Utils.findRequiredViewAsType(source, R.id.HeartRate_MIN, "field 'HeartRate_MIN'", EditText.class);
    target.SystolicHeart_MAX = Utils.findRequiredViewAsType(source, R.id.SystolicHeart_MAX, "field 'SystolicHeart_MAX'", EditText.class);
    target.SystolicHeart_MIN = Utils.findRequiredViewAsType(source, R.id.SystolicHeart_MIN, "field 'SystolicHeart_MIN'", EditText.class);
    target.Diastolic_MAX = Utils.findRequiredViewAsType(source, R.id.Diastolic_MAX, "field 'Diastolic_MAX'", EditText.class);
    target.Diastolic_MIN = Utils.findRequiredViewAsType(source, R.id.Diastolic_MIN, "field 'Diastolic_MIN'", EditText.class);
    target.Setting_Button = Utils.findRequiredViewAsType(source, R.id.Setting_Button, "field 'Setting_Button'", Button.class);
  }

  @Override
  public void unbind() {
    Command_HeartRateSetting_Activity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.HeartRate_MAX = null;
    target.HeartRate_MIN = null;
    target.SystolicHeart_MAX = null;
    target.SystolicHeart_MIN = null;
    target.Diastolic_MAX = null;
    target.Diastolic_MIN = null;
    target.Setting_Button = null;
  }
}
