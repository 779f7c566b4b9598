/*
 * Binds the seven view fields of NotifyCenterActivity to views found by id, and clears them again
 * on unbind. The one-argument constructor searches the window's decor view. findRequiredViewAsType
 * fails if a view is missing or has the wrong type, and names the field in its message. unbind
 * works only once: a second call throws IllegalStateException because target is already null.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.vellenor.cmeeonline.R;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

public class NotifyCenterActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  private NotifyCenterActivity target;

  public NotifyCenterActivity_ViewBinding(NotifyCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotifyCenterActivity_ViewBinding(NotifyCenterActivity target, View source) {
    this.target = target;

    target.springView = Utils.findRequiredViewAsType(source, R.id.springView, "field 'springView'", SpringView.class);
    target.newMessageStv = Utils.findRequiredViewAsType(source, R.id.new_message_stv, "field 'newMessageStv'", SuperTextView.class);
    target.battery = Utils.findRequiredViewAsType(source, R.id.battery, "field 'battery'", SuperTextView.class);
    target.watch = Utils.findRequiredViewAsType(source, R.id.watch, "field 'watch'", SuperTextView.class);
    target.sos = Utils.findRequiredViewAsType(source, R.id.sos, "field 'sos'", SuperTextView.class);
    target.soundStv = Utils.findRequiredViewAsType(source, R.id.sound_stv, "field 'soundStv'", SuperTextView.class);
    target.Geo = Utils.findRequiredViewAsType(source, R.id.Geo, "field 'Geo'", SuperTextView.class);
  }

  @Override
  public void unbind() {
    NotifyCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.springView = null;
    target.newMessageStv = null;
    target.battery = null;
    target.watch = null;
    target.sos = null;
    target.soundStv = null;
    target.Geo = null;
  }
}
