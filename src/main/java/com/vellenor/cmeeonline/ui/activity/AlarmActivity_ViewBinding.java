/*
 * Connects AlarmActivity's annotated fields to the views with matching ids under a source view and
 * wires both time labels to onViewClicked. Click listeners are debounced, so a quick repeat tap is
 * dropped. unbind detaches the listeners and nulls every bound field. It may run only once per
 * binding.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.vellenor.cmeeonline.R;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

public class AlarmActivity_ViewBinding implements Unbinder {
  private AlarmActivity target;

  private View view2131297262;

  private View view2131296781;

  public AlarmActivity_ViewBinding(AlarmActivity target) {
    // With no source given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AlarmActivity_ViewBinding(final AlarmActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: ButterKnife throws if the id is absent or the view has another
    // type, naming the field in its message.
    target.springView = Utils.findRequiredViewAsType(source, R.id.springView, "field 'springView'", SpringView.class);
    target.startTimeStv = Utils.findRequiredViewAsType(source, R.id.start_time_stv, "field 'startTimeStv'", SuperTextView.class);
    target.endTimeStv = Utils.findRequiredViewAsType(source, R.id.end_time_stv, "field 'endTimeStv'", SuperTextView.class);
    target.soundDisturbLl = Utils.findRequiredViewAsType(source, R.id.Geo, "field 'soundDisturbLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.startTime_tv, "method 'onViewClicked'");
    // The clicked view is kept so unbind can remove its listener later.
    view2131297262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.endTime_tv, "method 'onViewClicked'");
    view2131296781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AlarmActivity target = this.target;
    // A second unbind fails here, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.springView = null;
    target.startTimeStv = null;
    target.endTimeStv = null;
    target.soundDisturbLl = null;

    // Listeners are removed before the references are dropped, so the views stop holding callbacks
    // into the activity.
    view2131297262.setOnClickListener(null);
    view2131297262 = null;
    view2131296781.setOnClickListener(null);
    view2131296781 = null;
  }
}
