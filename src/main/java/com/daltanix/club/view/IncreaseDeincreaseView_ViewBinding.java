/*
 * Connects IncreaseDeincreaseView to its layout. It finds the edit field and both buttons by id,
 * assigns them to the view's fields, and routes button clicks to setIncreaseNum and
 * setDeincreasenum through debouncing listeners. The button views are kept so that unbind can
 * detach their listeners and null every reference.
 */
package com.daltanix.club.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltanix.club.R;

public class IncreaseDeincreaseView_ViewBinding implements Unbinder {
  private IncreaseDeincreaseView target;

  private View increaseNumView;
  private View reduceNumView;

  @UiThread
  public IncreaseDeincreaseView_ViewBinding(IncreaseDeincreaseView target) {
    // The view itself is the search root, since its constructor inflates the layout into it.
    this(target, target);
  }

  @UiThread
  public IncreaseDeincreaseView_ViewBinding(final IncreaseDeincreaseView target, View source) {
    this.target = target;

    View view;
    target.editNum = Utils.findRequiredViewAsType(source, R.id.edit_num, "field 'editNum'", EditText.class);
    // The description string names the field and the method for the error raised when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.increaseNum, "field 'increaseNum' and method 'setIncreaseNum'");
    target.increaseNum = Utils.castView(view, R.id.increaseNum, "field 'increaseNum'", TextView.class);
    increaseNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIncreaseNum();
      }
    });
    view = Utils.findRequiredView(source, R.id.reduceNum, "field 'deincreasenum' and method 'setDeincreasenum'");
    target.deincreasenum = Utils.castView(view, R.id.reduceNum, "field 'deincreasenum'", TextView.class);
    reduceNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDeincreasenum();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IncreaseDeincreaseView target = this.target;
    // A second unbind is rejected, because target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editNum = null;
    target.increaseNum = null;
    target.deincreasenum = null;

    increaseNumView.setOnClickListener(null);
    increaseNumView = null;
    reduceNumView.setOnClickListener(null);
    reduceNumView = null;
  }
}
