/*
 * Binds CommodityListOfGiftActivity's title layout field and routes debounced clicks on the back
 * view to its back method; unbind reverses both and may run only once.
 */
package com.daltanix.club.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltanix.club.R;

/**
 * Binds the title bar of activity_wrap_fragment and its back button.
 */
public class CommodityListOfGiftActivity_ViewBinding implements Unbinder {
  private CommodityListOfGiftActivity target;

  private View backView;

  @UiThread
  public CommodityListOfGiftActivity_ViewBinding(CommodityListOfGiftActivity target) {
    // The one-argument form searches the activity's whole window decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommodityListOfGiftActivity_ViewBinding(final CommodityListOfGiftActivity target, View source) {
    this.target = target;

    View view;
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
    // findRequiredView fails with the quoted description when the id is absent from the source
    // view.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommodityListOfGiftActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;

    // The listener is removed before the reference is dropped, so the view no longer points back
    // at the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
