/*
 * Checks the rules that turn an order status into the order card's buttons and refund label, and a
 * server tracking text into a state. card() builds an OrderItemView inside a real detail or list
 * activity and renders a locally built order. Because the same orders go to both hosts, the host
 * alone decides whether the refund entry shows. The tracking test works on bare TrackingInfo
 * objects.
 */
package com.daltanix.club.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.daltanix.club.R;
import com.daltanix.club.RedFishApplication;
import com.daltanix.club.activity.MyOrderListActivity;
import com.daltanix.club.activity.OrderDetailActivity;
import com.daltanix.club.enumpkg.TrackingStateEnum;
import com.daltanix.club.model.Order;
import com.daltanix.club.model.OrderCommodity;
import com.daltanix.club.model.TrackingInfo;
import com.daltanix.club.view.OrderItemView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OrderRulesTest extends OrderTestSupport {

    /**
     * A one-line local order with only a status and a commodity uid; nothing is sent to the
     * server.
     */
    private static Order order(String status, String commodityUid) {
        OrderCommodity line = new OrderCommodity();
        line.setCommodityDetailUid(commodityUid);
        line.setTitle("赣南脐橙");
        line.setQuantity(1);
        Order order = new Order();
        order.setOrderStatus(status);
        order.setOrderCommodities(list(line));
        return order;
    }

    /** "buttons / refund label" of an order card shown in the given screen. */
    private static String card(Activity host, Order order) {
        OrderItemView view = new OrderItemView(host);
        // The second argument is null and the line callback does nothing, so only the rendering is
        // exercised.
        view.showOrderItem(order, null, line -> { });
        TextView refund = view.findViewById(R.id.refund);
        // Example: a shipped order in the detail host renders as "[延长收货, 查看物流, 确认收货] / 申请退款".
        return buttons(view) + " / " + (refund.getVisibility() == View.VISIBLE ? refund.getText() : "-");
    }

    @Test
    public void eachStatusOffersItsButtonsAndOnlyPaidOrShippedOrdersARefundInTheDetail() {
        newMemberWithAddress();
        // A real order uid is needed only so the detail activity can start; its cards are then fed
        // local orders.
        String uid = serverOrder(placeOrder("20006")).getUid();
        Activity detail = Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("order_id", uid)).setup().get();
        Activity list = Robolectric.buildActivity(MyOrderListActivity.class).setup().get();
        String[] statuses = {"UNPAID", "PAID_TO_BE_SHIPPED", "SHIPPED_TO_BE_RECEIVED", "DELAY_TO_RECEIVED", "CONFIRMED", "CLOSED"};
        List<String> inDetail = new ArrayList<>();
        List<String> inList = new ArrayList<>();
        for (String status : statuses) {
            inDetail.add(card(detail, order(status, "20005")));
            inList.add(card(list, order(status, "20005")));
        }

        // Expected in status order: the refund entry shows in the detail host for paid, shipped
        // and prolonged orders, and never in the list host.
        assertEquals(list("[取消订单, 立即支付] / -", "[] / 申请退款", "[延长收货, 查看物流, 确认收货] / 申请退款",
                "[查看物流, 确认收货] / 申请退款", "[查看物流, 删除订单] / -", "[删除订单] / -"), inDetail);
        assertEquals(list("[取消订单, 立即支付] / -", "[] / -", "[延长收货, 查看物流, 确认收货] / -",
                "[查看物流, 确认收货] / -", "[查看物流, 删除订单] / -", "[删除订单] / -"), inList);
        // A membership card order (8-digit commodity) is never shipped: no logistics once done.
        assertEquals("[删除订单] / -", card(list, order("CONFIRMED", "10010001")));
        // A line already in refund shows its refund status instead of the entry.
        Order refunding = order("SHIPPED_TO_BE_RECEIVED", "20005");
        refunding.getOrderCommodities().get(0).setRefunded("Y");
        refunding.getOrderCommodities().get(0).setRefundStatus("REFUNDING");
        assertEquals("[延长收货, 查看物流, 确认收货] / 退款中", card(detail, refunding));
    }

    @Test
    public void trackingStatesAreTheServerTextsAndTheWaitingPlaceholderIsCollecting() {
        String[] serverTexts = {"已揽收", "运输中", "派件中", "已签收", "等待揽收", "已发货"};
        List<String> states = new ArrayList<>();
        for (String text : serverTexts) {
            TrackingInfo info = new TrackingInfo();
            info.setStatus(text);
            TrackingStateEnum state = info.getTrackingStateEnum();
            // "-" marks a text that maps to no state.
            states.add(state == null ? "-" : state.name() + ":" + state.getStateName());
        }
        // The server text 派件中 maps to DISPATCHING, whose own label is 派送中, so a state name need
        // not equal the server text; 已发货 maps to nothing.
        assertEquals(list("COLLECTED:已揽收", "IN_TRANSIT:运输中", "DISPATCHING:派送中", "RECEIPTED:已签收",
                "COLLECTTING:等待揽收", "-"), states);

        // DeliveryDetailActivity gives a shipment without events this status.
        TrackingInfo placeholder = new TrackingInfo();
        placeholder.setStatus(RedFishApplication.getContext().getString(R.string.status_waiting_for_collect));
        assertEquals(TrackingStateEnum.COLLECTTING, placeholder.getTrackingStateEnum());
        // A TrackingInfo with no status gives null rather than throwing.
        assertNull(new TrackingInfo().getTrackingStateEnum());
    }
}
