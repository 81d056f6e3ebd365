/*
 * Binds ScanQrcodeActivity's views. Three TextBelowImageView fields are assigned, and four
 * clickable views are wired to back, jump, scanFromGallery and inputPhoneNumber. The views with
 * handlers are kept here so unbind can detach their listeners after nulling the activity's fields.
 * The binding can be unbound only once.
 */
package com.daltanix.club.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltanix.club.R;
import com.daltanix.club.view.TextBelowImageView;

public class ScanQrcodeActivity_ViewBinding implements Unbinder {
  private ScanQrcodeActivity target;

  private View scanFromGalleryView;
  private View inputPhoneNumberView;
  private View backView;
  private View skipView;

  @UiThread
  public ScanQrcodeActivity_ViewBinding(ScanQrcodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanQrcodeActivity_ViewBinding(final ScanQrcodeActivity target, View source) {
    this.target = target;

    View view;
    // scanCode gets no listener, so it is assigned but not kept for unbind.
    target.scanCode = Utils.findRequiredViewAsType(source, R.id.scan_code, "field 'scanCode'", TextBelowImageView.class);
    // One lookup feeds both the field and the listener.
    view = Utils.findRequiredView(source, R.id.scan_from_gallery, "field 'scanFromGallery' and method 'scanFromGallery'");
    target.scanFromGallery = Utils.castView(view, R.id.scan_from_gallery, "field 'scanFromGallery'", TextBelowImageView.class);
    scanFromGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanFromGallery();
      }
    });
    view = Utils.findRequiredView(source, R.id.input_phone_number, "field 'inputPhoneNumber' and method 'inputPhoneNumber'");
    target.inputPhoneNumber = Utils.castView(view, R.id.input_phone_number, "field 'inputPhoneNumber'", TextBelowImageView.class);
    inputPhoneNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inputPhoneNumber();
      }
    });
    // back and skip are only clicked, never stored on the activity, so unbind only clears their
    // listeners.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The skip id calls jump, so a rename of either the method or the id must be reflected here.
    view = Utils.findRequiredView(source, R.id.skip, "method 'jump'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jump();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanQrcodeActivity target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scanCode = null;
    target.scanFromGallery = null;
    target.inputPhoneNumber = null;

    scanFromGalleryView.setOnClickListener(null);
    scanFromGalleryView = null;
    inputPhoneNumberView.setOnClickListener(null);
    inputPhoneNumberView = null;
    backView.setOnClickListener(null);
    backView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
