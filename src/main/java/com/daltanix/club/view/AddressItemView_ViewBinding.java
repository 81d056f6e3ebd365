/*
 * Assigns and clears the view fields of AddressItemView. The constructor looks up each child by id
 * in the source view and casts it to the field's type, and unbind sets the same fields back to
 * null. The order is construct, then unbind at most once.
 */
package com.daltanix.club.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltanix.club.R;

public class AddressItemView_ViewBinding implements Unbinder {
  private AddressItemView target;

  @UiThread
  public AddressItemView_ViewBinding(AddressItemView target) {
    // The target is also its own source, which suits a view whose children were inflated into
    // itself.
    this(target, target);
  }

  @UiThread
  public AddressItemView_ViewBinding(AddressItemView target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if its id is missing or has another view
    // type, so a layout missing any of the six ids fails here.
    target.addressCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'addressCheckbox'", CheckBox.class);
    target.rightIcon = Utils.findRequiredViewAsType(source, R.id.right_icon, "field 'rightIcon'", ImageView.class);
    target.topText = Utils.findRequiredViewAsType(source, R.id.top_text, "field 'topText'", TextView.class);
    target.middleText = Utils.findRequiredViewAsType(source, R.id.middle_text, "field 'middleText'", TextView.class);
    target.bottomText = Utils.findRequiredViewAsType(source, R.id.bottom_text, "field 'bottomText'", TextView.class);
    target.defaultView = Utils.findRequiredViewAsType(source, R.id.default_view, "field 'defaultView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressItemView target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressCheckbox = null;
    target.rightIcon = null;
    target.topText = null;
    target.middleText = null;
    target.bottomText = null;
    target.defaultView = null;
  }
}
