/*
 * Opens the order detail screen for a server order by its uid. It checks the texts, option buttons
 * and navigation offered for a paid order, and for an unpaid one that is closed and then deleted.
 * open() treats a non-empty status text as the sign the order has loaded, and text() reads a
 * TextView by id.
 */
package com.daltanix.club.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.daltanix.club.R;
import com.daltanix.club.activity.CommodityDetailActivity;
import com.daltanix.club.activity.OrderDetailActivity;
import com.daltanix.club.activity.RefundApplicationActivity;
import com.daltanix.club.model.Order;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OrderDetailTest extends OrderTestSupport {

    private OrderDetailActivity open(Order order) {
        Intent intent = new Intent().putExtra("order_id", order.getUid());
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        await(() -> text(activity, R.id.order_status).length() > 0);
        return activity;
    }

    private static String text(OrderDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aPaidOrderShowsItsNoticeReceiverAndLinesThatOpenTheCommodityOrARefund() {
        newMemberWithAddress();
        String orderNumber = placeOrder("20005");
        server.markPaid(orderNumber);
        OrderDetailActivity activity = open(serverOrder(orderNumber));

        assertEquals("待发货", text(activity, R.id.order_status));
        assertEquals("已付款，商家正在备货", text(activity, R.id.status_notice));
        assertEquals("收货人：李雷 13912345678", text(activity, R.id.receiver));
        assertEquals(ADDRESS, text(activity, R.id.receiver_address));
        // A paid order awaiting shipment shows no option buttons; buttons() gives an empty list
        // when the option row is hidden.
        assertTrue(buttons(activity.findViewById(R.id.order_item_view)).isEmpty());

        ((android.view.ViewGroup) activity.findViewById(R.id.commodity_list)).getChildAt(0).performClick();
        // The click goes to the first child of commodity_list, the order's single line, and is
        // expected to open the commodity by the id it was ordered with.
        Intent commodity = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommodityDetailActivity.class.getName(), commodity.getComponent().getClassName());
        assertEquals("20005", commodity.getStringExtra("key_commodity_id"));

        TextView refund = activity.findViewById(R.id.refund);
        assertEquals("申请退款", refund.getText().toString());
        refund.performClick();
        // The label and disabled state are checked right after the click, without waiting, so they
        // are expected to change at once.
        assertEquals("退款待处理", refund.getText().toString());
        assertFalse(refund.isEnabled());
        assertEquals(RefundApplicationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closingInTheDetailShowsTheNewStatusAndDeletingLeavesIt() {
        newMemberWithAddress();
        String orderNumber = placeOrder("20006");
        OrderDetailActivity activity = open(serverOrder(orderNumber));
        assertEquals("订单待支付，请尽快完成付款", text(activity, R.id.status_notice));

        findText(activity.findViewById(R.id.order_item_view), "取消订单").performClick();
        // After closing, this same screen is expected to show the new status without being
        // reopened.
        await(() -> "已关闭".equals(text(activity, R.id.order_status)));
        assertEquals("订单已关闭", text(activity, R.id.status_notice));
        assertEquals("CLOSED", serverOrder(orderNumber).getOrderStatus());

        findText(activity.findViewById(R.id.order_item_view), "删除订单").performClick();
        // Deleting ends the detail screen, and the order is then missing from the server's first
        // page of all orders.
        await(activity::isFinishing);
        assertFalse(serverOrderNumbers("").contains(orderNumber));
    }
}
