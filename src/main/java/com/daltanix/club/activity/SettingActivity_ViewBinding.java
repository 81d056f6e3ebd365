/*
 * Binds SettingActivity's clear_cache row to its clearCache field and click method, and binds the
 * about_us row to aboutUs only. The clickable views are kept here so unbind can remove their
 * listeners after nulling the field. unbind throws if it is called a second time, since the first
 * call cleared target.
 */
package com.daltanix.club.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltanix.club.R;
import com.daltanix.club.view.MainSubTextView;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View clearCacheView;
  private View aboutUsView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; a missing id throws with this
    // description.
    view = Utils.findRequiredView(source, R.id.clear_cache, "field 'clearCache' and method 'clearCache'");
    target.clearCache = Utils.castView(view, R.id.clear_cache, "field 'clearCache'", MainSubTextView.class);
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearCache();
      }
    });
    // about_us is not stored on the activity, so unbind only clears its listener.
    view = Utils.findRequiredView(source, R.id.about_us, "method 'aboutUs'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aboutUs();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clearCache = null;

    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
  }
}
