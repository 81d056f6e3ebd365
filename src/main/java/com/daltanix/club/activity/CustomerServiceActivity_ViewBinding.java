/*
 * Connects CustomerServiceActivity to its layout. The constructor finds the FAQ list view and
 * assigns it to the activity, then gives the call button a debounced click listener that forwards
 * to callService. unbind clears the field and the listener and may run once; a second call throws
 * IllegalStateException.
 */
package com.daltanix.club.activity;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltanix.club.R;

public class CustomerServiceActivity_ViewBinding implements Unbinder {
  private CustomerServiceActivity target;

  private View view2131296397;

  @UiThread
  public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target) {
    // With no explicit root, every view is looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerServiceActivity_ViewBinding(final CustomerServiceActivity target, View source) {
    this.target = target;

    View view;
    target.questionList = Utils.findRequiredViewAsType(source, R.id.question_list, "field \'questionList\'", ListView.class);
    view = Utils.findRequiredView(source, R.id.call_service, "method \'callService\'");
    view2131296397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callService();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the views, so a repeated unbind hits the null check above.
    this.target = null;

    target.questionList = null;

    view2131296397.setOnClickListener(null);
    view2131296397 = null;
  }
}
