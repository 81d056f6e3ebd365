/*
 * Wires RefundApplicationActivity's upload and submit views to its uploadIcon and submit methods.
 * Neither view is stored on the activity; both are kept only here so unbind can remove their
 * listeners. unbind clears target first and throws on a second call.
 */
package com.daltanix.club.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltanix.club.R;

public class RefundApplicationActivity_ViewBinding implements Unbinder {
  private RefundApplicationActivity target;

  private View uploadIconView;
  private View submitView;

  @UiThread
  public RefundApplicationActivity_ViewBinding(RefundApplicationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundApplicationActivity_ViewBinding(final RefundApplicationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the method, if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.upload_icon, "method 'uploadIcon'");
    uploadIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadIcon();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundApplicationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Only the listeners need clearing, because no activity fields were set.
    uploadIconView.setOnClickListener(null);
    uploadIconView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
