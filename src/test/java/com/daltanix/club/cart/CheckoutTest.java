/*
 * Drives checkout end to end through the real screens: the cart or a commodity page opens the
 * confirm screen, the confirm screen commits orders and hands their numbers and total to the
 * payment screen, and the payment screen's answer decides where the user goes next. The address
 * and invoice pickers are run in place and their results fed back to the confirm screen, so the
 * picked rows end up on the orders the server stores. Payment outcomes come from the unshadowed
 * payment task, from WeChat finding no app to take the request, or from the PaidPayTask shadow in
 * tests that declare it. Order state and cart contents are read back from the server after each
 * flow.
 */
package com.daltanix.club.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;

import com.alipay.sdk.app.PayTask;
import com.daltanix.club.R;
import com.daltanix.club.activity.AddressListActivity;
import com.daltanix.club.activity.ConfirmOrderActivity;
import com.daltanix.club.activity.InvoiceListActivity;
import com.daltanix.club.activity.MainTabActivity;
import com.daltanix.club.activity.MyOrderListActivity;
import com.daltanix.club.activity.PaymentChannelActivity;
import com.daltanix.club.activity.ShoppingCartActivity;
import com.daltanix.club.activity.UpgradeMembershipCardActivity;
import com.daltanix.club.dto.MemberProfileDTO;
import com.daltanix.club.model.Commodity;
import com.daltanix.club.model.Order;
import com.daltanix.club.net.controller.AuthController;
import com.daltanix.club.util.RequestBodyUtil;
import com.daltanix.club.util.SessionUtils;
import com.google.common.collect.Lists;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class CheckoutTest extends CartTestSupport {

    /** Runs the picker the confirm screen started (checkable) and hands its answer back. */
    static void pick(ConfirmOrderActivity confirm, int viewId, Class<? extends Activity> picker, int rows, int row) {
        // Clicking the view must start the picker for a result, and the picker must be asked to be
        // checkable, or the assertions below fail before any row is chosen.
        click(confirm, viewId);
        ShadowActivity.IntentForResult request = shadowOf(confirm).getNextStartedActivityForResult();
        // Robolectric keeps plain and for-result starts in separate queues; taking the intent off
        // the plain queue too keeps a later peekNextStartedActivity from seeing the picker instead
        // of the payment screen.
        assertEquals(request.intent, shadowOf(confirm).getNextStartedActivity());
        assertEquals(picker.getName(), request.intent.getComponent().getClassName());
        assertTrue(request.intent.getBooleanExtra("checkable", false));
        Activity list = open(picker, request.intent);
        // rows is how many entries the list is expected to hold and row is the index clicked, so
        // the picked row's data travels back in the picker's result intent.
        row(list, rows, row).performClick();
        // Delivers the picker's own result code and intent to the confirm screen, as finishing a
        // real picker would.
        shadowOf(confirm).receiveResult(request.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    /** What a commodity's own page sends: one order of its first spec. */
    static ConfirmOrderActivity confirmOne(String commodityUid, boolean gift) {
        Commodity commodity = commodity(commodityUid);
        // Quantity is fixed at 1 and the spec is always the commodity's first, so the confirm
        // screen sees a single order line.
        Intent intent = new Intent().putExtra("is_gift", gift).putExtra("order_request_body_list",
                Lists.newArrayList(RequestBodyUtil.getOrderRequestBody(commodity, commodity.getSpecs().get(0), 1)));
        return open(ConfirmOrderActivity.class, intent);
    }

    @Test
    public void twoSuppliersCheckedOutMakeTwoUnpaidOrdersWithThePickedAddressAndInvoice() {
        // Addresses and invoices are each created with one default ("Y") and one not, so the
        // confirm screen first shows the defaults and the picks at index 1 switch both.
        goldMember();
        createAddress("王小明", "浙江省杭州市西湖区湖滨路1号", "Y");
        createAddress("王小明", "广东省深圳市南山区科技园路2号", "N");
        createInvoice(null, "Y");
        createInvoice("良品科技有限公司", "N");
        addToCart("20001", "白色", "M", 2);
        addToCart("20005", "标准装", "5kg", 1);
        addToCart("20007", "曜石黑", "32cm", 1);
        ShoppingCartActivity cart = openCart();
        // Only two lines are checked; the unchecked 20007 line is why exactly one cart line, of
        // 20007, remains after the orders are made.
        click(line(cart, 0, 0), R.id.single_checkBox);
        click(line(cart, 1, 0), R.id.single_checkBox);
        click(cart, R.id.go_pay);

        ConfirmOrderActivity confirm = open(ConfirmOrderActivity.class, shadowOf(cart).getNextStartedActivity());
        View address = confirm.findViewById(R.id.address_view);
        View invoice = confirm.findViewById(R.id.invoice);
        // The defaults load asynchronously, so the check waits until both views show them before
        // anything is picked.
        await(() -> texts(address).contains("湖滨路1号") && texts(invoice).contains("个人"));
        // The confirm total and the payment screen's total_amount both cover the two checked lines
        // only: 183.90 shown, 183.9f passed on.
        assertEquals("¥183.90 ", text(confirm, R.id.total_price));
        pick(confirm, R.id.address_view, AddressListActivity.class, 2, 1);
        assertTrue(texts(address).contains("科技园路2号"));
        pick(confirm, R.id.invoice, InvoiceListActivity.class, 2, 1);
        assertTrue(texts(invoice).contains("单位"));

        click(confirm, R.id.commit_order);
        await(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent payment = shadowOf(confirm).getNextStartedActivity();
        assertEquals(PaymentChannelActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals(183.9f, payment.getFloatExtra("total_amount", 0), 0.001);
        List<String> numbers = payment.getStringArrayListExtra("order_numbers");
        // Two numbers come back because the two checked commodities make two orders, one per
        // supplier, as the test name states.
        assertEquals(2, numbers.size());
        assertTrue(orderNumbers("UNPAID").containsAll(numbers));
        // Every unpaid order must carry the picked second address and invoice title, not the
        // defaults.
        for (Order order : orders("UNPAID")) {
            assertEquals("广东省深圳市南山区科技园路2号", order.getReceiverAddress());
            assertEquals("良品科技有限公司", order.getInvoiceTitle());
        }
        assertEquals("20007", cartLines().get(0).getCommodityDetailUid());
        assertEquals(1, cartLines().size());
    }

    @Test
    public void withoutAnAddressCommittingWarnsAndAGiftIsReceivedWithoutPaymentTheBannerGone() {
        goldMember();
        // Before the gift is claimed the home screen shows its receive_gift banner to this gold
        // member.
        assertEquals(View.VISIBLE, open(MainTabActivity.class, new Intent()).findViewById(R.id.receive_gift).getVisibility());
        ConfirmOrderActivity confirm = confirmOne("30001", true);
        assertEquals("立即领取", text(confirm, R.id.commit_order));
        click(confirm, R.id.commit_order);
        await(() -> dialogText().contains("请先设置收货地址"));
        // A failed commit must start no screen at all; the warning dialog is the only effect.
        assertNull(shadowOf(confirm).getNextStartedActivity());

        // Both addresses are non-default, so the confirm screen keeps offering add_address, which
        // is why the picker is started from that view.
        createAddress("王小明", "浙江省杭州市西湖区湖滨路1号", "N");
        createAddress("王小明", "广东省深圳市南山区科技园路2号", "N");
        pick(confirm, R.id.add_address, AddressListActivity.class, 2, 0);
        assertEquals(View.GONE, confirm.findViewById(R.id.add_address).getVisibility());
        click(confirm, R.id.commit_order);
        // Success needs both the dialog and the session flag flipping; awaiting only one could let
        // the banner check below read a stale flag.
        await(() -> dialogText().contains("领取成功") && !SessionUtils.isNotGotGift());
        // A gift is created already paid, so one order is waiting to ship and none is left unpaid.
        assertEquals(1, orderNumbers("PAID_TO_BE_SHIPPED").size());
        assertTrue(orderNumbers("UNPAID").isEmpty());
        // The dialog's positive button is what starts the home screen opened next, and that home
        // screen must no longer show the banner.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainTabActivity home = open(MainTabActivity.class, shadowOf(confirm).getNextStartedActivity());
        assertEquals(View.GONE, home.findViewById(R.id.receive_gift).getVisibility());
    }

    /** The provider's answer once the user has paid: the stand-in never gives it, the tests alone do. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            return result;
        }
    }

    /** The payment screen for an unpaid order of one commodity, opened by its confirm screen. */
    static PaymentChannelActivity payFor(String commodityUid) {
        // The address is created as default so the confirm screen fills it in without a picker;
        // the wait below holds off the commit until it shows.
        createAddress("王小明", "浙江省杭州市西湖区湖滨路1号", "Y");
        ConfirmOrderActivity confirm = confirmOne(commodityUid, false);
        await(() -> texts(confirm.findViewById(R.id.address_view)).contains("湖滨路1号"));
        click(confirm, R.id.commit_order);
        await(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        return open(PaymentChannelActivity.class, shadowOf(confirm).getNextStartedActivity());
    }

    @Test
    public void unpaidAnswersKeepTheUserHereAndTheOrdersUnpaid() {
        goldMember();
        PaymentChannelActivity pay = payFor("20009");
        List<String> numbers = pay.getIntent().getStringArrayListExtra("order_numbers");
        CheckBox aliPay = pay.findViewById(R.id.check_ali_pay);
        CheckBox weChat = pay.findViewById(R.id.check_we_chat_pay);
        // A single 20009 at quantity 1 shows as 399.00, and Alipay is the channel checked on
        // entry.
        assertEquals("¥399.00 ", text(pay, R.id.price));
        assertTrue(aliPay.isChecked());

        // No PaidPayTask shadow is declared here, so this payment asks the unshadowed task and its
        // answer leads to the failure dialog.
        click(pay, R.id.confirm);
        await(() -> dialogText().contains("支付失败"));
        // A failed payment leaves the screen open and every order still unpaid, so the user can
        // retry.
        assertFalse(pay.isFinishing());
        assertTrue(orderNumbers("UNPAID").containsAll(numbers));

        // WeChat: the served OpenSDK finds no WeChat app to hand the request to; nothing comes back.
        click(pay, R.id.check_we_chat_pay);
        assertTrue(weChat.isChecked() && !aliPay.isChecked());
        click(pay, R.id.confirm);
        // Success is seen only through the OpenSDK's log line, since a failed WeChat request
        // returns nothing to the screen.
        await(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(log -> log.msg.startsWith("sendReq failed")));
        assertFalse(pay.isFinishing());
        assertTrue(orderNumbers("UNPAID").containsAll(numbers));
    }

    @Test
    @Config(shadows = PaidPayTask.class)
    public void aPaidAnswerGoesToTheOrderList() {
        goldMember();
        PaymentChannelActivity pay = payFor("20009");
        click(pay, R.id.confirm);
        // With the shadow declared the payment reports paid, and the screen must open the order
        // list flagged from_pay_success and finish itself.
        await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(MyOrderListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("from_pay_success", false) && pay.isFinishing());
    }

    @Test
    @Config(shadows = PaidPayTask.class)
    public void aPaidCardUpgradesToTheCardItWasGiven() {
        // A fresh account is used so the upgrade starts from the lowest card and the resulting
        // card type is unambiguous.
        login(newPhoneNumber());
        UpgradeMembershipCardActivity upgrade = open(UpgradeMembershipCardActivity.class, new Intent());
        // The agreement box is ticked first; the upgrade intent checked below is only awaited
        // after it is ticked.
        upgrade.findViewById(R.id.agreement_checkbox).performClick();
        click(upgrade, R.id.pay_now);
        await(() -> shadowOf(upgrade).peekNextStartedActivity() != null);
        Intent intent = shadowOf(upgrade).getNextStartedActivity();
        assertEquals("SILVER_CARD", intent.getStringExtra("BUNDLE_KEY_UPGRADE_CARD_TYPE"));
        PaymentChannelActivity pay = open(PaymentChannelActivity.class, intent);
        // The silver upgrade costs 299.00, carried to the payment screen with its card type and a
        // single order number.
        assertEquals("¥299.00 ", text(pay, R.id.price));

        click(pay, R.id.confirm);
        // The provider's notice reaches the server once the payment was asked for (its answer is queued).
        long end = System.currentTimeMillis() + 10_000;
        // isIdle turns false once a task is queued on the main looper; the loop only sleeps,
        // bounded by 10 seconds of wall time, and never runs that task itself.
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            SystemClock.sleep(10);
        }
        // The first order number is marked paid on the server before the queued answer is
        // processed.
        server.markPaid(intent.getStringArrayListExtra("order_numbers").get(0));
        await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals(MainTabActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        // The new card must be visible both in the local session and in the account the server
        // returns.
        assertEquals("SILVER_CARD", SessionUtils.getMemberPrivilege().getRelationshipDegree());
        MemberProfileDTO account = call(AuthController::requestAccountInfo);
        assertEquals("SILVER_CARD", account.getAccountPrivilege().getRelationshipDegree());
    }
}
