/*
 * Shows one refund. onCreate looks up the five views first, then asks RefundController for the
 * refund named by the intent's "order_commodity_uid" extra. The answer arrives in the consumer,
 * which hands it to showRefund to fill the views. The lookups must come before the request,
 * because showRefund writes to those fields.
 */
package com.daltanix.club.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.daltanix.club.R;
import com.daltanix.club.activity.base.BaseTitleBarActivity;
import com.daltanix.club.enumpkg.RefundedStatusEnum;
import com.daltanix.club.model.RefundData;
import com.daltanix.club.net.controller.RefundController;
import com.daltanix.club.view.OrderCommodityItemView;

import io.reactivex.functions.Consumer;

import org.apache.commons.lang3.StringUtils;

/**
 * One refund: its status, the commodity, amount, reason and order number. The refund is asked for
 * by the uid of its order commodity ("order_commodity_uid").
 */
public class RefundDetailActivity extends BaseTitleBarActivity {
    private TextView refundStatus;
    private OrderCommodityItemView commodityView;
    private TextView amount;
    private TextView reason;
    private TextView orderNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_detail);
        setTitle(getString(R.string.refund_detail));
        refundStatus = findViewById(R.id.refund_status);
        commodityView = findViewById(R.id.refund_commodity);
        amount = findViewById(R.id.refund_amount);
        reason = findViewById(R.id.refund_reason);
        orderNumber = findViewById(R.id.refund_order_number);
        // The request is made on each onCreate, so a recreated screen asks the server again.
        new RefundController().requestRefundOrderData(getIntent().getStringExtra("order_commodity_uid"), new Consumer<RefundData>() {
            @Override
            public void accept(RefundData refundData) throws Exception {
                showRefund(refundData);
            }
        });
    }

    private void showRefund(RefundData refundData) {
        // Enum.valueOf needs the status string to match a RefundedStatusEnum constant name
        // exactly. Any other string throws IllegalArgumentException, and null throws
        // NullPointerException.
        refundStatus.setText(RefundedStatusEnum.valueOf(refundData.getRefundStatus()).getStatus());
        commodityView.loadItem(refundData.getCommodity(), false, null);
        // The amount is placed into the refund_amount_x format string as it comes from the model.
        amount.setText(getString(R.string.refund_amount_x, refundData.getAmount()));
        // defaultString turns a missing reason into an empty string, so the line shows just the
        // label instead of "null".
        reason.setText(getString(R.string.refund_reason_x, StringUtils.defaultString(refundData.getReason())));
        orderNumber.setText(getString(R.string.order_number_x, refundData.getOrderNumber()));
    }
}
