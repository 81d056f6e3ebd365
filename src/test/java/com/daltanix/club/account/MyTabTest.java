/*
 * Tests the My tab of the main screen for logged-in members: the card shown for each membership
 * level, the entries to other screens, nickname editing, logout, the update check and the profile
 * refresh. It also tests the nickname input filter and phone masking. Most tests log in, call
 * openMyTab, click an entry and read the intent that main started. Server-side effects are checked
 * by calling controllers or the HTTP API directly, polling with await.
 */
package com.daltanix.club.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.daltanix.club.R;
import com.daltanix.club.RedFishApplication;
import com.daltanix.club.activity.AddressListActivity;
import com.daltanix.club.activity.CustomerServiceActivity;
import com.daltanix.club.activity.InvoiceListActivity;
import com.daltanix.club.activity.LoginActivity;
import com.daltanix.club.activity.MessageCenterActivity;
import com.daltanix.club.activity.ModifyNickNameActivity;
import com.daltanix.club.activity.MyOrderListActivity;
import com.daltanix.club.activity.MyQrcodeActivity;
import com.daltanix.club.activity.ScanQrcodeActivity;
import com.daltanix.club.activity.SettingActivity;
import com.daltanix.club.dto.MemberProfileDTO;
import com.daltanix.club.net.controller.AuthController;
import com.daltanix.club.net.controller.MembershipController;
import com.daltanix.club.util.BusinessUtil;
import com.daltanix.club.util.SessionUtils;
import com.igexin.sdk.PushManager;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class MyTabTest extends AccountTests {

    @Test
    public void goldMemberCardOrdersAndInviteQrCodeOfTheInviteLink() throws Exception {
        login("13800000001");
        View my = openMyTab();
        assertEquals("138****0001", text(my, R.id.phone_number));
        assertEquals("金卡会员", text(my, R.id.membership_card_name));
        // A gold card shows its expiry date, unlike the normal member's card.
        assertEquals(View.VISIBLE, my.findViewById(R.id.expire_date).getVisibility());
        click(my.findViewById(R.id.my_order_holder));
        // For a gold member the orders entry opens the order list; a normal member gets nothing
        // here (see the entries test).
        assertEquals(MyOrderListActivity.class.getName(), nextStarted(main));

        click(my.findViewById(R.id.invited_code_holder));
        Intent toQrCode = shadowOf(main).getNextStartedActivity();
        // The nickname travels to the QR screen as an extra and must match what the tab shows.
        assertEquals(text(my, R.id.nick_name), toQrCode.getStringExtra("nick_name"));
        MyQrcodeActivity qrCode = Robolectric.buildActivity(MyQrcodeActivity.class, toQrCode).setup().get();
        assertEquals(text(my, R.id.nick_name), text(qrCode.getWindow().getDecorView(), R.id.nick_name));
        Bitmap shown = ((BitmapDrawable) ((ImageView) qrCode.findViewById(R.id.qr_code)).getDrawable()).getBitmap();
        AtomicReference<String> read = new AtomicReference<>();
        // The shown bitmap is saved and decoded with the same QR library. The assert right after
        // it relies on the callback having run during analyzeBitmap.
        CodeUtils.analyzeBitmap(savePng(shown, "my-code.png").getPath(), new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap bitmap, String result) {
                read.set(result);
            }

            @Override
            public void onAnalyzeFailed() {
            }
        });
        // The QR code must encode the href of the session's profile.
        assertEquals(SessionUtils.getMembershipProfileDTO().getHref(), read.get());
    }

    @Test
    public void nickNameEditReachesTheServerAndRefreshesTheCard() {
        login(newPhoneNumber());
        View my = openMyTab();
        click(my.findViewById(R.id.edit_name));
        // The edit entry starts the nickname screen for a result, carrying the current name.
        ShadowActivity.IntentForResult toEdit = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(text(my, R.id.nick_name), toEdit.intent.getStringExtra("nick_name"));
        ModifyNickNameActivity edit = Robolectric.buildActivity(ModifyNickNameActivity.class, toEdit.intent).setup().get();
        ((EditText) edit.findViewById(R.id.edit_nick_name)).setText("小明");
        // right_text is the save action; once the server accepts the name, the screen finishes
        // with RESULT_OK.
        click(edit.findViewById(R.id.right_text));
        await(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The edit screen's result is handed back to main by hand, and main then refreshes the
        // name on the card.
        shadowOf(main).receiveResult(toEdit.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        await(() -> text(my, R.id.nick_name).equals("小明"));

        AtomicReference<MemberProfileDTO> account = new AtomicReference<>();
        // The account is fetched from the server to prove the name was stored there, not only
        // shown.
        AuthController.requestAccountInfo(account::set);
        await(() -> account.get() != null);
        assertEquals("小明", account.get().getAccountProfile().getName());
    }

    @Test
    public void entriesOpenTheirScreensAndLogoutEndsTheSession() throws Exception {
        MemberProfileDTO member = login(newPhoneNumber());
        // Binding the alias first lets the test see logout clear it.
        PushManager.getInstance().bindAlias(RedFishApplication.getContext(), member.getUid());
        View my = openMyTab();
        // Parallel arrays: entry i should open screens[i]; two different entries lead to the
        // message center.
        int[] entries = {R.id.manage_address_holder, R.id.my_invoice_holder, R.id.contact_aos_holder,
                R.id.setting_holder, R.id.view_switch_on_holder, R.id.message};
        Class<?>[] screens = {AddressListActivity.class, InvoiceListActivity.class, CustomerServiceActivity.class,
                SettingActivity.class, MessageCenterActivity.class, MessageCenterActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(my.findViewById(entries[i]));
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Only the address and invoice lists (i = 0, 1) must get "checkable" false; the
            // default of true makes a missing extra fail. For i > 1 the check always passes.
            assertTrue(i > 1 || !intent.getBooleanExtra("checkable", true));
        }
        // A normal member is offered the upgrade instead of orders.
        click(my.findViewById(R.id.my_order_holder));
        // For a normal member the orders entry starts no screen.
        assertNull(nextStarted(main));
        click(main.findViewById(R.id.upgrade_or_receive_gift));
        assertEquals(ScanQrcodeActivity.class.getName(), nextStarted(main));

        click(my.findViewById(R.id.exit_btn));
        // Confirms the logout in its dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The logout request leaves from the IO pool before the looper runs the CLOSE_APP receiver.
        long end = System.currentTimeMillis() + 10_000;
        // The server is polled directly, for at most 10 seconds, until the old token is refused
        // with 403, which shows the logout request reached it.
        while (accountStatus(member.getToken()) != 403) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        // After the server step, the local token and push alias are cleared and the login screen
        // is started.
        await(() -> SessionUtils.getToken().isEmpty());
        assertNull(PushManager.getInstance().getBoundAlias());
        assertEquals(LoginActivity.class.getName(), nextStarted(main));
    }

    private static int accountStatus(String token) throws Exception {
        // A plain HTTP GET sends the raw token as the Authorization header; only the status code
        // is used, e.g. 403 once logged out.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "v1/accounts/my-account").openConnection();
        connection.setRequestProperty("Authorization", token);
        return connection.getResponseCode();
    }

    @Test
    public void updateCheckOffersOnlyAHigherReleaseForDownload() {
        login(newPhoneNumber());
        View my = openMyTab();
        // Synchronous network calls: each answer is in before the next release is published.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            // A dialog is expected only when the published code is above 160: 159 and 160 show
            // none, while 170 shows one.
            for (int code : new int[]{159, 160, 170}) {
                server.publishRelease("r" + code, code);
                click(my.findViewById(R.id.upgrade_app_holder));
                assertEquals(code > 160, ShadowDialog.getLatestDialog() != null);
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("r170", text(dialog.getWindow().getDecorView(), R.id.version_name));
            // Confirming opens the apk's URL with a VIEW intent and dismisses the dialog.
            dialog.findViewById(R.id.confirm).performClick();
            Intent download = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertTrue(download.getDataString().endsWith("/club-r170.apk"));
            assertFalse(dialog.isShowing());
        } finally {
            // The normal IO scheduler and the base release are restored, so later tests see no
            // update on offer.
            RxJavaPlugins.setIoSchedulerHandler(null);
            server.publishRelease("1.6.0", 160);
        }
    }

    @Test
    public void degreeChangedOnTheServerLogsOutOtherwiseTheStoredProfileIsRefreshed() {
        MemberProfileDTO member = login(newPhoneNumber());
        AtomicBoolean renamed = new AtomicBoolean();
        // The name is changed on the server alone, leaving the app's stored profile behind.
        MembershipController.modifyProfileInfo(member.getAccountProfile().getUid(), "新名", o -> renamed.set(true));
        await(renamed::get);
        openMyTab();
        // Opening the tab refreshes the profile; while the level still matches, the stored profile
        // takes the server's new name and the session stays.
        await(() -> "新名".equals(SessionUtils.getAccountProfile().getName()));
        assertFalse(SessionUtils.getToken().isEmpty());

        // The stored card no longer matches the server's (e.g. it ran out there).
        MemberProfileDTO stale = SessionUtils.getMembershipProfileDTO();
        // Storing a different level locally makes the next refresh find a mismatch with the
        // server.
        stale.getAccountPrivilege().setRelationshipDegree("SILVER_CARD");
        SessionUtils.saveMembershipProfile(stale);
        openMyTab();
        // The mismatch ends the session: the token is cleared and the login screen is started.
        await(() -> SessionUtils.getToken().isEmpty());
        assertEquals(LoginActivity.class.getName(), nextStarted(main));
    }

    @Test
    public void nickNameTakesOnlyUpToFiveChineseCharactersAndPhonesAreMasked() {
        // Starting from "张三" lets each rejected append be checked against text that does not
        // change.
        Intent intent = new Intent(RedFishApplication.getContext(), ModifyNickNameActivity.class).putExtra("nick_name", "张三");
        ModifyNickNameActivity edit = Robolectric.buildActivity(ModifyNickNameActivity.class, intent).setup().get();
        EditText name = edit.findViewById(R.id.edit_nick_name);
        // Latin letters, a mixed "李4", a full-width comma and an emoji are each rejected whole, so
        // not even "李" is kept.
        for (String rejected : new String[]{"abc", "李4", "，", "😀"}) {
            name.getText().append(rejected);
            assertEquals("张三", name.getText().toString());
        }
        // Appending four characters to two keeps only the first three: the five-character cap
        // gives "张三李四五".
        name.getText().append("李四五六");
        assertEquals("张三李四五", name.getText().toString());
        assertTrue(edit.findViewById(R.id.right_text).isEnabled());
        click(edit.findViewById(R.id.delete));
        // After the delete button, saving is disabled.
        assertFalse(edit.findViewById(R.id.right_text).isEnabled());

        // Masking keeps the first 3 and last 4 digits: "13912345678" becomes "139****5678".
        assertEquals("139****5678", BusinessUtil.getHideNumber("13912345678"));
    }
}
