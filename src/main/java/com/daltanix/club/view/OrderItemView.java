/*
 * An order card. showOrderItem decides whether refunds are shown and rebuilds one
 * OrderCommodityItemView per commodity while summing price and quantity. It then sets the time and
 * the complete stamp and builds the action buttons that the order's status enum returns. As the
 * OptionsClickListener, the card handles those actions. Closing, prolonging and confirming call
 * OrderController and, on success, write the new status into the same Order, rebuild the buttons
 * and tell the RefreshList. Deleting only tells the RefreshList. refreshList is set by
 * showOrderItem, so showOrderItem must run before any action callback.
 */
package com.daltanix.club.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.collect.Lists;
import com.daltanix.club.R;
import com.daltanix.club.activity.CommodityDetailActivity;
import com.daltanix.club.activity.ConfirmOrderActivity;
import com.daltanix.club.activity.DeliveryDetailActivity;
import com.daltanix.club.activity.OrderDetailActivity;
import com.daltanix.club.activity.PaymentChannelActivity;
import com.daltanix.club.enumpkg.OrderStatusEnum;
import com.daltanix.club.implementpkg.AftermarketOption;
import com.daltanix.club.interfacepkg.OptionsClickListener;
import com.daltanix.club.model.AftermarketBtnValue;
import com.daltanix.club.model.Order;
import com.daltanix.club.model.OrderCommodity;
import com.daltanix.club.model.requestbody.DelayOrConfirmedRequestObject;
import com.daltanix.club.net.controller.OrderController;
import com.daltanix.club.util.ActivityJumper;
import com.daltanix.club.util.DateTimeUtil;
import com.daltanix.club.util.RFDialogUtil;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class OrderItemView extends LinearLayout implements OptionsClickListener {

    private static final int ORDER_START_INDEX = 6;
    @BindView(R.id.commodity_list)
    LinearLayout commodityList;
    @BindView(R.id.order_number_status_layout)
    LinearLayout orderNumberStatusLayout;
    @BindView(R.id.gray_space)
    View graySpace;
    @BindView(R.id.order_number)
    TextView orderNumber;
    @BindView(R.id.create_time)
    TextView createTime;
    @BindView(R.id.option_layout)
    LinearLayout optionsLayout;
    @BindView(R.id.complete_stamp)
    ImageView completeStamp;
    private Context context;

    /**
     * Set on each bind and read later from the asynchronous success callbacks.
     */
    private RefreshList refreshList;
    /**
     * Computed per order before the commodity rows are built, since each row reads it.
     */
    private boolean showRefund;
    /**
     * totalPrice and quantity are recomputed from zero by showOrderCommodityList and exposed
     * through the getters.
     */
    private float totalPrice = 0;
    private int quantity = 0;


    public OrderItemView(Context context) {
        this(context, null);
    }

    public OrderItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.order_item, this);
        ButterKnife.bind(view);
        this.context = context;
    }

    public void showOrderItem(Order order, RefreshList refreshList, OrderItemView.RefundListener refundListener) {
        this.refreshList = refreshList;
        // Must come before showOrderCommodityList, which passes this flag to every row.
        this.showRefund = showRefund(order.getOrderStatus());
        showOrderCommodityList(order.getOrderCommodities(), refundListener);
        createTime.setText(DateTimeUtil.getYyMmDdHhMmSsStr(order.getCreatedTime()));

        // Only CONFIRMED shows the stamp. Every other status sets it GONE, so a reused card does
        // not keep an old stamp.
        if (OrderStatusEnum.CONFIRMED.name().equals(order.getOrderStatus())) {
            completeStamp.setVisibility(VISIBLE);
        } else {
            completeStamp.setVisibility(GONE);
        }

        showOptionButtonList(order);
        orderNumberStatusLayout.setVisibility(VISIBLE);
    }

    public void showOrderItem(Order order, RefreshList refreshList) {
        showOrderItem(order, refreshList, null);
    }

    public void showOrderCommodityList(List<OrderCommodity> orderCommodityList, RefundListener refundListener) {
        // Rows and totals are cleared first so that binding again neither duplicates rows nor
        // counts them twice.
        commodityList.removeAllViews();
        totalPrice = 0;
        quantity = 0;
        // A null or empty list adds no rows and leaves both totals at 0.
        if (CollectionUtils.isNotEmpty(orderCommodityList)) {
            for (OrderCommodity orderCommodity : orderCommodityList) {
                OrderCommodityItemView view = new OrderCommodityItemView(context);
                view.loadItem(orderCommodity, showRefund, refundListener);
                // A row opens the commodity detail page only when the card is on the order detail
                // screen.
                if (context instanceof OrderDetailActivity) {
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new ActivityJumper(context).add("key_commodity_id", orderCommodity.getCommodityDetailUid()).to(CommodityDetailActivity.class).jump();
                        }
                    });
                }
                commodityList.addView(view);
                int orderQuantity = orderCommodity.getQuantity();
                // For example, a strike price of 19.9 with quantity 2 plus 5 with quantity 1 gives
                // totalPrice 44.8 and quantity 3.
                totalPrice += orderCommodity.getStrikePrice() * orderQuantity;
                quantity += orderQuantity;
            }
        }
    }

    public void showOrderCommodityList(List<OrderCommodity> orderCommodityList) {
        showOrderCommodityList(orderCommodityList, null);
    }


    private boolean showRefund(String orderStatus) {
        // Both conditions must hold. valueOf requires the status string to equal an
        // OrderStatusEnum constant name exactly.
        return ((context instanceof OrderDetailActivity) && OrderStatusEnum.valueOf(orderStatus).showRefundOption());
    }


    private void showOptionButtonList(Order order) {
        // Cleared before rebuilding because changeStatusAndRefresh calls this again on the same
        // card.
        optionsLayout.removeAllViews();
        AftermarketOption aftermarketOption = new AftermarketOption(this, order);
        // The status enum decides which buttons appear and supplies each button's label and click
        // listener, given an AftermarketOption built from this card and the order.
        List<AftermarketBtnValue> buttonList = OrderStatusEnum.valueOf(order.getOrderStatus()).getOptionList(aftermarketOption, order);
        if (CollectionUtils.isNotEmpty(buttonList)) {
            optionsLayout.setVisibility(VISIBLE);
            for (AftermarketBtnValue btnValue : buttonList) {
                Button button = new Button(context);
                button.setText(btnValue.getLabelName());
                button.setBackgroundResource(R.drawable.rectangle_trans_gray_border_20);
                // Uses the space_10 resource for horizontal padding and space_5 for vertical
                // padding.
                button.setPadding(getResources().getDimensionPixelOffset(R.dimen.space_10), getResources().getDimensionPixelOffset(R.dimen.space_5),
                        getResources().getDimensionPixelOffset(R.dimen.space_10), getResources().getDimensionPixelOffset(R.dimen.space_5));
                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.space_5));
                button.setLayoutParams(layoutParams);
                optionsLayout.addView(button);
                button.setOnClickListener(btnValue.getOnClickListener());
            }
        } else {
            // GONE collapses the row when the status offers no actions.
            optionsLayout.setVisibility(GONE);
        }
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    @Override
    public void closeOrder(Order order) {
        OrderController.closeOrder(order.getUid(), new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Runs only when the request succeeds; the status becomes CLOSED locally without
                // fetching the order again.
                changeStatusAndRefresh(order, OrderStatusEnum.CLOSED.name());
            }
        });
    }

    @Override
    public void payNow(Order order) {
        // Passes this order's total and a one-element list of order numbers, and asks for the
        // result under ConfirmOrderActivity.PAY_CHANNEL_CODE.
        new ActivityJumper(context).to(PaymentChannelActivity.class)
                .add("total_amount", order.getTotalPrice())
                .add("order_numbers", Lists.newArrayList(order.getOrderNumber()))
                .jumpForResult(ConfirmOrderActivity.PAY_CHANNEL_CODE);
    }

    @Override
    public void modifyInvoice(Order order) {

    }

    @Override
    public void prolongReceiving(Order order) {
        // Uses the same request as confirmReceive; only the status string differs.
        OrderController.delayOrConfirmedOrder(getRequestObject(order, OrderStatusEnum.DELAY_TO_RECEIVED.name()), new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                RFDialogUtil.showSuccessToast(context, context.getString(R.string.prolong_success));
                changeStatusAndRefresh(order, OrderStatusEnum.DELAY_TO_RECEIVED.name());
            }
        });
    }

    @Override
    public void checkLogistics(Order order) {
        new ActivityJumper(getContext()).to(DeliveryDetailActivity.class)
                .add("KEY_ADDRESS", order.getReceiverAddress())
                .add("order_number", order.getOrderNumber()).jump();
    }

    @Override
    public void confirmReceive(Order order) {
        // The request is sent only after the user confirms in the two-button dialog; cancelling
        // does nothing.
        RFDialogUtil.showTextWithTwoBtn(context, context.getString(R.string.confirm_text),
                context.getString(R.string.confirmed), context.getString(R.string.cancel),
                new RFDialogUtil.ConfirmClickListener() {
                    @Override
                    public void confirm() {
                        OrderController.delayOrConfirmedOrder(getRequestObject(order, OrderStatusEnum.CONFIRMED.name()), new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                RFDialogUtil.showSuccessToast(context, context.getString(R.string.confirmed_success));
                                changeStatusAndRefresh(order, OrderStatusEnum.CONFIRMED.name());
                            }
                        });
                    }
                });
    }

    @Override
    public void applyForInvoice(Order order) {

    }

    @Override
    public void deleteOrder(Order order) {
        OrderController.deleteOrder(order.getUid(), new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Removal is left to the RefreshList, and no buttons are rebuilt here.
                refreshList.refreshAfterDelete(order);
            }
        });
    }

    private DelayOrConfirmedRequestObject getRequestObject(Order order, String status) {
        DelayOrConfirmedRequestObject requestObject = new DelayOrConfirmedRequestObject();
        requestObject.setUid(order.getUid());
        requestObject.setOrderStatus(status);
        return requestObject;
    }

    /**
     * Changes the caller's Order in place, so the object handed to refreshByDataSetChanged already
     * carries the new status.
     */
    private void changeStatusAndRefresh(Order order, String status) {
        order.setOrderStatus(status);
        showOptionButtonList(order);
        refreshList.refreshByDataSetChanged(order);
    }

    /**
     * Implemented by the list owner: refreshByDataSetChanged updates one order after a status
     * change, and refreshAfterDelete removes it after deletion.
     */
    public interface RefreshList {

        void refreshByDataSetChanged(Order order);

        void refreshAfterDelete(Order order);
    }

    /**
     * Receives the commodity whose refund label was tapped.
     */
    public interface RefundListener {
        void refund(OrderCommodity orderCommodity);
    }
}
