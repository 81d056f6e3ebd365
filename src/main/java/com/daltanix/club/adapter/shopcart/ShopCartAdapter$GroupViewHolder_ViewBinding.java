/*
 * Finds the checkbox and supplier name text of a cart group header by id and stores them in a
 * GroupViewHolder. unbind releases them and may run only once.
 */
package com.daltanix.club.adapter.shopcart;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltanix.club.R;

public class ShopCartAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private ShopCartAdapter.GroupViewHolder target;

  @UiThread
  public ShopCartAdapter$GroupViewHolder_ViewBinding(ShopCartAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is missing from source or the view has another class.
    target.applierCheckBox = Utils.findRequiredViewAsType(source, R.id.store_checkBox, "field 'applierCheckBox'", CheckBox.class);
    target.applierName = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'applierName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCartAdapter.GroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the check above.
    this.target = null;

    target.applierCheckBox = null;
    target.applierName = null;
  }
}
