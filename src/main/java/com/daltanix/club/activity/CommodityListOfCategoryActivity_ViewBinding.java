/*
 * Connects CommodityListOfCategoryActivity's annotated fields and click handlers to views of its
 * layout, and removes that wiring again. The one-argument constructor binds against the activity's
 * decor view. The two-argument constructor looks up the tab layout, pager and search layout, and
 * gives the back and search views debounced listeners. It keeps those two views so unbind can
 * detach their listeners. unbind works once, and a second call throws.
 */
package com.daltanix.club.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.daltanix.club.R;

public class CommodityListOfCategoryActivity_ViewBinding implements Unbinder {
  private CommodityListOfCategoryActivity target;

  /**
   * The back view, kept so unbind can remove its click listener.
   */
  private View view7f0d0067;

  /**
   * The search view, kept for the same reason.
   */
  private View view7f0d01dc;

  @UiThread
  public CommodityListOfCategoryActivity_ViewBinding(CommodityListOfCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommodityListOfCategoryActivity_ViewBinding(final CommodityListOfCategoryActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description if the id is missing from
    // source or the view has another type.
    target.secondCategoryTabLayout = Utils.findRequiredViewAsType(source, R.id.second_category_tab_layout, "field 'secondCategoryTabLayout'", TabLayout.class);
    target.commodityListViewPager = Utils.findRequiredViewAsType(source, R.id.commodity_list_view_pager, "field 'commodityListViewPager'", ViewPager.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view7f0d0067 = view;
    // The debouncing listener keeps a rapid double tap from calling back() twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "method 'setSearchView'");
    view7f0d01dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSearchView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommodityListOfCategoryActivity target = this.target;
    // target is nulled on the first unbind, so this check makes any later call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.secondCategoryTabLayout = null;
    target.commodityListViewPager = null;
    target.searchLayout = null;

    view7f0d0067.setOnClickListener(null);
    view7f0d0067 = null;
    view7f0d01dc.setOnClickListener(null);
    view7f0d01dc = null;
  }
}
