/*
 * Connects ConfirmOrderActivity's annotated view fields and click handlers to its layout, and
 * removes them again. Four views are both assigned to fields and given debounced click listeners:
 * the address row, the add-address prompt, the invoice row and the commit button. The address row
 * and the prompt both call setAddressItemView. These four views are kept in fields so unbind can
 * clear their listeners, and the other four fields are only looked up. unbind nulls the target
 * first, so a repeated call throws.
 */
package com.daltanix.club.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltanix.club.R;
import com.daltanix.club.view.AddressItemView;
import com.daltanix.club.view.MainSubTextView;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  private ConfirmOrderActivity target;

  /**
   * The address row, kept so unbind can remove its listener.
   */
  private View view7f0d022a;

  /**
   * The add-address prompt, kept for unbind.
   */
  private View view7f0d0050;

  /**
   * The invoice row, kept for unbind.
   */
  private View view7f0d00da;

  /**
   * The commit button, kept for unbind.
   */
  private View view7f0d01b1;

  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
    this.target = target;

    View view;
    // For a view that is both a field and a click target, one lookup returns a plain View.
    // castView then checks its type against the field's type, and the same View gets the listener.
    view = Utils.findRequiredView(source, R.id.address_view, "field 'addressItemView' and method 'setAddressItemView'");
    target.addressItemView = Utils.castView(view, R.id.address_view, "field 'addressItemView'", AddressItemView.class);
    view7f0d022a = view;
    // The debouncing listener keeps a rapid double tap from starting the address list twice in a
    // row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAddressItemView();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_address, "field 'addAddress' and method 'setAddressItemView'");
    target.addAddress = Utils.castView(view, R.id.add_address, "field 'addAddress'", TextView.class);
    view7f0d0050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAddressItemView();
      }
    });
    view = Utils.findRequiredView(source, R.id.invoice, "field 'invoiceLayout' and method 'setInvoice'");
    target.invoiceLayout = Utils.castView(view, R.id.invoice, "field 'invoiceLayout'", MainSubTextView.class);
    view7f0d00da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setInvoice();
      }
    });
    // These views have no click handler, so findRequiredViewAsType looks them up and checks their
    // type in one step.
    target.totalAmount = Utils.findRequiredViewAsType(source, R.id.commodity_amount, "field 'totalAmount'", MainSubTextView.class);
    target.deliveryAmount = Utils.findRequiredViewAsType(source, R.id.delivery_amount, "field 'deliveryAmount'", MainSubTextView.class);
    target.orderInfo = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'orderInfo'", TextView.class);
    target.orderCommodityList = Utils.findRequiredViewAsType(source, R.id.order_commodity_list, "field 'orderCommodityList'", LinearLayout.class);
    // The commit button is debounced like the rows, so a quick double tap does not submit the
    // order twice in a row.
    view = Utils.findRequiredView(source, R.id.commit_order, "field 'commitOrder' and method 'setCommitOrder'");
    target.commitOrder = Utils.castView(view, R.id.commit_order, "field 'commitOrder'", TextView.class);
    view7f0d01b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCommitOrder();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmOrderActivity target = this.target;
    // target is cleared on the first call, so any second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressItemView = null;
    target.addAddress = null;
    target.invoiceLayout = null;
    target.totalAmount = null;
    target.deliveryAmount = null;
    target.orderInfo = null;
    target.orderCommodityList = null;
    target.commitOrder = null;

    // Listeners are removed from the kept views so clicks no longer reach the activity after
    // unbinding.
    view7f0d022a.setOnClickListener(null);
    view7f0d022a = null;
    view7f0d0050.setOnClickListener(null);
    view7f0d0050 = null;
    view7f0d00da.setOnClickListener(null);
    view7f0d00da = null;
    view7f0d01b1.setOnClickListener(null);
    view7f0d01b1 = null;
  }
}
