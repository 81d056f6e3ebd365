/*
 * Assigns OrderItemView's seven bound fields from the views with matching ids in its inflated
 * layout, and nulls them all on unbind.
 */
package com.daltanix.club.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltanix.club.R;

public class OrderItemView_ViewBinding implements Unbinder {
  private OrderItemView target;

  @UiThread
  public OrderItemView_ViewBinding(OrderItemView target) {
    // The card is its own lookup source because it inflates order_item into itself.
    this(target, target);
  }

  @UiThread
  public OrderItemView_ViewBinding(OrderItemView target, View source) {
    this.target = target;

    // Each call throws if the id is absent or the view has another class, so the layout must
    // provide all seven.
    target.commodityList = Utils.findRequiredViewAsType(source, R.id.commodity_list, "field 'commodityList'", LinearLayout.class);
    target.orderNumberStatusLayout = Utils.findRequiredViewAsType(source, R.id.order_number_status_layout, "field 'orderNumberStatusLayout'", LinearLayout.class);
    // graySpace may be any View, so no class check is made.
    target.graySpace = Utils.findRequiredView(source, R.id.gray_space, "field 'graySpace'");
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumber'", TextView.class);
    target.createTime = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'createTime'", TextView.class);
    target.optionsLayout = Utils.findRequiredViewAsType(source, R.id.option_layout, "field 'optionsLayout'", LinearLayout.class);
    target.completeStamp = Utils.findRequiredViewAsType(source, R.id.complete_stamp, "field 'completeStamp'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderItemView target = this.target;
    // This guard, together with nulling target, lets unbind succeed only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commodityList = null;
    target.orderNumberStatusLayout = null;
    target.graySpace = null;
    target.orderNumber = null;
    target.createTime = null;
    target.optionsLayout = null;
    target.completeStamp = null;
  }
}
