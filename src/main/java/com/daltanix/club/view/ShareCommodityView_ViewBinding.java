/*
 * Connects ShareCommodityView's four view fields to children of a source view, found by id, and
 * clears them in unbind. Each lookup throws if the id is absent or the view has a different type,
 * so a layout change that drops one of these ids fails at bind time.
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

public class ShareCommodityView_ViewBinding implements Unbinder {
  private ShareCommodityView target;

  @UiThread
  public ShareCommodityView_ViewBinding(ShareCommodityView target) {
    // With only a target, the view itself is searched for its children.
    this(target, target);
  }

  @UiThread
  public ShareCommodityView_ViewBinding(ShareCommodityView target, View source) {
    this.target = target;

    target.shareImg = Utils.findRequiredViewAsType(source, R.id.image, "field 'shareImg'", ImageView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.commodiyTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'commodiyTitle'", TextView.class);
    target.qrCode = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'qrCode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareCommodityView target = this.target;
    // unbind may run once per binding; a second call throws, because `target` was cleared by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the child views be released even if the ShareCommodityView object
    // lives on.
    target.shareImg = null;
    target.price = null;
    target.commodiyTitle = null;
    target.qrCode = null;
  }
}
