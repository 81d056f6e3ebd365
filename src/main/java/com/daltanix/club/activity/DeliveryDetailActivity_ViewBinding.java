/*
 * Connects DeliveryDetailActivity to its layout. The constructor finds the express name, tracking
 * number, timeline list and empty-state views and assigns each to the matching activity field. It
 * also gives the call button a debounced listener that forwards to callService. Each lookup is
 * required, so a layout missing one of these ids fails at binding time. unbind nulls every field
 * and removes the listener; it works once and throws IllegalStateException on a second call.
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

public class DeliveryDetailActivity_ViewBinding implements Unbinder {
  private DeliveryDetailActivity target;

  private View view2131296397;

  @UiThread
  public DeliveryDetailActivity_ViewBinding(DeliveryDetailActivity target) {
    // The decor view of the activity window is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliveryDetailActivity_ViewBinding(final DeliveryDetailActivity target, View source) {
    this.target = target;

    View view;
    target.expressName = Utils.findRequiredViewAsType(source, R.id.express_name, "field \'expressName\'", TextView.class);
    target.trackingNumber = Utils.findRequiredViewAsType(source, R.id.delivery_number, "field \'trackingNumber\'", TextView.class);
    target.deliveryList = Utils.findRequiredViewAsType(source, R.id.delivery_list, "field \'deliveryList\'", ListView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field \'noData\'", TextView.class);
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
    DeliveryDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind hits the check above.
    this.target = null;

    target.expressName = null;
    target.trackingNumber = null;
    target.deliveryList = null;
    target.noData = null;

    view2131296397.setOnClickListener(null);
    view2131296397 = null;
  }
}
