/*
 * Connects the language and time-zone screen's SpringView to its activity field and clears it on
 * unbind. The activity finds its other views itself with findViewById.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellenor.cmeeonline.R;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

public class Command_LanguageTimeZone_Activity_ViewBinding implements Unbinder {
  private Command_LanguageTimeZone_Activity target;

  public Command_LanguageTimeZone_Activity_ViewBinding(Command_LanguageTimeZone_Activity target) {
    // With no explicit root, the lookup searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public Command_LanguageTimeZone_Activity_ViewBinding(Command_LanguageTimeZone_Activity target,
      View source) {
    this.target = target;

    target.springView = Utils.findRequiredViewAsType(source, R.id.springView, "field 'springView'", SpringView.class);
  }

  @Override
  public void unbind() {
    Command_LanguageTimeZone_Activity target = this.target;
    // target is nulled on the first unbind, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.springView = null;
  }
}
