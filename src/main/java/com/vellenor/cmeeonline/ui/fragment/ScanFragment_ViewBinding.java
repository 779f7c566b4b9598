/*
 * Wires the scan button in ScanFragment's layout to its onViewClicked method through a debouncing
 * click listener, and keeps the button so that unbind can remove that listener.
 */
package com.vellenor.cmeeonline.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenor.cmeeonline.R;

public class ScanFragment_ViewBinding implements Unbinder {
  private ScanFragment target;

  private View view7f0903ab;

  public ScanFragment_ViewBinding(final ScanFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.scan_btn, "method 'onViewClicked'");
    view7f0903ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ScanFragment target = this.target;
    // Unbinding twice throws; the listener is then detached so later clicks no longer reach the
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f0903ab.setOnClickListener(null);
    view7f0903ab = null;
  }
}
