/*
 * One commodity line inside an order card. loadItem fills the cover, title, spec, price and count
 * from an OrderCommodity and can also show a refund label. When the item is not yet refunded, the
 * label acts as a button. Tapping it switches the label to the pending status text at once and
 * then hands the commodity to the RefundListener from OrderItemView.
 */
package com.daltanix.club.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltanix.club.R;
import com.daltanix.club.enumpkg.RefundedStatusEnum;
import com.daltanix.club.model.OrderCommodity;
import com.daltanix.club.util.ImageUtil;

import org.apache.commons.lang3.StringUtils;

public class OrderCommodityItemView extends LinearLayout {

    @BindView(R.id.cover)
    ImageView cover;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.refund)
    TextView refund;
    @BindView(R.id.spec)
    TextView spec;
    @BindView(R.id.prices)
    TextView price;
    @BindView(R.id.count)
    TextView count;

    /**
     * Kept for the string and color lookups in loadItem and showRefunded.
     */
    private Context context;

    public OrderCommodityItemView(Context context) {
        this(context, null);
    }

    public OrderCommodityItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderCommodityItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_commodity_item_in_order_list, this);
        ButterKnife.bind(view);

    }

    public void loadItem(OrderCommodity orderCommodity, boolean showRefund, OrderItemView.RefundListener refundListener) {
        ImageUtil.loadImageSmallRoundCorner(orderCommodity.getCoverUrl(), cover);
        // A null or empty brand shows just the title; otherwise commodity_display_title formats
        // the brand and the title together.
        name.setText(StringUtils.isEmpty(orderCommodity.getChosenBrand()) ? orderCommodity.getTitle() : context.getString(R.string.commodity_display_title, orderCommodity.getChosenBrand(), orderCommodity.getTitle()));
        spec.setText(context.getString(R.string.color_x_size_y, orderCommodity.getChosenColor(), orderCommodity.getChosenSize()));
        price.setText(context.getString(R.string.price_x, orderCommodity.getStrikePrice()));
        count.setText(context.getString(R.string.total_count, orderCommodity.getQuantity()));

        if (showRefund) {
            refund.setVisibility(VISIBLE);
            // With the constant on the left, a null refunded flag takes the else branch instead of
            // throwing.
            if ("Y".equals(orderCommodity.getRefunded())) {
                showRefunded(orderCommodity.getRefundStatus());
            } else {
                refund.setText(context.getString(R.string.refund));
                refund.setTextColor(ContextCompat.getColor(context, R.color.text_dark_gray));
                refund.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Disabling comes first so a second tap cannot fire another refund while
                        // the first one is pending.
                        refund.setEnabled(false);
                        showRefunded(RefundedStatusEnum.TO_BE_PROCESS.name());
                        refundListener.refund(orderCommodity);
                    }
                });
            }
        } else {
            refund.setVisibility(GONE);
        }
    }

    private void showRefunded(String refundedStatus) {
        // refundedStatus must exactly match a RefundedStatusEnum constant name, or valueOf throws
        // IllegalArgumentException; a null status throws NullPointerException.
        refund.setText(RefundedStatusEnum.valueOf(refundedStatus).getStatus());
        refund.setTextColor(ContextCompat.getColor(context, R.color.text_light_gray));
    }
}
