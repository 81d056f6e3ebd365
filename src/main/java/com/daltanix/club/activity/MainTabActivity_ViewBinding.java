/*
 * Fills and clears MainTabActivity's two bound view fields. The one-argument constructor searches
 * from the window's decor view. Each lookup finds a view by id, casts it to the field's type, and
 * puts the field's name in the error if the view is missing. unbind sets both fields to null and
 * throws if called a second time.
 */
package com.daltanix.club.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.fragment.app.FragmentTabHost;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltanix.club.R;
import com.daltanix.club.view.UpgradeOrReceiveGiftView;

public class MainTabActivity_ViewBinding implements Unbinder {
  private MainTabActivity target;

  @UiThread
  public MainTabActivity_ViewBinding(MainTabActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainTabActivity_ViewBinding(MainTabActivity target, View source) {
    this.target = target;

    target.tabHost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'tabHost'", FragmentTabHost.class);
    target.upgradeMembershipView = Utils.findRequiredViewAsType(source, R.id.receive_gift, "field 'upgradeMembershipView'", UpgradeOrReceiveGiftView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTabActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabHost = null;
    target.upgradeMembershipView = null;
  }
}
