/*
 * Looks up the receive_gift view under the activity's window and stores it in
 * ShoppingCartActivity.upgradeMembershipView; unbind sets that field back to null.
 */
package com.daltanix.club.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltanix.club.R;
import com.daltanix.club.view.UpgradeOrReceiveGiftView;

/**
 * Binds the banner (id receive_gift) to the public field upgradeMembershipView.
 */
public class ShoppingCartActivity_ViewBinding implements Unbinder {
  private ShoppingCartActivity target;

  @UiThread
  public ShoppingCartActivity_ViewBinding(ShoppingCartActivity target) {
    // The decor view is the root searched, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoppingCartActivity_ViewBinding(ShoppingCartActivity target, View source) {
    this.target = target;

    // The lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that message.
    target.upgradeMembershipView = Utils.findRequiredViewAsType(source, R.id.receive_gift, "field 'upgradeMembershipView'", UpgradeOrReceiveGiftView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCartActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.upgradeMembershipView = null;
  }
}
