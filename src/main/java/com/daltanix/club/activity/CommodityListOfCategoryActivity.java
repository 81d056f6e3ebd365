/*
 * Shows the commodities of a top-level category as swipeable tabs, one tab per second-level
 * category. onCreate reads the top category and an optional second-category name from the intent,
 * shows a progress dialog and requests the second-level list. The success consumer hides the
 * dialog and lets showUI build index-aligned title and fragment lists plus a pager adapter over
 * them. It then attaches the adapter to the ViewPager and links the TabLayout to it. When a
 * second-category name was passed, setPrimaryFragment preselects the tab with that name.
 */
package com.daltanix.club.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.daltanix.club.Constant;
import com.daltanix.club.R;
import com.daltanix.club.activity.base.BaseTitleBarActivity;
import com.daltanix.club.fragment.CategoryCommodityListRefreshFragment;
import com.daltanix.club.model.Category;
import com.daltanix.club.model.ListData;
import com.daltanix.club.net.controller.CategoryController;
import com.daltanix.club.util.ActivityJumper;
import com.daltanix.club.util.RFDialogUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CommodityListOfCategoryActivity extends BaseTitleBarActivity {
  @BindView(R.id.second_category_tab_layout)
  TabLayout secondCategoryTabLayout;
  @BindView(R.id.commodity_list_view_pager)
  ViewPager commodityListViewPager;
  @BindView(R.id.search_layout)
  LinearLayout searchLayout;

  /**
   * Read from the "key_top_category" extra; its uid decides which second-level categories are
   * requested.
   */
  private Category topCategory;
  private FragmentPagerAdapter mPageAdapter;
  /**
   * titleList and fragmentList are kept index-aligned: entry i of each comes from the same
   * second-level category, and the adapter reads both by position.
   */
  private ArrayList<String> titleList = new ArrayList<>();
  private ArrayList<Fragment> fragmentList = new ArrayList<>();
  /**
   * Name of the tab to open first; it stays null when the extra is absent, and then no
   * preselection happens.
   */
  private String secondCategoryName;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_list_with_tab);

    ButterKnife.bind(this);

    hideTitle();

    searchLayout.setVisibility(View.VISIBLE);

    // Only read when the key is present, so secondCategoryName otherwise remains null.
    if (getIntent().getExtras().containsKey("second_category_name")) {
      secondCategoryName = getIntent().getStringExtra("second_category_name");
    }

    topCategory = (Category) getIntent().getSerializableExtra("key_top_category");

    RFDialogUtil.showProgressDialog(this);

    CategoryController.requestSecondCategoryList(topCategory.getUid(), getSecondCategoryListSuccObserver);
  }

  /**
   * Rebuilds both lists from scratch, clearing them first so a repeated response does not append
   * duplicates; the order of secondCategoryList becomes the tab order. It only creates the
   * adapter, and the success consumer attaches it afterwards.
   */
  private void showUI(List<Category> secondCategoryList) {

    titleList.clear();

    fragmentList.clear();

    for(Category secondCategory : secondCategoryList) {
      titleList.add(secondCategory.getName());
      fragmentList.add(CategoryCommodityListRefreshFragment.getInstance(secondCategory.getUid()));
    }

    mPageAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
      @Override
      public Fragment getItem(int position) {
        return fragmentList.get(position);
      }

      @Nullable
      @Override
      public CharSequence getPageTitle(int position) {
        return titleList.get(position);
      }

      @Override
      public int getCount() {
        // The count comes from titleList, which matches fragmentList because both are filled in
        // the same loop.
        return titleList.size();
      }
    };

    if (StringUtils.isNotEmpty(secondCategoryName)) {
      // 使用 setPrimaryItem 以及 postDelayed 两种方式
      setPrimaryFragment();
    }
  }

  private void setPrimaryFragment() {
    // 设置 PrimaryItem

    // set primary item
    final int primaryIndex = titleList.indexOf(secondCategoryName);
    mPageAdapter.setPrimaryItem((ViewGroup) getWindow().getDecorView(), primaryIndex, fragmentList.get(primaryIndex));

    // set the tab to selected
    secondCategoryTabLayout.postDelayed(new Runnable() {
      @Override
      public void run() {
        secondCategoryTabLayout.getTabAt(primaryIndex).select();
      }
    }, Constant.DELAY_MILLS);

    mPageAdapter.notifyDataSetChanged();
  }

  @OnClick(R.id.back)
  public void back() {
    finish();
  }

  @OnClick(R.id.search)
  public void setSearchView() {
    new ActivityJumper(this)
            .to(SearchCommodityActivity.class)
            .jump();
  }

  /**
   * Success callback of the second-category request. The order matters: showUI must build
   * mPageAdapter before setAdapter, and setupWithViewPager must follow setAdapter so the tabs take
   * their titles from getPageTitle.
   */
  Consumer<ListData<Category>> getSecondCategoryListSuccObserver = new Consumer<ListData<Category>>() {
    @Override
    public void accept(ListData<Category> categoryListData) throws Exception {
      hideProgressDialog();

      showUI(categoryListData.getItems());

      commodityListViewPager.setAdapter(mPageAdapter);

      secondCategoryTabLayout.setupWithViewPager(commodityListViewPager);
    }
  };
}
