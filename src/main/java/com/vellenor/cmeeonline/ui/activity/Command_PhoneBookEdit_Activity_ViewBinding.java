/*
 * Connects the header_img view of the phone-book edit screen to the activity's onViewClicked
 * handler and detaches it on unbind. The activity gets no field assignments; the view is kept here
 * only so unbind can remove its listener.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenor.cmeeonline.R;

public class Command_PhoneBookEdit_Activity_ViewBinding implements Unbinder {
  private Command_PhoneBookEdit_Activity target;

  private View headerImg;

  public Command_PhoneBookEdit_Activity_ViewBinding(Command_PhoneBookEdit_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Command_PhoneBookEdit_Activity_ViewBinding(final Command_PhoneBookEdit_Activity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup, so a missing header_img fails construction.
    view = Utils.findRequiredView(source, R.id.header_img, "method 'onViewClicked'");
    headerImg = view;
    // The debouncing listener drops further clicks that come in before the current one has been
    // handled, so rapid taps reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Command_PhoneBookEdit_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener drops the inner class's reference to the activity along with the view.
    headerImg.setOnClickListener(null);
    headerImg = null;
  }
}
