/*
 * Looks up BaseSearchActivity's search field, history labels, history title and parent layout, and
 * wires the delete, search and cancel buttons to deleteHistory, search and cancel. The three
 * clicked views are kept so unbind can detach their listeners; afterwards every bound field of the
 * activity is null.
 */
package com.daltanix.club.activity.base;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltanix.club.R;
import com.donkingliang.labels.LabelsView;

/**
 * Also serves SearchCommodityActivity and SearchOrderActivity, which have no binding of their own;
 * deleteHistory is called virtually, so their overrides receive the click.
 */
public class BaseSearchActivity_ViewBinding implements Unbinder {
  private BaseSearchActivity target;

  /**
   * These are held only so unbind can remove the listeners set on them.
   */
  private View deleteView;
  private View searchBtnView;
  private View cancelView;

  @UiThread
  public BaseSearchActivity_ViewBinding(BaseSearchActivity target) {
    // The decor view is the root searched, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous click listeners capture it.
   */
  @UiThread
  public BaseSearchActivity_ViewBinding(final BaseSearchActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type; the quoted
    // text names the field or method in the error.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", EditText.class);
    target.firstLabelsView = Utils.findRequiredViewAsType(source, R.id.first_label_view, "field 'firstLabelsView'", LabelsView.class);
    target.firstSearchView = Utils.findRequiredViewAsType(source, R.id.first_search_title, "field 'firstSearchView'", TextView.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.delete, "method 'deleteHistory'");
    deleteView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous click's
    // reset has run on the main thread, so a quick double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "method 'search'");
    searchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSearchActivity target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.firstLabelsView = null;
    target.firstSearchView = null;
    target.parentLayout = null;

    // Each listener is removed before the reference is dropped, so the buttons no longer call into
    // the unbound activity.
    deleteView.setOnClickListener(null);
    deleteView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
