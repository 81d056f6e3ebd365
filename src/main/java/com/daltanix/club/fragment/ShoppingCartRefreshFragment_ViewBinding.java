package com.daltanix.club.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltanix.club.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the cart's views; back goes to back(), the all box and go_pay both go to onClick(View).
 */
public class ShoppingCartRefreshFragment_ViewBinding implements Unbinder {
  private ShoppingCartRefreshFragment target;

  private View backView;
  private View allCheckBoxView;
  private View goPayView;

  @UiThread
  public ShoppingCartRefreshFragment_ViewBinding(final ShoppingCartRefreshFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.all_checkBox, "field 'allCheckBox' and method 'onClick'");
    target.allCheckBox = Utils.castView(view, R.id.all_checkBox, "field 'allCheckBox'", CheckBox.class);
    allCheckBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.totalPriceView = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPriceView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.go_pay, "field 'goPay' and method 'onClick'");
    target.goPay = Utils.castView(view, R.id.go_pay, "field 'goPay'", TextView.class);
    goPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llCart = Utils.findRequiredViewAsType(source, R.id.ll_cart, "field 'llCart'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCartRefreshFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.listView = null;
    target.allCheckBox = null;
    target.totalPriceView = null;
    target.goPay = null;
    target.llCart = null;
    target.refreshLayout = null;

    backView.setOnClickListener(null);
    backView = null;
    allCheckBoxView.setOnClickListener(null);
    allCheckBoxView = null;
    goPayView.setOnClickListener(null);
    goPayView = null;
  }
}
