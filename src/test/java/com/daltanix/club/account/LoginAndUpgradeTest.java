/*
 * Drives login, host switching and invite-based card upgrades through real activities against a
 * test server, and checks the intents each screen starts and the session it leaves. Each test
 * builds a screen, acts on it with clicks, and waits with await on server or looper state. It then
 * builds the next screen from the intent it captured, so the chain follows the app's own
 * navigation and carries the same extras.
 */
package com.daltanix.club.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daltanix.club.R;
import com.daltanix.club.activity.InputPhoneNumberActivity;
import com.daltanix.club.activity.LoginActivity;
import com.daltanix.club.activity.PaymentChannelActivity;
import com.daltanix.club.activity.ScanQrcodeActivity;
import com.daltanix.club.activity.SplashActivity;
import com.daltanix.club.activity.UpgradeMembershipCardActivity;
import com.daltanix.club.activity.WebViewActivity;
import com.daltanix.club.dto.MemberProfileDTO;
import com.daltanix.club.model.Order;
import com.daltanix.club.net.controller.OrderController;
import com.daltanix.club.util.SessionUtils;
import com.daltanix.club.util.SharePreferencesUtil;
import com.igexin.sdk.PushManager;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class LoginAndUpgradeTest extends AccountTests {

    @Test
    public void loginWithTheIssuedCodeShowsMaskedPhoneAndCardOnMyTab() {
        String phone = newPhoneNumber();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.registration_agreement));
        // The agreement link opens a web screen whose URL and title come from intent extras.
        Intent web = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(login.getString(R.string.redfish_user_protocol), web.getStringExtra("key_url"));
        assertEquals("用户协议", web.getStringExtra("title"));

        TextView send = login.findViewById(R.id.send_sms_verification_code);
        ((EditText) login.findViewById(R.id.phone_number)).setText(phone);
        assertTrue(send.isEnabled());
        click(send);
        // The SMS request is asynchronous, so the test polls until the server has recorded a code
        // for this number.
        await(() -> server.lastSmsCode(phone) != null);
        assertEquals("60秒后重新获取", send.getText().toString());
        assertFalse(send.isClickable());
        // Advancing the looper clock by 61 seconds runs past the 60-second countdown, so the
        // button returns to its clickable resend state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", send.getText().toString());
        assertTrue(send.isClickable());

        ((EditText) login.findViewById(R.id.verify_code)).setText(server.lastSmsCode(phone));
        click(login.findViewById(R.id.confirm_btn));
        // A successful login finishes the screen; only then are the session token and push alias
        // checked.
        await(login::isFinishing);
        MemberProfileDTO profile = SessionUtils.getMembershipProfileDTO();
        assertEquals(phone, profile.getAccountProfile().getPhoneNumber());
        assertEquals(profile.getToken(), SessionUtils.getToken());
        assertEquals(profile.getUid(), PushManager.getInstance().getBoundAlias());

        View my = openMyTab();
        // Masking keeps characters 0–2 and 7 onward and replaces 3–6: "13812345678" would show as
        // "138****5678".
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(my, R.id.phone_number));
        assertEquals("普通会员", text(my, R.id.membership_card_name));
        // A normal member's expiry date is hidden but still takes up its space.
        assertEquals(View.INVISIBLE, my.findViewById(R.id.expire_date).getVisibility());
    }

    @Test
    public void hostSwitcherSavesTheChosenHostAndRestartsAtSplash() {
        // host_map maps host names to their settings maps; copying test_host's entries under
        // other_host adds a second choice to the menu.
        Map<String, Map<String, String>> hostMap = (Map<String, Map<String, String>>) SharePreferencesUtil.getInstance().getObject("host_map");
        hostMap.put("other_host", new HashMap<>(hostMap.get("test_host")));
        SharePreferencesUtil.getInstance().saveParam("host_map", new HashMap<>(hostMap));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // DEBUG_MODE is false: the switcher is hidden, but its click is still bound.
        assertEquals(View.GONE, login.findViewById(R.id.choose_host).getVisibility());
        click(login.findViewById(R.id.choose_host));
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // The item is found by its label, so the order of the map's keys does not matter.
        shadowOf(menu).clickOnItem(Arrays.asList(shadowOf(menu).getItems()).indexOf("other_host"));

        assertEquals("other_host", SharePreferencesUtil.getInstance().getString("current_host"));
        Intent restart = shadowOf(login).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // The restart has to clear the task, so no earlier screen stays beneath the splash.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(login.isFinishing());
    }

    @Test
    public void inviteByGoldMemberPhoneLeadsToGoldCardOrderAndPayment() {
        // The gold member logs in first only to obtain its profile; the second login replaces the
        // session, so a new normal member does the upgrade.
        MemberProfileDTO gold = login("13800000001");
        login(newPhoneNumber());
        ScanQrcodeActivity scan = Robolectric.buildActivity(ScanQrcodeActivity.class).setup().get();
        // The scan screen starts the capture screen as soon as it is created.
        assertEquals(CaptureActivity.class.getName(), nextStarted(scan));
        click(scan.findViewById(R.id.input_phone_number));
        Intent toInput = shadowOf(scan).getNextStartedActivity();
        // The input screen is built from the intent the scan screen started, so it gets whatever
        // extras that screen set.
        InputPhoneNumberActivity input = Robolectric.buildActivity(InputPhoneNumberActivity.class, toInput).setup().get();
        ((EditText) input.findViewById(R.id.phone_number)).setText("13800000001");
        click(input.findViewById(R.id.confirm));
        // The phone lookup goes to the server, so the test waits until the input screen has
        // started its next activity.
        await(() -> shadowOf(input).peekNextStartedActivity() != null);
        Intent toUpgrade = shadowOf(input).getNextStartedActivity();
        assertEquals(UpgradeMembershipCardActivity.class.getName(), toUpgrade.getComponent().getClassName());
        assertEquals(gold.getAccountProfile().getUid(), toUpgrade.getStringExtra("profile_uid"));

        UpgradeMembershipCardActivity upgrade = Robolectric.buildActivity(UpgradeMembershipCardActivity.class, toUpgrade).setup().get();
        // The gold member's phone "13800000001" shows masked as "138****0001".
        assertEquals("138****0001", text(upgrade.getWindow().getDecorView(), R.id.invite_code));
        Spanned goldPrice = (Spanned) ((TextView) upgrade.findViewById(R.id.gold_card_price)).getText();
        // The first size span in the gold price marks the enlarged amount, which must read "599".
        AbsoluteSizeSpan large = goldPrice.getSpans(0, goldPrice.length(), AbsoluteSizeSpan.class)[0];
        assertEquals("599", goldPrice.subSequence(goldPrice.getSpanStart(large), goldPrice.getSpanEnd(large)).toString());
        // A card is chosen and the agreement ticked before pay_now is pressed.
        click(upgrade.findViewById(R.id.gold_card_layout));
        click(upgrade.findViewById(R.id.agreement_checkbox));
        click(upgrade.findViewById(R.id.pay_now));
        await(() -> shadowOf(upgrade).peekNextStartedActivity() != null);
        Intent pay = shadowOf(upgrade).getNextStartedActivity();
        assertEquals(PaymentChannelActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("GOLD_CARD", pay.getStringExtra("BUNDLE_KEY_UPGRADE_CARD_TYPE"));
        assertEquals(599f, (Float) pay.getSerializableExtra("total_amount"), 0.001f);
        AtomicReference<Order> order = new AtomicReference<>();
        // The created order is read back from the server by its first number; the callback fills
        // the reference asynchronously, so the test polls it.
        OrderController.requestOrderById(pay.getStringArrayListExtra("order_numbers").get(0), order::set);
        await(() -> order.get() != null);
        assertEquals("UNPAID", order.get().getOrderStatus());
        assertEquals("10010001", order.get().getOrderCommodities().get(0).getCommodityDetailUid());

        // The phone number screen's scan link goes back to scanning.
        click(input.findViewById(R.id.scan_qr_code));
        assertTrue(input.isFinishing());
        // A cancelled result from the input screen makes the scan screen start the capture screen
        // again.
        shadowOf(scan).receiveResult(toInput, Activity.RESULT_CANCELED, null);
        assertEquals(CaptureActivity.class.getName(), nextStarted(scan));
    }

    @Test
    public void scannedOrPickedInviterQrCodeLeadsToUpgradeWithTheInviter() throws Exception {
        MemberProfileDTO gold = login("13800000001");
        login(newPhoneNumber());
        ScanQrcodeActivity scan = Robolectric.buildActivity(ScanQrcodeActivity.class).setup().get();
        // The capture intent started on creation is kept, so both results below can be delivered
        // against it.
        Intent capture = shadowOf(scan).getNextStartedActivity();
        // The camera stand-in cancels: the screen stays with its other choices.
        shadowOf(scan).receiveResult(capture, Activity.RESULT_CANCELED, new Intent());
        assertNull(shadowOf(scan).peekNextStartedActivity());
        // A successful capture hands back the gold member's href as the decoded text.
        shadowOf(scan).receiveResult(capture, Activity.RESULT_OK, new Intent()
                .putExtra(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_SUCCESS).putExtra(CodeUtils.RESULT_STRING, gold.getHref()));
        assertInviter(scan, gold);

        // The same href is encoded into a 300×300 QR image and saved, so the gallery path decodes
        // a real file.
        File picture = savePng(CodeUtils.createImage(gold.getHref(), 300, 300, null), "invite.png");
        click(scan.findViewById(R.id.scan_from_gallery));
        Intent pick = shadowOf(scan).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked image comes back as a file URI; decoding it should lead to the same inviter
        // as the camera path.
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertInviter(scan, gold);
    }

    /**
     * The check shared by both scan paths waits for the upgrade screen to be started, then
     * compares the inviter's uid and phone. It consumes that intent, so the next path starts with
     * an empty queue.
     */
    private static void assertInviter(ScanQrcodeActivity scan, MemberProfileDTO inviter) {
        await(() -> shadowOf(scan).peekNextStartedActivity() != null);
        Intent toUpgrade = shadowOf(scan).getNextStartedActivity();
        assertEquals(UpgradeMembershipCardActivity.class.getName(), toUpgrade.getComponent().getClassName());
        assertEquals(inviter.getAccountProfile().getUid(), toUpgrade.getStringExtra("profile_uid"));
        assertEquals("13800000001", toUpgrade.getStringExtra("phone_number"));
    }
}
