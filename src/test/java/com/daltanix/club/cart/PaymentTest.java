package com.daltanix.club.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.CheckBox;

import com.alipay.sdk.app.PayTask;
import com.daltanix.club.R;
import com.daltanix.club.activity.MainTabActivity;
import com.daltanix.club.activity.MyOrderListActivity;
import com.daltanix.club.activity.PaymentChannelActivity;
import com.daltanix.club.activity.UpgradeMembershipCardActivity;
import com.daltanix.club.dto.MemberProfileDTO;
import com.daltanix.club.model.Commodity;
import com.daltanix.club.model.Order;
import com.daltanix.club.model.UidsData;
import com.daltanix.club.model.requestbody.OrderRequestBody;
import com.daltanix.club.net.controller.AuthController;
import com.daltanix.club.net.controller.OrderController;
import com.daltanix.club.util.RequestBodyUtil;
import com.daltanix.club.util.SessionUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class PaymentTest extends CartTestSupport {

    @After
    public void payTaskAnswersUnpaidAgain() {
        PayTask.setPaidForTests(false);
    }

    /** Two unpaid orders (one per commodity), made as the confirm screen makes them. */
    static ArrayList<String> unpaidOrders(String... commodityUids) {
        String addressUid = createAddress("王小明", "浙江省杭州市西湖区湖滨路1号", "Y").getUid();
        List<OrderRequestBody> bodies = new ArrayList<>();
        for (String uid : commodityUids) {
            Commodity commodity = commodity(uid);
            OrderRequestBody body = RequestBodyUtil.getOrderRequestBody(commodity, commodity.getSpecs().get(0), 1);
            body.setReceiverAddressUid(addressUid);
            bodies.add(body);
        }
        UidsData uids = call(c -> OrderController.commitOrder(bodies, c));
        return new ArrayList<>(uids.getOrderNumbers());
    }

    static PaymentChannelActivity openPayment(ArrayList<String> numbers, float total) {
        Intent intent = new Intent().putExtra("total_amount", Float.valueOf(total)).putStringArrayListExtra("order_numbers", numbers);
        return Robolectric.buildActivity(PaymentChannelActivity.class, intent).setup().get();
    }

    static List<String> numbers(String status) {
        List<String> numbers = new ArrayList<>();
        for (Order order : orders(status)) numbers.add(order.getOrderNumber());
        return numbers;
    }

    @Test
    public void alipayAnsweringUnpaidKeepsTheUserHereAndTheOrdersUnpaid() {
        goldMember();
        ArrayList<String> numbers = unpaidOrders("20006", "20009");
        PaymentChannelActivity pay = openPayment(numbers, 498f);
        CheckBox aliPay = pay.findViewById(R.id.check_ali_pay);
        CheckBox weChat = pay.findViewById(R.id.check_we_chat_pay);
        assertEquals("¥498.00 ", CartTest.text(pay.getWindow().getDecorView(), R.id.price));
        assertTrue(aliPay.isChecked());

        CartTest.click(pay.getWindow().getDecorView(), R.id.confirm);
        await(() -> latestDialogText().contains("支付失败"));
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertTrue(numbers("UNPAID").containsAll(numbers));

        // WeChat: the served OpenSDK finds no WeChat app to hand the request to; nothing comes back.
        CartTest.click(pay.getWindow().getDecorView(), R.id.check_we_chat_pay);
        assertTrue(weChat.isChecked());
        assertFalse(aliPay.isChecked());
        CartTest.click(pay.getWindow().getDecorView(), R.id.confirm);
        await(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(log -> log.msg.startsWith("sendReq failed")));
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertTrue(numbers("UNPAID").containsAll(numbers));
    }

    @Test
    public void paidOrdersGoOnToTheOrderList() {
        goldMember();
        ArrayList<String> numbers = unpaidOrders("20006");
        PaymentChannelActivity pay = openPayment(numbers, 99f);
        PayTask.setPaidForTests(true);

        CartTest.click(pay.getWindow().getDecorView(), R.id.confirm);
        await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(MyOrderListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("from_pay_success", false));
        assertTrue(pay.isFinishing());
        server.markPaid(numbers.get(0));
        assertTrue(numbers("PAID_TO_BE_SHIPPED").contains(numbers.get(0)));
    }

    @Test
    public void paidCardUpgradesToTheCardItWasGiven() {
        login(newPhoneNumber());
        UpgradeMembershipCardActivity upgrade = Robolectric.buildActivity(UpgradeMembershipCardActivity.class).setup().get();
        upgrade.findViewById(R.id.agreement_checkbox).performClick();
        CartTest.click(upgrade.getWindow().getDecorView(), R.id.pay_now);
        await(() -> shadowOf(upgrade).peekNextStartedActivity() != null);
        Intent intent = shadowOf(upgrade).getNextStartedActivity();
        assertEquals("SILVER_CARD", intent.getStringExtra("BUNDLE_KEY_UPGRADE_CARD_TYPE"));
        String cardOrder = intent.getStringArrayListExtra("order_numbers").get(0);
        PaymentChannelActivity pay = Robolectric.buildActivity(PaymentChannelActivity.class, intent).setup().get();
        assertEquals("¥299.00 ", CartTest.text(pay.getWindow().getDecorView(), R.id.price));
        PayTask.setPaidForTests(true);

        CartTest.click(pay.getWindow().getDecorView(), R.id.confirm);
        // The provider's notice reaches the server once the payment was asked for (its answer is queued).
        long end = System.currentTimeMillis() + 10_000;
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            SystemClock.sleep(10);
        }
        server.markPaid(cardOrder);
        await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals(MainTabActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertEquals("SILVER_CARD", SessionUtils.getMemberPrivilege().getRelationshipDegree());
        MemberProfileDTO account = call(AuthController::requestAccountInfo);
        assertEquals("SILVER_CARD", account.getAccountPrivilege().getRelationshipDegree());
    }
}
