/*
 * Checks that the unpaid status takes its label from string resources. It also checks that the two
 * action buttons for an empty order are labelled from string resources. The buttons must come in
 * the order close first, then pay.
 */
package com.daltanix.club;

import static org.junit.Assert.assertEquals;

import com.daltanix.club.enumpkg.OrderStatusEnum;
import com.daltanix.club.implementpkg.AftermarketOption;
import com.daltanix.club.model.AftermarketBtnValue;
import com.daltanix.club.model.Order;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderStatusLabelTest {
    @Test
    public void unpaidOrderOffersCloseAndPayLabelledFromResources() {
        Order order = new Order();
        List<String> labels = new ArrayList<>();
        // Labels are collected in the order getOptionList returns the buttons, so the assertion
        // below also pins close before pay.
        for (AftermarketBtnValue button : OrderStatusEnum.UNPAID.getOptionList(new AftermarketOption(null, order), order)) {
            labels.add(button.getLabelName());
        }

        assertEquals(RedFishApplication.getContext().getString(R.string.unpaid), OrderStatusEnum.UNPAID.getStatus());
        // Compares against List.toString's "[a, b]" form built from the two resource strings.
        assertEquals("[" + RedFishApplication.getContext().getString(R.string.close_order) + ", "
                + RedFishApplication.getContext().getString(R.string.pay_now) + "]", labels.toString());
    }
}
