/*
 * Shows the user's orders in five swipeable tabs, each an OrderListRefreshFragment filtered by
 * order status. initData builds the titles, fragments and pager adapter. initView must run after
 * it, because it hands that adapter to the ViewPager and links the TabLayout. The title bar icon
 * opens the message center. Back, from the title bar or the hardware key, goes through backEvent,
 * which opens MainTabActivity when the screen was reached from the pay-success page.
 */
package com.daltanix.club.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.daltanix.club.R;
import com.daltanix.club.activity.base.BaseTitleBarActivity;
import com.daltanix.club.enumpkg.OrderStatusEnum;
import com.daltanix.club.fragment.OrderListRefreshFragment;
import com.daltanix.club.util.ActivityJumper;

import java.util.ArrayList;

public class MyOrderListActivity extends BaseTitleBarActivity {

    private FragmentPagerAdapter mPageAdapter;
    private TabLayout tabLayout;

    private ViewPager viewPager;

    /**
     * titleList and fragmentList are read by the same index, so entry i of one must match entry i
     * of the other.
     */
    private ArrayList<String> titleList = new ArrayList<>();

    private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
    /**
     * Read from the "from_pay_success" extra, and false when that extra is absent.
     */
    private boolean fromPaySuccessPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_with_tab);
        ButterKnife.bind(this);
        initData();
        initView();
        rightText.setVisibility(View.INVISIBLE);
        rightIcon.setBackgroundResource(R.mipmap.icon_message_gray);
        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ActivityJumper(MyOrderListActivity.this)
                        .to(MessageCenterActivity.class)
                        .jump();
            }
        });

        setTitle(getString(R.string.my_orders));
        fromPaySuccessPage = getIntent().getBooleanExtra("from_pay_success", false);

    }

    @Override
    protected void titleRightTextEvent() {
        super.titleRightTextEvent();
        new ActivityJumper(this)
                .to(SearchOrderActivity.class)
                .jump();
    }

    @Override
    protected void backEvent() {
        // When this screen was reached from the pay-success page, back opens MainTabActivity
        // instead of using the default back handling.
        if (fromPaySuccessPage) {
            new ActivityJumper(this)
                    .to(MainTabActivity.class)
                    .jump();

        } else {
            super.backEvent();
        }
    }

    //初始化数据
    private void initData() {
        titleList.clear();
        titleList.add(getString(R.string.all_orders));
        titleList.add(getString(R.string.to_be_paid));
        titleList.add(getString(R.string.to_be_delivered));
        titleList.add(getString(R.string.delivered));
        titleList.add(getString(R.string.order_done));

        // The first tab, titled all orders, passes an empty status, and the other tabs pass
        // OrderStatusEnum constant names.
        fragmentList.add(OrderListRefreshFragment.getInstance("order_status", ""));
        fragmentList.add(OrderListRefreshFragment.getInstance("order_status", OrderStatusEnum.UNPAID.name()));
        fragmentList.add(OrderListRefreshFragment.getInstance("order_status", OrderStatusEnum.PAID_TO_BE_SHIPPED.name()));
        fragmentList.add(OrderListRefreshFragment.getInstance("order_status", OrderStatusEnum.SHIPPED_TO_BE_RECEIVED.name()));
        fragmentList.add(OrderListRefreshFragment.getInstance("order_status", OrderStatusEnum.CONFIRMED.name()));

        // BEHAVIOR_SET_USER_VISIBLE_HINT makes the pager report page visibility through
        // setUserVisibleHint. The page count comes from titleList, so a title without a matching
        // fragment would make getItem index past the end of fragmentList.
        mPageAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @Override
            public Fragment getItem(int i) {
                return fragmentList.get(i);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titleList.get(position);
            }

            @Override
            public int getCount() {
                return titleList.size();
            }
        };

    }

    private void initView() {
        tabLayout = findViewById(R.id.second_category_tab_layout);
        viewPager = findViewById(R.id.commodity_list_view_pager);

        viewPager.setAdapter(mPageAdapter);
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through backEvent alone, so the pay-success redirect applies and the
        // default back handling does not run it a second time.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backEvent();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
