/*
 * Wires MainSubTextView's annotated fields to the views with matching ids in its inflated layout,
 * and clears them again on unbind.
 */
package com.daltanix.club.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltanix.club.R;

public class MainSubTextView_ViewBinding implements Unbinder {
  private MainSubTextView target;

  @UiThread
  public MainSubTextView_ViewBinding(MainSubTextView target) {
    // The view is its own search root, which matches the constructor that inflated the layout into
    // itself.
    this(target, target);
  }

  @UiThread
  public MainSubTextView_ViewBinding(MainSubTextView target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another class, so the layout must
    // provide all five ids with these types.
    target.mainText = Utils.findRequiredViewAsType(source, R.id.main_text, "field 'mainText'", TextView.class);
    target.middleText = Utils.findRequiredViewAsType(source, R.id.middle_text, "field 'middleText'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.rightIcon = Utils.findRequiredViewAsType(source, R.id.right_arrow, "field 'rightIcon'", ImageView.class);
    // line only needs to be a View, so this lookup checks no class.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainSubTextView target = this.target;
    // Clearing target before nulling the fields makes a second unbind call throw instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainText = null;
    target.middleText = null;
    target.rightText = null;
    target.rightIcon = null;
    target.line = null;
  }
}
