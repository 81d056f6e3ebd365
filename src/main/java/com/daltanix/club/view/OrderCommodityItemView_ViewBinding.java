/*
 * Fills the six view fields of an order commodity row by looking up their ids, and nulls them
 * again on unbind. Each lookup throws at bind time if the id is missing or the view has another
 * type. Binding and unbinding therefore pair one to one.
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

public class OrderCommodityItemView_ViewBinding implements Unbinder {
  private OrderCommodityItemView target;

  @UiThread
  public OrderCommodityItemView_ViewBinding(OrderCommodityItemView target) {
    // Looks the ids up inside the target itself, which works because the target is a View.
    this(target, target);
  }

  @UiThread
  public OrderCommodityItemView_ViewBinding(OrderCommodityItemView target, View source) {
    this.target = target;

    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.refund = Utils.findRequiredViewAsType(source, R.id.refund, "field 'refund'", TextView.class);
    target.spec = Utils.findRequiredViewAsType(source, R.id.spec, "field 'spec'", TextView.class);
    // The price field is found under the id prices, not price, so renaming either one breaks the
    // binding.
    target.price = Utils.findRequiredViewAsType(source, R.id.prices, "field 'price'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCommodityItemView target = this.target;
    // Because the first unbind drops the target reference, a second unbind throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.name = null;
    target.refund = null;
    target.spec = null;
    target.price = null;
    target.count = null;
  }
}
