package com.daltanix.club.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.daltanix.club.R;
import com.daltanix.club.RedFishApplication;
import com.daltanix.club.activity.InputPhoneNumberActivity;
import com.daltanix.club.activity.LoginActivity;
import com.daltanix.club.activity.MainTabActivity;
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
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginAndUpgradeTest extends AccountTests {

    @Test
    public void loginWithTheIssuedCodeShowsMaskedPhoneAndCardOnMyTab() {
        String phone = newPhoneNumber();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        int[] links = {R.id.registration_agreement, R.id.login_software_license_protocol,
                R.id.login_redfish_privacy_policy, R.id.login_legal_notice};
        int[][] pages = {{R.string.redfish_user_protocol, R.string.user_agreement},
                {R.string.software_license_protocol, R.string.software_licensing},
                {R.string.redfish_privacy_policy, R.string.privacy_policy}, {R.string.legal_statement, R.string.legal_notice}};
        for (int i = 0; i < links.length; i++) {
            click(login.findViewById(links[i]));
            Intent web = shadowOf(login).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(login.getString(pages[i][0]), web.getStringExtra("key_url"));
            assertEquals(login.getString(pages[i][1]), web.getStringExtra("title"));
        }

        TextView send = login.findViewById(R.id.send_sms_verification_code);
        ((EditText) login.findViewById(R.id.phone_number)).setText(phone);
        assertTrue(send.isEnabled());
        click(send);
        await(() -> server.lastSmsCode(phone) != null);
        assertEquals("60秒后重新获取", send.getText().toString());
        assertFalse(send.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", send.getText().toString());
        assertTrue(send.isClickable());

        ((EditText) login.findViewById(R.id.verify_code)).setText(server.lastSmsCode(phone));
        click(login.findViewById(R.id.confirm_btn));
        await(login::isFinishing);
        MemberProfileDTO profile = SessionUtils.getMembershipProfileDTO();
        assertEquals(phone, profile.getAccountProfile().getPhoneNumber());
        assertEquals(profile.getToken(), SessionUtils.getToken());
        assertEquals(profile.getUid(), PushManager.getInstance().getBoundAlias());

        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(4);
        shadowOf(Looper.getMainLooper()).idle();
        View my = main.getSupportFragmentManager().findFragmentByTag("my").getView();
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7),
                ((TextView) my.findViewById(R.id.phone_number)).getText().toString());
        assertEquals("普通会员", ((TextView) my.findViewById(R.id.membership_card_name)).getText().toString());
        assertEquals(View.INVISIBLE, my.findViewById(R.id.expire_date).getVisibility());
    }

    @Test
    public void hostSwitcherSavesTheChosenHostAndRestartsAtSplash() {
        Map<String, Map<String, String>> hostMap = (Map<String, Map<String, String>>) SharePreferencesUtil.getInstance().getObject("host_map");
        hostMap.put("other_host", new HashMap<>(hostMap.get("test_host")));
        SharePreferencesUtil.getInstance().saveParam("host_map", new HashMap<>(hostMap));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Release build (DEBUG_MODE false): the switcher is hidden but still bound.
        assertEquals(View.GONE, login.findViewById(R.id.choose_host).getVisibility());

        click(login.findViewById(R.id.choose_host));
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        int other = Arrays.asList(shadowOf(menu).getItems()).indexOf("other_host");
        shadowOf(menu).clickOnItem(other);

        assertEquals("other_host", SharePreferencesUtil.getInstance().getString("current_host"));
        Intent restart = shadowOf(login).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(login.isFinishing());
    }

    @Test
    public void inviteByGoldMemberPhoneLeadsToGoldCardOrderAndPayment() {
        MemberProfileDTO gold = signIn("13800000001");
        login(newPhoneNumber());
        ScanQrcodeActivity scan = Robolectric.buildActivity(ScanQrcodeActivity.class).setup().get();
        assertEquals(CaptureActivity.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
        click(scan.findViewById(R.id.input_phone_number));
        Intent toInput = shadowOf(scan).getNextStartedActivity();
        assertEquals(InputPhoneNumberActivity.class.getName(), toInput.getComponent().getClassName());

        InputPhoneNumberActivity input = Robolectric.buildActivity(InputPhoneNumberActivity.class, toInput).setup().get();
        ((EditText) input.findViewById(R.id.phone_number)).setText("13800000001");
        click(input.findViewById(R.id.confirm));
        await(() -> shadowOf(input).peekNextStartedActivity() != null);
        Intent toUpgrade = shadowOf(input).getNextStartedActivity();
        assertEquals(UpgradeMembershipCardActivity.class.getName(), toUpgrade.getComponent().getClassName());
        assertEquals(gold.getAccountProfile().getUid(), toUpgrade.getStringExtra("profile_uid"));

        UpgradeMembershipCardActivity upgrade = Robolectric.buildActivity(UpgradeMembershipCardActivity.class, toUpgrade).setup().get();
        assertEquals("138****0001", ((TextView) upgrade.findViewById(R.id.invite_code)).getText().toString());
        click(upgrade.findViewById(R.id.gold_card_layout));
        click(upgrade.findViewById(R.id.agreement_checkbox));
        click(upgrade.findViewById(R.id.pay_now));
        await(() -> shadowOf(upgrade).peekNextStartedActivity() != null);
        Intent pay = shadowOf(upgrade).getNextStartedActivity();
        assertEquals(PaymentChannelActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("GOLD_CARD", pay.getStringExtra("BUNDLE_KEY_UPGRADE_CARD_TYPE"));
        assertEquals(599f, (Float) pay.getSerializableExtra("total_amount"), 0.001f);

        AtomicReference<Order> order = new AtomicReference<>();
        OrderController.requestOrderById(pay.getStringArrayListExtra("order_numbers").get(0), order::set);
        await(() -> order.get() != null);
        assertEquals("UNPAID", order.get().getOrderStatus());
        assertEquals("10010001", order.get().getOrderCommodities().get(0).getCommodityDetailUid());
    }

    @Test
    public void scannedOrPickedInviterQrCodeLeadsToUpgradeWithTheInviter() throws Exception {
        MemberProfileDTO gold = signIn("13800000001");
        login(newPhoneNumber());
        ScanQrcodeActivity scan = Robolectric.buildActivity(ScanQrcodeActivity.class).setup().get();
        Intent capture = shadowOf(scan).getNextStartedActivity();
        // The camera stand-in cancels: the screen stays with its other choices.
        shadowOf(scan).receiveResult(capture, Activity.RESULT_CANCELED, new Intent());
        assertNull(shadowOf(scan).peekNextStartedActivity());
        shadowOf(scan).receiveResult(capture, Activity.RESULT_OK, new Intent()
                .putExtra(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_SUCCESS).putExtra(CodeUtils.RESULT_STRING, gold.getHref()));
        assertInviter(scan, gold);

        File picture = new File(RedFishApplication.getContext().getCacheDir(), "invite.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            CodeUtils.createImage(gold.getHref(), 300, 300, null).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(scan.findViewById(R.id.scan_from_gallery));
        Intent pick = shadowOf(scan).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertInviter(scan, gold);
    }

    private static void assertInviter(ScanQrcodeActivity scan, MemberProfileDTO inviter) {
        await(() -> shadowOf(scan).peekNextStartedActivity() != null);
        Intent toUpgrade = shadowOf(scan).getNextStartedActivity();
        assertEquals(UpgradeMembershipCardActivity.class.getName(), toUpgrade.getComponent().getClassName());
        assertEquals(inviter.getAccountProfile().getUid(), toUpgrade.getStringExtra("profile_uid"));
        assertEquals("13800000001", toUpgrade.getStringExtra("phone_number"));
    }
}
