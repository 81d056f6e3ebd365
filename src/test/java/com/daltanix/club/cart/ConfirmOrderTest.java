package com.daltanix.club.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.daltanix.club.R;
import com.daltanix.club.activity.AddressListActivity;
import com.daltanix.club.activity.ConfirmOrderActivity;
import com.daltanix.club.activity.InvoiceListActivity;
import com.daltanix.club.activity.MainTabActivity;
import com.daltanix.club.activity.PaymentChannelActivity;
import com.daltanix.club.activity.ShoppingCartActivity;
import com.daltanix.club.model.Commodity;
import com.daltanix.club.model.Order;
import com.daltanix.club.model.ShoppingcartCommodity;
import com.daltanix.club.util.RequestBodyUtil;
import com.daltanix.club.util.SessionUtils;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class ConfirmOrderTest extends CartTestSupport {

    /** Runs the picker the confirm screen started and hands its answer back, as the platform would. */
    static void pick(ConfirmOrderActivity confirm, Class<? extends Activity> picker, int rows, int row) {
        ShadowActivity.IntentForResult request = shadowOf(confirm).getNextStartedActivityForResult();
        assertEquals(request.intent, shadowOf(confirm).getNextStartedActivity());
        assertEquals(picker.getName(), request.intent.getComponent().getClassName());
        assertTrue(request.intent.getBooleanExtra("checkable", false));
        Activity list = Robolectric.buildActivity(picker, request.intent).setup().get();
        row(list, R.id.single_check_list, rows, row).performClick();
        assertTrue(list.isFinishing());
        shadowOf(confirm).receiveResult(request.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    static Intent confirmIntent(String commodityUid, int specIndex, boolean gift) {
        Commodity commodity = commodity(commodityUid);
        return new Intent().putExtra("is_gift", gift).putExtra("order_request_body_list", (Serializable) Lists.newArrayList(
                RequestBodyUtil.getOrderRequestBody(commodity, commodity.getSpecs().get(specIndex), 1)));
    }

    @Test
    public void twoSuppliersCheckedOutMakeTwoUnpaidOrdersWithThePickedAddressAndInvoice() {
        goldMember();
        createAddress("王小明", "浙江省杭州市西湖区湖滨路1号", "Y");
        createAddress("王小明", "广东省深圳市南山区科技园路2号", "N");
        createInvoice(null, "Y");
        createInvoice("良品科技有限公司", "N");
        addToCart("20001", "白色", "M", 2);
        addToCart("20005", "标准装", "5kg", 1);
        addToCart("20007", "曜石黑", "32cm", 1);
        ShoppingCartActivity cart = CartTest.openCart();
        CartTest.click(CartTest.line(cart, 0, 0), R.id.single_checkBox);
        CartTest.click(CartTest.line(cart, 1, 0), R.id.single_checkBox);
        CartTest.click(cart.findViewById(R.id.ll_cart), R.id.go_pay);

        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class,
                shadowOf(cart).getNextStartedActivity()).setup().get();
        View addressView = confirm.findViewById(R.id.address_view);
        await(() -> texts(addressView).contains("湖滨路1号") && texts(confirm.findViewById(R.id.invoice)).contains("个人"));
        assertEquals("¥183.90 ", CartTest.text(confirm.getWindow().getDecorView(), R.id.total_price));
        addressView.performClick();
        pick(confirm, AddressListActivity.class, 2, 1);
        assertTrue(texts(addressView).contains("科技园路2号"));
        confirm.findViewById(R.id.invoice).performClick();
        pick(confirm, InvoiceListActivity.class, 2, 1);
        assertTrue(texts(confirm.findViewById(R.id.invoice)).contains("单位"));

        confirm.findViewById(R.id.commit_order).performClick();
        await(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent payment = shadowOf(confirm).getNextStartedActivity();
        assertEquals(PaymentChannelActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals(183.9f, payment.getFloatExtra("total_amount", 0), 0.001);
        List<String> numbers = payment.getStringArrayListExtra("order_numbers");
        assertEquals(2, numbers.size());
        List<Order> unpaid = orders("UNPAID");
        assertEquals(2, unpaid.size());
        for (Order order : unpaid) {
            assertTrue(numbers.contains(order.getOrderNumber()));
            assertEquals("广东省深圳市南山区科技园路2号", order.getReceiverAddress());
            assertEquals("良品科技有限公司", order.getInvoiceTitle());
        }
        List<ShoppingcartCommodity> left = cartLines();
        assertEquals(1, left.size());
        assertEquals("20007", left.get(0).getCommodityDetailUid());
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void committingWithoutAnAddressWarnsAndOrdersNothing() {
        goldMember();
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class,
                confirmIntent("20006", 0, false)).setup().get();
        await(() -> true);

        confirm.findViewById(R.id.commit_order).performClick();
        await(() -> latestDialogText().contains("请先设置收货地址"));
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.add_address).getVisibility());
        assertNull(shadowOf(confirm).getNextStartedActivity());
        assertTrue(orders("UNPAID").isEmpty());
    }

    @Test
    public void giftIsReceivedWithoutPaymentAndTheProfileFollows() {
        goldMember();
        createAddress("王小明", "浙江省杭州市西湖区湖滨路1号", "Y");
        assertTrue(SessionUtils.isNotGotGift());
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class,
                confirmIntent("30001", 0, true)).setup().get();
        await(() -> texts(confirm.findViewById(R.id.address_view)).contains("湖滨路1号"));
        assertEquals("立即领取", CartTest.text(confirm.getWindow().getDecorView(), R.id.commit_order));

        confirm.findViewById(R.id.commit_order).performClick();
        await(() -> latestDialogText().contains("领取成功") && !SessionUtils.isNotGotGift());
        List<Order> orders = orders("PAID_TO_BE_SHIPPED");
        assertEquals(1, orders.size());
        assertEquals("30001", orders.get(0).getOrderCommodities().get(0).getCommodityDetailUid());
        assertEquals(0f, orders.get(0).getTotalPrice(), 0.001);
        assertTrue(orders("UNPAID").isEmpty());

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(MainTabActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
    }
}
