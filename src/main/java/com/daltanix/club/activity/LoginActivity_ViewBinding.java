/*
 * Extends the base verification-code binding. The superclass binds the shared views, and this
 * class routes taps on six more views to LoginActivity methods through debouncing listeners: the
 * host chooser, the back icon and four legal-document links. unbind clears these listeners, then
 * hands the inherited bindings to the superclass.
 */
package com.daltanix.club.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltanix.club.R;
import com.daltanix.club.activity.base.BaseGetVerifyCodeActivity_ViewBinding;

public class LoginActivity_ViewBinding extends BaseGetVerifyCodeActivity_ViewBinding {
  private LoginActivity target;

  private View view7f09009d;

  private View view7f09005c;

  private View view7f090200;

  private View view7f090196;

  private View view7f090195;

  private View view7f090194;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    // The superclass binds the shared verification-code views before the login-only views here.
    super(target, source);

    this.target = target;

    View view;
    // These views get listeners but no fields; each reference is kept only so unbind can detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.choose_host, "method 'chooseHost'");
    view7f09009d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseHost();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_icon, "method 'backIcon'");
    view7f09005c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backIcon();
      }
    });
    view = Utils.findRequiredView(source, R.id.registration_agreement, "method 'registrationAgreement'");
    view7f090200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registrationAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_software_license_protocol, "method 'softwareLicenseProtocol'");
    view7f090196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.softwareLicenseProtocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_redfish_privacy_policy, "method 'privacyPolicy'");
    view7f090195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privacyPolicy();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_legal_notice, "method 'loginLegalNotice'");
    view7f090194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginLegalNotice();
      }
    });
  }

  @Override
  public void unbind() {
    // Guards on this class's own target, so a second unbind throws before any listener or
    // superclass state is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching each listener drops the activity reference it holds.
    view7f09009d.setOnClickListener(null);
    view7f09009d = null;
    view7f09005c.setOnClickListener(null);
    view7f09005c = null;
    view7f090200.setOnClickListener(null);
    view7f090200 = null;
    view7f090196.setOnClickListener(null);
    view7f090196 = null;
    view7f090195.setOnClickListener(null);
    view7f090195 = null;
    view7f090194.setOnClickListener(null);
    view7f090194 = null;

    // The inherited bindings are released last, after this class's listeners.
    super.unbind();
  }
}
