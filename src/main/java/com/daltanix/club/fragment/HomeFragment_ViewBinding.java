/*
 * Connects HomeFragment's annotated fields and click methods to views in its inflated layout, and
 * undoes that in unbind(). The constructor looks up each required view by ID, casts it into the
 * matching field, and attaches debouncing click listeners that call qrCode, message and
 * setSearchView. The three clickable views are kept here so unbind() can detach their listeners.
 * unbind() clears all fields and may run only once.
 */
package com.daltanix.club.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltanix.club.R;
import com.daltanix.club.view.CommodityListViewInScroll;
import com.daltanix.club.view.CustomScrollView;
import com.daltanix.club.view.GridViewInList;
import com.daltanix.club.view.TextBelowImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * This and the two view fields below are kept only so unbind() can remove their click listeners.
   */
  private View qrScannerView;

  private View messageView;

  private View searchView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.classificationList = Utils.findRequiredViewAsType(source, R.id.grid_list, "field 'classificationList'", GridViewInList.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", CustomScrollView.class);
    // qr_scanner is both a field and a click target, so it is looked up once as a plain View and
    // then cast separately for the field.
    view = Utils.findRequiredView(source, R.id.qr_scanner, "field 'qrScanner' and method 'qrCode'");
    target.qrScanner = Utils.castView(view, R.id.qr_scanner, "field 'qrScanner'", TextBelowImageView.class);
    qrScannerView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach the fragment method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qrCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.message, "field 'message' and method 'message'");
    target.message = Utils.castView(view, R.id.message, "field 'message'", TextBelowImageView.class);
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.message();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recommendView = Utils.findRequiredViewAsType(source, R.id.recommend_view, "field 'recommendView'", CommodityListViewInScroll.class);
    // search has a click method but no field, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.search, "method 'setSearchView'");
    searchView = view;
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
    HomeFragment target = this.target;
    // A null target means unbind() already ran. A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.classificationList = null;
    target.scrollView = null;
    target.qrScanner = null;
    target.message = null;
    target.refreshLayout = null;
    target.recommendView = null;

    // Removing the listeners drops the closures that still point at the fragment.
    qrScannerView.setOnClickListener(null);
    qrScannerView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
