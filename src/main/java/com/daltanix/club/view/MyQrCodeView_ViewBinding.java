/*
 * Fills MyQrCodeView's qrCode field from the qr_code view and nulls it on unbind; a second unbind
 * throws.
 */
package com.daltanix.club.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltanix.club.R;

public class MyQrCodeView_ViewBinding implements Unbinder {
  private MyQrCodeView target;

  @UiThread
  public MyQrCodeView_ViewBinding(MyQrCodeView target) {
    this(target, target);
  }

  @UiThread
  public MyQrCodeView_ViewBinding(MyQrCodeView target, View source) {
    this.target = target;

    // Throws if qr_code is absent or is not an ImageView.
    target.qrCode = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'qrCode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQrCodeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrCode = null;
  }
}
