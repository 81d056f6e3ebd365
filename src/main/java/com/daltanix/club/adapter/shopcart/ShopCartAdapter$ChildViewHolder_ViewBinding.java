/*
 * Looks up each view of one cart item row by id and stores it in the matching field of a
 * ChildViewHolder. On unbind it drops the holder and sets those fields to null, so the holder no
 * longer refers to the row's views.
 */
package com.daltanix.club.adapter.shopcart;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltanix.club.R;
import com.daltanix.club.view.IncreaseDeincreaseView;

public class ShopCartAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  private ShopCartAdapter.ChildViewHolder target;

  @UiThread
  public ShopCartAdapter$ChildViewHolder_ViewBinding(ShopCartAdapter.ChildViewHolder target,
      View source) {
    // Each lookup throws if the id is absent from source or the view is not of the named class,
    // and the quoted text names the field in that error. Note that commoditySpec is read from the
    // commodity_size id.
    this.target = target;

    target.singleCheckBox = Utils.findRequiredViewAsType(source, R.id.single_checkBox, "field 'singleCheckBox'", CheckBox.class);
    target.commodityImage = Utils.findRequiredViewAsType(source, R.id.commodity_image, "field 'commodityImage'", ImageView.class);
    target.commodityName = Utils.findRequiredViewAsType(source, R.id.commodity_name, "field 'commodityName'", TextView.class);
    target.commoditySpec = Utils.findRequiredViewAsType(source, R.id.commodity_size, "field 'commoditySpec'", TextView.class);
    target.commodityPrice = Utils.findRequiredViewAsType(source, R.id.commodity_price, "field 'commodityPrice'", TextView.class);
    target.goodsData = Utils.findRequiredViewAsType(source, R.id.commodity_data, "field 'goodsData'", LinearLayout.class);
    target.increaseDeincreaseView = Utils.findRequiredViewAsType(source, R.id.increase_decrease_view, "field 'increaseDeincreaseView'", IncreaseDeincreaseView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCartAdapter.ChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind reaches the throw above instead of touching a
    // holder that was already released.
    this.target = null;

    target.singleCheckBox = null;
    target.commodityImage = null;
    target.commodityName = null;
    target.commoditySpec = null;
    target.commodityPrice = null;
    target.goodsData = null;
    target.increaseDeincreaseView = null;
  }
}
