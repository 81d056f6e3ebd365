/*
 * Exercises the member's order list across its tabs, using orders made on the server through the
 * shared support class. tab() selects a tab, runs queued main-thread work and reaches into that
 * page's list. Each test then acts on the first row's option buttons and checks both the server
 * status and how the rows and buttons change. The tabs used are 0 for all orders, 1 for unpaid, 3
 * for orders awaiting receipt and 4 for finished ones, as the statuses the tests wait for in each
 * show.
 */
package com.daltanix.club.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.daltanix.club.R;
import com.daltanix.club.activity.DeliveryDetailActivity;
import com.daltanix.club.activity.MyOrderListActivity;
import com.daltanix.club.activity.OrderDetailActivity;
import com.daltanix.club.activity.PaymentChannelActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class MyOrdersTest extends OrderTestSupport {
    /**
     * Set by each test before tab() is called, since tab() looks up its views.
     */
    private MyOrderListActivity activity;

    private ListView tab(int index) {
        TabLayout tabs = activity.findViewById(R.id.second_category_tab_layout);
        // Selecting and then idling lets the pager switch pages before the fragment's view is
        // looked up.
        tabs.getTabAt(index).select();
        idle();
        ViewPager pager = activity.findViewById(R.id.commodity_list_view_pager);
        // Assumes the page at this index has already created its view, as getView() gives null
        // before that.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.order_list);
    }

    @Test
    public void aShippedOrderIsProlongedTrackedAndOnConfirmationMovesToTheDoneTab() {
        newMemberWithAddress();
        String orderNumber = shippedOrder("20005");
        activity = Robolectric.buildActivity(MyOrderListActivity.class).setup().get();

        ListView delivered = tab(3);
        await(() -> shown(delivered).contains(orderNumber));
        // A shipped order offers three actions; after prolonging, the first one is expected to
        // vanish.
        assertEquals(list("延长收货", "查看物流", "确认收货"), buttons(row(delivered, 0)));
        findText(row(delivered, 0), "延长收货").performClick();
        // The dialog appearing marks the prolong request as answered, so the server status is read
        // only after it.
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("DELAY_TO_RECEIVED", serverOrder(orderNumber).getOrderStatus());
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "\u2713\n已延长收货时间"));
        await(() -> buttons(row(delivered, 0)).equals(list("查看物流", "确认收货")));

        findText(row(delivered, 0), "查看物流").performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so each started screen
        // is checked once.
        Intent logistics = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeliveryDetailActivity.class.getName(), logistics.getComponent().getClassName());
        assertEquals(ADDRESS, logistics.getStringExtra("KEY_ADDRESS"));
        assertEquals(orderNumber, logistics.getStringExtra("order_number"));

        // Receipt is confirmed through the AlertDialog's positive button that this click opens,
        // not by the row button alone.
        findText(row(delivered, 0), "确认收货").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row leaving tab 3 is the sign that the server took CONFIRMED.
        await(() -> shown(delivered).isEmpty());
        assertEquals("CONFIRMED", serverOrder(orderNumber).getOrderStatus());
        ListView done = tab(4);
        await(() -> shown(done).contains(orderNumber));
        assertEquals(View.VISIBLE, row(done, 0).findViewById(R.id.complete_stamp).getVisibility());
        assertEquals(list("查看物流", "删除订单"), buttons(row(done, 0)));

        row(done, 0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen is keyed by the order's uid, not by the order number the rows show.
        assertEquals(serverOrder(orderNumber).getUid(), detail.getStringExtra("order_id"));
    }

    @Test
    public void anUnpaidOrderIsPaidForOrClosedAndAClosedOneDeleted() {
        newMemberWithAddress();
        String orderNumber = placeOrder("20006");
        float total = serverOrder(orderNumber).getTotalPrice();
        activity = Robolectric.buildActivity(MyOrderListActivity.class).setup().get();

        ListView unpaid = tab(1);
        await(() -> shown(unpaid).contains(orderNumber));
        assertEquals(list("取消订单", "立即支付"), buttons(row(unpaid, 0)));
        findText(row(unpaid, 0), "立即支付").performClick();
        ShadowActivity.IntentForResult pay = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PaymentChannelActivity.class.getName(), pay.intent.getComponent().getClassName());
        // Request code 4 and these extras are what the payment screen is expected to receive;
        // total_amount is compared as a float within 0.001.
        assertEquals(4, pay.requestCode);
        assertEquals(total, pay.intent.getFloatExtra("total_amount", 0), 0.001);
        assertEquals(list(orderNumber), pay.intent.getStringArrayListExtra("order_numbers"));

        findText(row(unpaid, 0), "取消订单").performClick();
        await(() -> shown(unpaid).isEmpty());
        assertEquals("CLOSED", serverOrder(orderNumber).getOrderStatus());

        ListView all = tab(0);
        // The all tab was loaded before the close: wait for its reload on selection.
        await(() -> shown(all).contains(orderNumber) && list("删除订单").equals(buttons(row(all, 0))));
        findText(row(all, 0), "删除订单").performClick();
        await(() -> shown(all).isEmpty());
        // serverOrderNumbers reads only page 0, which is enough here since the member has a single
        // order.
        assertFalse(serverOrderNumbers("").contains(orderNumber));
    }

    @Test
    public void listsComeInPagesOfTwentyAndPullingDownStartsAgain() {
        newMemberWithAddress();
        List<String> orderNumbers = placeOrders("20005", 21);
        activity = Robolectric.buildActivity(MyOrderListActivity.class).setup().get();
        ListView all = tab(0);
        // Of the 21 orders, the first page holds 20.
        await(() -> shown(all).size() == 20);
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) all.getParent();

        refreshLayout.autoLoadMore();
        await(() -> shown(all).size() == 21);
        // Loading more appends the 21st row, which is orderNumbers.get(0), the earliest placed, so
        // the list runs newest first.
        assertEquals(orderNumbers.get(0), shown(all).get(20));

        String newest = placeOrder("20006");
        refreshLayout.autoRefresh();
        // A refresh starts again from page one: the new order leads and the list drops back to 20
        // rows instead of growing to 22.
        await(() -> shown(all).get(0).equals(newest));
        assertEquals(20, shown(all).size());
    }
}
