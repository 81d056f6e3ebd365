/*
 * Turns the actions available on one order into button descriptors. Each public method builds a
 * new AftermarketBtnValue that carries a localized label and a click handler; the handler forwards
 * the order given to the constructor to the matching OptionsClickListener callback. The listener
 * and the order are fixed at construction and shared by every button this instance makes, so
 * buttons built for one order always report that order. The methods can be called in any order and
 * any number of times, and each call returns a new object.
 */
package com.daltanix.club.implementpkg;

import android.content.Context;
import android.view.View;

import com.daltanix.club.R;
import com.daltanix.club.RedFishApplication;
import com.daltanix.club.abstractpkg.BaseAftermarketOption;
import com.daltanix.club.interfacepkg.OptionsClickListener;
import com.daltanix.club.model.AftermarketBtnValue;
import com.daltanix.club.model.Order;

public class AftermarketOption extends BaseAftermarketOption {
    /**
     * Receives every click from the buttons built here. It is not checked for null, so a null
     * listener only fails with a NullPointerException when a button is clicked, not when the
     * button is built.
     */
    private OptionsClickListener optionsClickListener;
    /**
     * Captured by every click handler and passed through unchanged. Reassigning it afterwards
     * would also change what handlers that were already built report, because they read the field
     * at click time.
     */
    private Order order;
    /**
     * Read once when the instance is created and used only to turn string resource ids into label
     * text. If the application context is not ready at that moment, getString in the helper fails.
     */
    private Context context = RedFishApplication.getContext();

    public AftermarketOption(OptionsClickListener optionsClickListener, Order order) {
        this.optionsClickListener = optionsClickListener;
        this.order = order;
    }

    @Override
    public AftermarketBtnValue closeOrder() {
        // Example: calling closeOrder() returns a clickable button labelled with
        // R.string.close_order, and clicking it calls optionsClickListener.closeOrder(order). The
        // seven other methods follow the same pattern with their own string id and callback.
        return getAftermarketBtnValue(R.string.close_order, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsClickListener.closeOrder(order);
            }
        });
    }

    @Override
    public AftermarketBtnValue payNow() {
        return getAftermarketBtnValue(R.string.pay_now, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsClickListener.payNow(order);
            }
        });
    }

    @Override
    public AftermarketBtnValue modifyInvoice() {
        return getAftermarketBtnValue(R.string.modify_invoice, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsClickListener.modifyInvoice(order);
            }
        });
    }

    @Override
    public AftermarketBtnValue prolongReceiving() {
        return getAftermarketBtnValue(R.string.prolong_receiving, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsClickListener.prolongReceiving(order);
            }
        });
    }

    @Override
    public AftermarketBtnValue checkLogistics() {
        return getAftermarketBtnValue(R.string.check_logistics, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsClickListener.checkLogistics(order);
            }
        });
    }

    @Override
    public AftermarketBtnValue confirmReceive() {
        return getAftermarketBtnValue(R.string.confirm_receive, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsClickListener.confirmReceive(order);
            }
        });
    }

    @Override
    public AftermarketBtnValue applyForInvoice() {
        return getAftermarketBtnValue(R.string.apply_for_invoice, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsClickListener.applyForInvoice(order);
            }
        });
    }

    @Override
    public AftermarketBtnValue deleteOrder() {
        return getAftermarketBtnValue(R.string.delete_order, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsClickListener.deleteOrder(order);
            }
        });
    }

    /**
     * Shared builder behind all eight public methods. It always marks the button clickable,
     * resolves the label through the context, and attaches the handler. colorResourceId is never
     * set here, so it stays at the int default of 0.
     */
    private AftermarketBtnValue getAftermarketBtnValue(int strId, View.OnClickListener onClickListener) {
        AftermarketBtnValue aftermarketBtnValue = new AftermarketBtnValue();
        aftermarketBtnValue.setClickable(true);
        aftermarketBtnValue.setLabelName(context.getString(strId));
        aftermarketBtnValue.setOnClickListener(onClickListener);
        return aftermarketBtnValue;
    }
}
