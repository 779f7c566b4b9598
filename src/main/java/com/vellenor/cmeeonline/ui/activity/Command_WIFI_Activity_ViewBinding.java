/*
 * Binds the views of Command_WIFI_Activity's layout to its fields and clears them again. The
 * one-argument constructor looks the views up in the activity's window decor view, and the
 * two-argument one takes any root view. unbind may run only once.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellenor.cmeeonline.R;

public class Command_WIFI_Activity_ViewBinding implements Unbinder {
  private Command_WIFI_Activity target;

  public Command_WIFI_Activity_ViewBinding(Command_WIFI_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Command_WIFI_Activity_ViewBinding(Command_WIFI_Activity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given class; the quoted field name goes
    // into the error if the view is missing or of another type.
    target.wifi_name_et = Utils.findRequiredViewAsType(source, R.id.wifi_name_et, "field 'wifi_name_et'", EditText.class);
    target.wifi_password_et = Utils.findRequiredViewAsType(source, R.id.wifi_password_et, "field 'wifi_password_et'", EditText.class);
    target.wifi_search_Iv = Utils.findRequiredViewAsType(source, R.id.wifi_search_Iv, "field 'wifi_search_Iv'", ImageView.class);
    target.wifi_hide_Iv = Utils.findRequiredViewAsType(source, R.id.wifi_hide_Iv, "field 'wifi_hide_Iv'", ImageView.class);
    target.wifiListLv = Utils.findRequiredViewAsType(source, R.id.wifi_list_lv, "field 'wifiListLv'", ListView.class);
  }

  @Override
  public void unbind() {
    Command_WIFI_Activity target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wifi_name_et = null;
    target.wifi_password_et = null;
    target.wifi_search_Iv = null;
    target.wifi_hide_Iv = null;
    target.wifiListLv = null;
  }
}
