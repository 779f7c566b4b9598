/*
 * Binds springView of Command_Gps_Activity from a view tree and clears it again on unbind.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellenor.cmeeonline.R;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

public class Command_Gps_Activity_ViewBinding implements Unbinder {
  private Command_Gps_Activity target;

  public Command_Gps_Activity_ViewBinding(Command_Gps_Activity target) {
    // Uses the activity window's decor view as the tree that holds the SpringView.
    this(target, target.getWindow().getDecorView());
  }

  public Command_Gps_Activity_ViewBinding(Command_Gps_Activity target, View source) {
    this.target = target;

    target.springView = Utils.findRequiredViewAsType(source, R.id.springView, "field 'springView'", SpringView.class);
  }

  @Override
  public void unbind() {
    Command_Gps_Activity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.springView = null;
  }
}
