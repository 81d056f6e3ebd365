/*
 * Assigns LogActivity's list view and clear-log text to its fields and routes taps on the
 * clear-log view to clearLog through a debouncing listener. unbind clears both fields and the
 * listener, and may run only once.
 */
package com.daltanix.club.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltanix.club.R;

public class LogActivity_ViewBinding implements Unbinder {
  private LogActivity target;

  private View view7f0900a4;

  @UiThread
  public LogActivity_ViewBinding(LogActivity target) {
    // Searches from the decor view, so the activity must have set its content view first, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogActivity_ViewBinding(final LogActivity target, View source) {
    this.target = target;

    View view;
    target.logListView = Utils.findRequiredViewAsType(source, R.id.log_list, "field 'logListView'", ListView.class);
    // The clear-log view is both a field and a click target, so one lookup feeds the cast and the
    // listener, and the reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.clear_log, "field 'clearLog' and method 'clearLog'");
    target.clearLog = Utils.castView(view, R.id.clear_log, "field 'clearLog'", TextView.class);
    view7f0900a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearLog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LogActivity target = this.target;
    // The target is nulled below, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logListView = null;
    target.clearLog = null;

    // Detaching the listener drops the activity reference it holds.
    view7f0900a4.setOnClickListener(null);
    view7f0900a4 = null;
  }
}
