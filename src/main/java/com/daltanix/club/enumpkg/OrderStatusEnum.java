/*
 * Describes each order status with a localized label, a notice text, whether the refund option is
 * shown, and which after-sale buttons apply. getOptionList builds its buttons by calling factory
 * methods on the supplied AftermarketOption, and the order of those calls fixes the button order
 * in the returned list. Labels load once at class initialization, while notices are resolved on
 * each call.
 */
package com.daltanix.club.enumpkg;

import com.google.common.collect.Lists;
import com.daltanix.club.R;
import com.daltanix.club.RedFishApplication;
import com.daltanix.club.implementpkg.AftermarketOption;
import com.daltanix.club.model.AftermarketBtnValue;
import com.daltanix.club.model.Order;

import java.util.List;

public enum OrderStatusEnum {
    /**
     * Offers close-order and pay-now buttons, in that order, and hides the refund option.
     */
    UNPAID(RedFishApplication.getContext().getString(R.string.unpaid)) {
        @Override
        public List<AftermarketBtnValue> getOptionList(AftermarketOption aftermarketOption, Order order) {
            return Lists.newArrayList(aftermarketOption.closeOrder(), aftermarketOption.payNow());
        }

        @Override
        public String getOrderStatusNotice() {
            return RedFishApplication.getContext().getString(R.string.notice_unpaid);
        }
        @Override
        public boolean showRefundOption() {
            return false;
        }

    },
    PAID_TO_BE_SHIPPED(RedFishApplication.getContext().getString(R.string.paid_to_be_shipped)) {
        @Override
        public List<AftermarketBtnValue> getOptionList(AftermarketOption aftermarketOption, Order order) {
            // Returns null rather than an empty list, so callers must null-check the result before
            // iterating.
            return null;
        }

        @Override
        public String getOrderStatusNotice() {
            return RedFishApplication.getContext().getString(R.string.notice_to_be_shipped);
        }

        @Override
        public boolean showRefundOption() {
            return true;
        }

    },
    SHIPPED_TO_BE_RECEIVED(RedFishApplication.getContext().getString(R.string.shipped_to_be_received)) {
        @Override
        public List<AftermarketBtnValue> getOptionList(AftermarketOption aftermarketOption, Order order) {
            // This is the only status that includes the prolong-receiving button, and it comes
            // first.
            return Lists.newArrayList(aftermarketOption.prolongReceiving(), aftermarketOption.checkLogistics(), aftermarketOption.confirmReceive());
        }

        @Override
        public String getOrderStatusNotice() {
            return RedFishApplication.getContext().getString(R.string.notice_shipped);
        }

        @Override
        public boolean showRefundOption() {
            return true;
        }

    },
    DELAY_TO_RECEIVED(RedFishApplication.getContext().getString(R.string.delay_to_received)) {
        @Override
        public List<AftermarketBtnValue> getOptionList(AftermarketOption aftermarketOption, Order order) {
            // Same as SHIPPED_TO_BE_RECEIVED without the prolong-receiving button, and it keeps
            // the refund option visible.
            return Lists.newArrayList(aftermarketOption.checkLogistics(), aftermarketOption.confirmReceive());
        }

        @Override
        public String getOrderStatusNotice() {
            // Reuses the shipped notice of SHIPPED_TO_BE_RECEIVED.
            return  RedFishApplication.getContext().getString(R.string.notice_shipped);
        }

        @Override
        public boolean showRefundOption() {
           return true;
        }

    },
    CONFIRMED(RedFishApplication.getContext().getString(R.string.confirmed)) {
        @Override
        public List<AftermarketBtnValue> getOptionList(AftermarketOption aftermarketOption, Order order) {
            // Reads only the first order commodity, so the order's commodity list must not be
            // empty. A commodity detail uid of exactly 8 characters yields only the delete button,
            // and any other length adds check logistics before it.
            if(order.getOrderCommodities().get(0).getCommodityDetailUid().length() == 8) {
                return Lists.newArrayList(aftermarketOption.deleteOrder());
            }
            return Lists.newArrayList(aftermarketOption.checkLogistics(),  aftermarketOption.deleteOrder());
        }

        @Override
        public String getOrderStatusNotice() {
            return RedFishApplication.getContext().getString(R.string.notice_confirmed);
        }

        @Override
        public boolean showRefundOption() {
            return false;
        }

    },
    CLOSED(RedFishApplication.getContext().getString(R.string.closed)) {
        @Override
        public List<AftermarketBtnValue> getOptionList(AftermarketOption aftermarketOption, Order order) {
            // Delete is the only button offered, and the refund option is hidden.
            return Lists.newArrayList(aftermarketOption.deleteOrder());
        }

        @Override
        public String getOrderStatusNotice() {
            return RedFishApplication.getContext().getString(R.string.notice_closed);
        }

        @Override
        public boolean showRefundOption() {
            return false;
        }

    };

    /**
     * Localized status label resolved once when the enum class loads.
     */
    private String orderStatus;

    OrderStatusEnum(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getStatus() {
        return orderStatus;
    }

    /**
     * Only CONFIRMED reads the order argument; each other constant depends on the status alone.
     */
    public abstract List<AftermarketBtnValue> getOptionList(AftermarketOption aftermarketOption, Order order);

    public abstract String getOrderStatusNotice();

    public  abstract boolean showRefundOption();

}
