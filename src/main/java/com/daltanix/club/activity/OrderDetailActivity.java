/*
 * Fetches one order by the intent's id and renders it through showOrder, which maps the status
 * string to OrderStatusEnum for the label and notice, formats the receiver fields and hands the
 * order to OrderItemView. The item view calls back into this activity: a changed order is rendered
 * again, a deleted one closes the screen, and a refund request opens RefundApplicationActivity for
 * that line.
 */
package com.daltanix.club.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.daltanix.club.Constant;
import com.daltanix.club.R;
import com.daltanix.club.activity.base.BaseTitleBarActivity;
import com.daltanix.club.enumpkg.OrderStatusEnum;
import com.daltanix.club.model.Order;
import com.daltanix.club.model.OrderCommodity;
import com.daltanix.club.net.controller.OrderController;
import com.daltanix.club.util.ActivityJumper;
import com.daltanix.club.view.OrderItemView;

import io.reactivex.functions.Consumer;

import org.apache.commons.lang3.StringUtils;

/**
 * One order ("order_id" extra): status and its notice, receiver, and the order card, whose rows
 * open their commodity and, when the status allows it, offer a refund.
 */
public class OrderDetailActivity extends BaseTitleBarActivity implements OrderItemView.RefreshList, OrderItemView.RefundListener {
    private TextView orderStatus;
    private TextView statusNotice;
    private TextView receiver;
    private TextView receiverAddress;
    private OrderItemView orderItemView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        setTitle(getString(R.string.order_detail));
        orderStatus = findViewById(R.id.order_status);
        statusNotice = findViewById(R.id.status_notice);
        receiver = findViewById(R.id.receiver);
        receiverAddress = findViewById(R.id.receiver_address);
        orderItemView = findViewById(R.id.order_item_view);
        OrderController.requestOrderById(getIntent().getStringExtra(Constant.BUNDLE_KEY_ORDER_ID), new Consumer<Order>() {
            @Override
            public void accept(Order order) throws Exception {
                showOrder(order);
            }
        });
    }

    private void showOrder(Order order) {
        // valueOf throws for null or for any string that is not an enum constant's name.
        OrderStatusEnum statusEnum = OrderStatusEnum.valueOf(order.getOrderStatus());
        orderStatus.setText(statusEnum.getStatus());
        statusNotice.setText(statusEnum.getOrderStatusNotice());
        // Card orders have no receiver.
        receiver.setText(getString(R.string.receiver_x_phone_y, StringUtils.defaultString(order.getReceiverName()),
                StringUtils.defaultString(order.getReceiverPhoneNumber())));
        // Set as is; a null address leaves the view empty.
        receiverAddress.setText(order.getReceiverAddress());
        // Passing this as both listeners routes refresh and refund events back here.
        orderItemView.showOrderItem(order, this, this);
    }

    @Override
    public void refreshByDataSetChanged(Order order) {
        // Renders again from the order the item view hands back, without a new request.
        showOrder(order);
    }

    @Override
    public void refreshAfterDelete(Order order) {
        // Nothing is left to show once the order is deleted, so the screen closes.
        finish();
    }

    @Override
    public void refund(OrderCommodity orderCommodity) {
        // Only the line's uid is sent, under "order_commodity_uid".
        new ActivityJumper(this).to(RefundApplicationActivity.class)
                .add("order_commodity_uid", orderCommodity.getUid())
                .jump();
    }
}
