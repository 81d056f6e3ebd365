/*
 * Binds three PaymentChannelActivity views from the layout into its fields and sends their clicks
 * to the activity's handlers. The constructor finds each view by id, assigns it to its field and
 * attaches a click listener. The clickable views are also kept here so unbind can detach their
 * listeners. A binding can be unbound only once: unbind clears target and throws if it is called
 * again.
 */
package com.daltanix.club.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltanix.club.R;

public class PaymentChannelActivity_ViewBinding implements Unbinder {
  private PaymentChannelActivity target;

  private View aliPayView;
  private View wechatPayView;
  private View confirmView;

  @UiThread
  public PaymentChannelActivity_ViewBinding(PaymentChannelActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentChannelActivity_ViewBinding(final PaymentChannelActivity target, View source) {
    this.target = target;

    View view;
    // price has no click handler, so its view is not kept for unbind.
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    // findRequiredView throws with this description when the id is missing, so layout ids and
    // fields must stay in step.
    view = Utils.findRequiredView(source, R.id.check_ali_pay, "field 'aliPay' and method 'alipay'");
    target.aliPay = Utils.castView(view, R.id.check_ali_pay, "field 'aliPay'", CheckBox.class);
    aliPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.alipay();
      }
    });
    view = Utils.findRequiredView(source, R.id.check_we_chat_pay, "field 'wechatPay' and method 'wechatPay'");
    target.wechatPay = Utils.castView(view, R.id.check_we_chat_pay, "field 'wechatPay'", CheckBox.class);
    wechatPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wechatPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'confirm'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentChannelActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching views that were
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.price = null;
    target.aliPay = null;
    target.wechatPay = null;
    target.confirm = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // click listeners.
    aliPayView.setOnClickListener(null);
    aliPayView = null;
    wechatPayView.setOnClickListener(null);
    wechatPayView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
