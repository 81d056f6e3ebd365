/*
 * Binds UpgradeOrReceiveGiftView's image and label fields and wires the close_gift view to its
 * closeGift method. unbind clears both fields and detaches that click listener. The image and
 * label lookups throw if an id is missing or the view has the wrong type; the close lookup throws
 * only if close_gift is missing.
 */
package com.daltanix.club.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltanix.club.R;

public class UpgradeOrReceiveGiftView_ViewBinding implements Unbinder {
  private UpgradeOrReceiveGiftView target;

  /**
   * Kept so that unbind can detach the close click listener, since close_gift has no field on the
   * target.
   */
  private View closeGiftView;

  @UiThread
  public UpgradeOrReceiveGiftView_ViewBinding(UpgradeOrReceiveGiftView target) {
    // With only a target, the view is searched for its own children.
    this(target, target);
  }

  @UiThread
  public UpgradeOrReceiveGiftView_ViewBinding(final UpgradeOrReceiveGiftView target, View source) {
    this.target = target;

    target.giftImage = Utils.findRequiredViewAsType(source, R.id.gift_image, "field 'giftImage'", ImageView.class);
    target.upgradeOrReceiveGift = Utils.findRequiredViewAsType(source, R.id.upgrade_or_receive_gift, "field 'upgradeOrReceiveGift'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.close_gift, "method 'closeGift'");
    closeGiftView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // handled, so rapid taps call closeGift once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeGift();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpgradeOrReceiveGiftView target = this.target;
    // unbind is allowed once per binding; calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.giftImage = null;
    target.upgradeOrReceiveGift = null;

    // Removing the listener breaks the close view's reference back to the target through the
    // anonymous listener.
    closeGiftView.setOnClickListener(null);
    closeGiftView = null;
  }
}
