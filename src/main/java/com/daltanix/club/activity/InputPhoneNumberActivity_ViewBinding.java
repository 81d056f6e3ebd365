/*
 * Finds the phone input, confirm button, QR-scan text and error notice in the activity's layout
 * and assigns them to the activity's fields. It also routes taps on confirm, scan and skip to the
 * activity's methods through debouncing click listeners. The constructor needs the views to exist
 * already. unbind undoes both the field assignments and the listeners, and may run only once.
 */
package com.daltanix.club.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltanix.club.R;

public class InputPhoneNumberActivity_ViewBinding implements Unbinder {
  private InputPhoneNumberActivity target;

  private View view7f0900bc;

  private View view7f090243;

  private View view7f090214;

  @UiThread
  public InputPhoneNumberActivity_ViewBinding(InputPhoneNumberActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this runs or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputPhoneNumberActivity_ViewBinding(final InputPhoneNumberActivity target,
      View source) {
    this.target = target;

    View view;
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", EditText.class);
    // Confirm serves as both a field and a click target, so it is looked up once, cast for the
    // field, and the raw reference is kept so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'setConfirm'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", Button.class);
    view7f0900bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_qr_code, "field 'scanQrcode' and method 'setScanQrcode'");
    target.scanQrcode = Utils.castView(view, R.id.scan_qr_code, "field 'scanQrcode'", TextView.class);
    view7f090214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setScanQrcode();
      }
    });
    target.errorNotice = Utils.findRequiredViewAsType(source, R.id.error_notice, "field 'errorNotice'", TextView.class);
    // Skip has a click handler but no field, so the view is kept only so that unbind can remove
    // its listener later.
    view = Utils.findRequiredView(source, R.id.skip, "method 'skip'");
    view7f090243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputPhoneNumberActivity target = this.target;
    // The target is nulled just below, so a second unbind throws here instead of running again on
    // cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumber = null;
    target.confirm = null;
    target.scanQrcode = null;
    target.errorNotice = null;

    // Removing the listeners drops the anonymous listeners, which hold the activity as target.
    view7f0900bc.setOnClickListener(null);
    view7f0900bc = null;
    view7f090214.setOnClickListener(null);
    view7f090214 = null;
    view7f090243.setOnClickListener(null);
    view7f090243 = null;
  }
}
