/*
 * Shared steps for order tests: a fresh member with a default address, orders committed through
 * the app's own controllers, and the server hooks that pay and ship them. It also has readers that
 * turn lists and views back into strings for assertions. Each server step hands its callback
 * result to an AtomicBoolean or AtomicReference and waits on it, so every helper returns only
 * after the reply has arrived. newMemberWithAddress must run first, since placeOrders sends the
 * addressUid it stores.
 */
package com.daltanix.club.orders;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.daltanix.club.AppTestBase;
import com.daltanix.club.model.Commodity;
import com.daltanix.club.model.ListData;
import com.daltanix.club.model.MemberAddress;
import com.daltanix.club.model.Order;
import com.daltanix.club.model.UidsData;
import com.daltanix.club.model.requestbody.OrderRequestBody;
import com.daltanix.club.net.controller.AddressController;
import com.daltanix.club.net.controller.CommodityController;
import com.daltanix.club.net.controller.OrderController;
import com.daltanix.club.util.RequestBodyUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Orders made through the app's own request code, for a fresh member with one default address;
 * the server hooks then move them along as payment and warehouse would.
 */
abstract class OrderTestSupport extends AppTestBase {
    static final String ADDRESS = "上海市浦东新区世纪大道100号";
    /**
     * Null until newMemberWithAddress has run; each order body carries it as the receiver address.
     */
    protected String addressUid;

    /** Logs a fresh member in and gives them a default address. */
    protected void newMemberWithAddress() {
        login(newPhoneNumber());
        MemberAddress address = new MemberAddress();
        address.setReceiverName("李雷");
        address.setReceiverPhoneNumber("13912345678");
        address.setAddress(ADDRESS);
        // Marking it default is what lets requestDefaultAddress find it below.
        address.setDefaultable("Y");
        AtomicBoolean saved = new AtomicBoolean();
        // The create reply is not used for the uid; the default address is fetched afterwards to
        // learn it.
        AddressController.createAddress(address, o -> saved.set(true));
        await(saved::get);
        AtomicReference<MemberAddress> stored = new AtomicReference<>();
        AddressController.requestDefaultAddress(stored::set);
        await(() -> stored.get() != null);
        addressUid = stored.get().getUid();
    }

    /** Orders `count` single-line orders of a commodity's first spec, as the buy-now body is built. */
    protected List<String> placeOrders(String commodityUid, int count) {
        AtomicReference<Commodity> commodity = new AtomicReference<>();
        CommodityController.requestCommodity(commodityUid, commodity::set);
        await(() -> commodity.get() != null);
        List<OrderRequestBody> bodies = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Each body is built as buy-now builds it: the first spec, quantity one.
            OrderRequestBody body = RequestBodyUtil.getOrderRequestBody(commodity.get(), commodity.get().getSpecs().get(0), 1);
            body.setReceiverAddressUid(addressUid);
            bodies.add(body);
        }
        AtomicReference<UidsData> uids = new AtomicReference<>();
        // All bodies go in one commit, so a single call creates count orders; their numbers come
        // back in the reply's UidsData.
        OrderController.commitOrder(bodies, uids::set);
        await(() -> uids.get() != null);
        return uids.get().getOrderNumbers();
    }

    protected String placeOrder(String commodityUid) {
        return placeOrders(commodityUid, 1).get(0);
    }

    protected String shippedOrder(String commodityUid) {
        String orderNumber = placeOrder(commodityUid);
        // The ship hook moves an order from PAID_TO_BE_SHIPPED, so markPaid has to run first.
        server.markPaid(orderNumber);
        server.ship(orderNumber);
        return orderNumber;
    }

    protected static Order serverOrder(String key) {
        AtomicReference<Order> order = new AtomicReference<>();
        // Called with an order number in these tests; the reply is the server's current state, so
        // it is fetched again after every change.
        OrderController.requestOrderById(key, order::set);
        await(() -> order.get() != null);
        return order.get();
    }

    /** Order numbers the server lists for the member in a status ("" = all). */
    protected static List<String> serverOrderNumbers(String status) {
        AtomicReference<ListData<Order>> page = new AtomicReference<>();
        // Only page 0 is read, so a member with more orders than one page holds would not see them
        // all here.
        OrderController.requestOrderListByStatus(status, 0, page::set);
        await(() -> page.get() != null);
        List<String> numbers = new ArrayList<>();
        for (Order order : page.get().getItems()) {
            numbers.add(order.getOrderNumber());
        }
        return numbers;
    }

    /** Order numbers a list shows, in order. */
    protected static List<String> shown(ListView list) {
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Assumes the adapter items are Order objects; any other item type fails the cast.
            numbers.add(((Order) list.getAdapter().getItem(i)).getOrderNumber());
        }
        return numbers;
    }

    /** The row view of a list position, laid out as on screen. */
    protected static View row(ListView list, int position) {
        // Laying the list out 1080 wide and 20000 tall makes rows far down the list exist as
        // children, which getChildAt needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        // Child indexes count from the first visible position: for position 3 with first visible
        // 0, this is child 3.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The first visible TextView (or Button) under root showing exactly text, or null. */
    protected static TextView findText(View root, String text) {
        // An invisible root hides its whole subtree, so a hidden button is never returned.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the whole text, so "删除" would not match "删除订单".
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // The search is depth-first in child order, and the first match wins.
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static List<String> buttons(View orderItemView) {
        List<String> labels = new ArrayList<>();
        ViewGroup options = orderItemView.findViewById(com.daltanix.club.R.id.option_layout);
        // A hidden option row gives an empty list. When the row is shown, every child is cast to
        // TextView.
        if (options.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < options.getChildCount(); i++) {
                labels.add(((TextView) options.getChildAt(i)).getText().toString());
            }
        }
        return labels;
    }

    protected static void idle() {
        // Runs the tasks already queued on Robolectric's main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T> List<T> list(T... items) {
        // Gives a mutable ArrayList, which equals any List holding the same items in the same
        // order, such as those the helpers return.
        return Lists.newArrayList(items);
    }
}
