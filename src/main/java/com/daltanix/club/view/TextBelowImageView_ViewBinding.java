/*
 * Connects TextBelowImageView's icon and text fields to children found by id in a source view, and
 * clears them in unbind. Each lookup throws if the id is missing or the view has the wrong type.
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

public class TextBelowImageView_ViewBinding implements Unbinder {
  private TextBelowImageView target;

  @UiThread
  public TextBelowImageView_ViewBinding(TextBelowImageView target) {
    // With only a target, the view is used as its own search root.
    this(target, target);
  }

  @UiThread
  public TextBelowImageView_ViewBinding(TextBelowImageView target, View source) {
    this.target = target;

    target.iconTop = Utils.findRequiredViewAsType(source, R.id.icon_top, "field 'iconTop'", ImageView.class);
    target.textBelow = Utils.findRequiredViewAsType(source, R.id.text_below, "field 'textBelow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextBelowImageView target = this.target;
    // A second unbind throws, because the first one already set `target` to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconTop = null;
    target.textBelow = null;
  }
}
