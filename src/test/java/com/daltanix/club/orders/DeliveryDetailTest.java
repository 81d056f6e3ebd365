/*
 * Drives the logistics screen for a shipped order and checks it before and after the member
 * confirms receipt. open() builds the screen with the extras the order card sends and waits for
 * the event list. rows() then reads every row back as text, which the test compares with the
 * tracking the server gave the order when it was shipped.
 */
package com.daltanix.club.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daltanix.club.R;
import com.daltanix.club.activity.CustomerServiceActivity;
import com.daltanix.club.activity.DeliveryDetailActivity;
import com.daltanix.club.model.requestbody.DelayOrConfirmedRequestObject;
import com.daltanix.club.net.controller.OrderController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DeliveryDetailTest extends OrderTestSupport {

    private DeliveryDetailActivity open(String orderNumber) {
        // The extras OrderItemView.checkLogistics gives.
        Intent intent = new Intent().putExtra("KEY_ADDRESS", ADDRESS).putExtra("order_number", orderNumber);
        DeliveryDetailActivity activity = Robolectric.buildActivity(DeliveryDetailActivity.class, intent).setup().get();
        // The list's visibility is the helper's sign that tracking has loaded, so rows are only
        // read after it.
        await(() -> activity.findViewById(R.id.delivery_list).getVisibility() == View.VISIBLE);
        return activity;
    }

    /** Each row as "state|context", the state empty where it is hidden. */
    private static List<String> rows(DeliveryDetailActivity activity) {
        ListView list = activity.findViewById(R.id.delivery_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = row(list, i);
            TextView state = row.findViewById(R.id.tracking_state);
            // Example: the address row has its state view hidden, so it reads "|[收货地址]" followed
            // by the address, which is why every expected list starts that way.
            rows.add((state.getVisibility() == View.VISIBLE ? state.getText() : "") + "|"
                    + ((TextView) row.findViewById(R.id.tracking_context)).getText());
        }
        return rows;
    }

    @Test
    public void trackingShowsTheCompanyNumberAddressAndServerEventsWithStateLabels() {
        newMemberWithAddress();
        String orderNumber = shippedOrder("20005");
        DeliveryDetailActivity activity = open(orderNumber);

        assertEquals("云途快递", ((TextView) activity.findViewById(R.id.express_name)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.delivery_number)).getText().toString().matches("运单号：YT\\d{12}"));
        // Expected before receipt: the address row, then the events newest first, each with its
        // state label.
        assertEquals(list("|[收货地址]" + ADDRESS,
                "运输中|快件已从【杭州转运中心】发出，正在发往目的地",
                "已揽收|云途快递 已揽收，揽收网点【杭州西湖营业部】"), rows(activity));
        // Index 1 is the newest event, right under the address row; its date is expected as a
        // two-digit month and day.
        View latest = row(activity.findViewById(R.id.delivery_list), 1);
        assertEquals(View.VISIBLE, latest.findViewById(R.id.date).getVisibility());
        assertTrue(((TextView) latest.findViewById(R.id.date)).getText().toString().matches("\\d\\d-\\d\\d"));

        activity.findViewById(R.id.call_service).performClick();
        assertEquals(CustomerServiceActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Once received, the newest event leads and the middle ones lose their labels.
        DelayOrConfirmedRequestObject confirm = new DelayOrConfirmedRequestObject();
        confirm.setUid(serverOrder(orderNumber).getUid());
        confirm.setOrderStatus("CONFIRMED");
        AtomicBoolean confirmed = new AtomicBoolean();
        // Confirms through the app's own request code rather than the UI, then builds a fresh
        // screen so the list is loaded again after the status change.
        OrderController.delayOrConfirmedOrder(confirm, o -> confirmed.set(true));
        await(confirmed::get);
        assertEquals(list("|[收货地址]" + ADDRESS, "已签收|快件已签收，签收人：本人", "|快递员正在派件",
                "|快件已从【杭州转运中心】发出，正在发往目的地", "已揽收|云途快递 已揽收，揽收网点【杭州西湖营业部】"),
                rows(open(orderNumber)));
    }
}
