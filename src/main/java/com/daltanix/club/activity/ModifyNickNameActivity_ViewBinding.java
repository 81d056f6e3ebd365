/*
 * Binds ModifyNickNameActivity's nick name EditText and makes the delete view call its delete
 * method through a debounced listener; unbind nulls the field, detaches the listener and fails if
 * repeated.
 */
package com.daltanix.club.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltanix.club.R;

/**
 * Binds the nick name field and the clear icon.
 */
public class ModifyNickNameActivity_ViewBinding implements Unbinder {
  private ModifyNickNameActivity target;

  private View deleteView;

  @UiThread
  public ModifyNickNameActivity_ViewBinding(ModifyNickNameActivity target) {
    // Searches from the window decor view, which holds the activity's content once it has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyNickNameActivity_ViewBinding(final ModifyNickNameActivity target, View source) {
    this.target = target;

    View view;
    target.editNickName = Utils.findRequiredViewAsType(source, R.id.edit_nick_name, "field 'editNickName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.delete, "method 'delete'");
    deleteView = view;
    // The debouncing listener drops taps that arrive while a previous click is still being
    // handled, so a quick double tap calls delete once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyNickNameActivity target = this.target;
    // Guards against a second unbind, since target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editNickName = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
