/*
 * Covers message-center paging, the customer-service FAQ and its call permission, the cache size
 * and clearing in settings, the about screen, and the log viewer. Each test seeds server or disk
 * state first (paid orders, cache files, a log file), builds the screen, then waits for
 * asynchronous loads with await. Two tests replace the RxJava IO scheduler to control when network
 * work runs, and both restore it in finally.
 */
package com.daltanix.club.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.daltanix.club.Constant;
import com.daltanix.club.R;
import com.daltanix.club.RedFishApplication;
import com.daltanix.club.activity.AboutUsActivity;
import com.daltanix.club.activity.CustomerServiceActivity;
import com.daltanix.club.activity.LogActivity;
import com.daltanix.club.activity.MessageCenterActivity;
import com.daltanix.club.activity.SettingActivity;
import com.daltanix.club.model.Commodity;
import com.daltanix.club.net.controller.CommodityController;
import com.daltanix.club.net.controller.OrderController;
import com.daltanix.club.util.LogcatHelper;
import com.daltanix.club.util.RequestBodyUtil;
import com.daltanix.club.util.SharePreferencesUtil;
import com.daltanix.club.view.MainSubTextView;
import com.google.common.collect.Lists;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ServiceScreensTest extends AccountTests {

    private static TextView row(ListView list, int position, int id) {
        // The row is built through the adapter with no view to recycle, so its bound text can be
        // read even if the list has not laid it out.
        return list.getAdapter().getView(position, null, list).findViewById(id);
    }

    @Test
    public void messagesArePagedByPullingUp() {
        login(newPhoneNumber());
        // 19 paid card orders give 19 messages; with the 2 for everyone that is one more than a page (20).
        AtomicReference<Commodity> card = new AtomicReference<>();
        // The card commodity is fetched once and reused to build each order's request body.
        CommodityController.requestCommodity("10010002", card::set);
        await(() -> card.get() != null);
        // The list is synchronized because the order callbacks may add to it from other threads.
        List<String> orderNumbers = Collections.synchronizedList(new ArrayList<>());
        for (int i = 0; i < 19; i++) {
            // Each call creates a single order for one unit of the card's first spec.
            OrderController.upgradeMemberShipCard(Lists.newArrayList(RequestBodyUtil.getMemberShipCardRequestBody(card.get(),
                    card.get().getSpecs().get(0), 1, null)), uids -> orderNumbers.addAll(uids.getOrderNumbers()));
        }
        await(() -> orderNumbers.size() == 19);
        // Marking each order paid on the server produces one payment message per order.
        orderNumbers.forEach(server::markPaid);

        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        ListView list = center.findViewById(R.id.message_list);
        SmartRefreshLayout refreshLayout = center.findViewById(R.id.refresh_layout);
        // The first page holds 20 of the 21 messages.
        await(() -> list.getAdapter().getCount() == 20);
        // The newest message comes first, so row 0 is a payment message.
        assertEquals("支付成功", row(list, 0, R.id.message_title).getText().toString());
        assertFalse(refreshLayout.autoRefresh());
        assertTrue(refreshLayout.autoLoadMore());
        // Pulling up loads the next page, which brings in the last remaining message.
        await(() -> list.getAdapter().getCount() == 21);
        // The oldest message, the welcome, ends up last at position 20.
        assertEquals("欢迎加入会员俱乐部", row(list, 20, R.id.message_title).getText().toString());
    }

    @Test
    public void pullingUpBeforeTheFirstPageArrivesStillShowsThatPage() {
        login(newPhoneNumber());
        List<Runnable> held = new ArrayList<>();
        // Every IO task is captured in held instead of run, so the first-page load and the early
        // pull-up are both queued unanswered.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(held::add));
        MessageCenterActivity center;
        try {
            center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
            ((SmartRefreshLayout) center.findViewById(R.id.refresh_layout)).autoLoadMore();
            // Two held tasks: the screen's first load and the pull-up.
            await(() -> held.size() == 2);
        } finally {
            // The handler is reset before the held tasks run, so any work they schedule goes
            // through the normal IO scheduler.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        // Running both tasks in order must still leave the first page shown, neither lost nor
        // doubled.
        held.forEach(Runnable::run);
        ListView list = center.findViewById(R.id.message_list);
        // A new member has only the 2 messages meant for everyone.
        await(() -> list.getAdapter().getCount() == 2);
    }

    @Test
    public void customerServiceListsTheFaqAndDialsOnlyWithThePermission() {
        CustomerServiceActivity service = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        ListView questions = service.findViewById(R.id.question_list);
        await(() -> questions.getAdapter() != null);
        assertEquals(5, questions.getAdapter().getCount());
        assertEquals("问：如何开通会员卡？", row(questions, 0, R.id.question).getText().toString());

        click(service.findViewById(R.id.call_service));
        // The call button only asks for CALL_PHONE with request code 17; it does not dial yet.
        ShadowActivity.PermissionsRequest request = shadowOf(service).getLastRequestedPermission();
        assertEquals(17, request.requestCode);
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        // Clearing the started intents means the check after the denial sees only what the result
        // handler starts.
        shadowOf(service).clearNextStartedActivities();
        // The permission result is delivered by calling the callback directly, as the system would
        // after its dialog.
        service.onRequestPermissionsResult(17, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(service).getNextStartedActivity());
        assertEquals("请开启拨打电话权限", ShadowToast.getTextOfLatestToast());

        // The permission is also granted on the application, so a check of the real permission
        // state passes as well.
        shadowOf(service.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        service.onRequestPermissionsResult(17, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call's data string must equal the constant itself, so the constant holds the full
        // dial URI.
        assertEquals(Constant.SERVICE_NUMBER, call.getDataString());
    }

    @Test
    public void settingsShowAndClearTheCacheAndOpenAbout() throws Exception {
        File cached = new File(RedFishApplication.getContext().getCacheDir(), "images/a.bin");
        assertTrue(cached.getParentFile().mkdirs());
        // 3072 zero bytes show as "3.00KB" (3072 / 1024 = 3.00, with two decimals).
        Files.write(cached.toPath(), new byte[3072]);
        // A saved city map is seeded, so the test can check that clearing the cache also removes
        // it.
        SharePreferencesUtil.getInstance().saveParam("SP_KEY_CITY", new HashMap<String, String>());

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        MainSubTextView clearCache = setting.findViewById(R.id.clear_cache);
        assertEquals("3.00KB", clearCache.getRightText());
        click(clearCache);
        assertFalse(cached.exists());
        assertEquals("0.00KB", clearCache.getRightText());
        assertNull(SharePreferencesUtil.getInstance().getObject("SP_KEY_CITY"));
        // The tip dialog's first content child ends with the amount that was cleared.
        ViewGroup tip = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertTrue(((TextView) tip.getChildAt(0)).getText().toString().endsWith("已清除缓存 3.00KB"));

        click(setting.findViewById(R.id.about_us));
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
        // The about screen shows the app's version name.
        assertEquals("版本 1.6.0", text(about.getWindow().getDecorView(), R.id.version));
    }

    @Test
    public void logViewerColoursLinesByTagAndClearsThem() throws Exception {
        // The helper keeps the files folder of its first caller; start from this test's.
        Field instance = LogcatHelper.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
        Context context = RedFishApplication.getContext();
        LogcatHelper.getInstance(context);
        // Four lines, one of them blank: the blank line is dropped, giving 3 rows, and the request
        // line is shown without its trailing "+0800".
        Files.write(new File(context.getFilesDir(), "RFlog.txt").toPath(), ("E/REQUEST: GET v1/faqs+0800\n\n"
                + "E/RESPONSE_JSON=={\"code\":200200}\nE/Exception: boom\n").getBytes(StandardCharsets.UTF_8));
        try {
            LogActivity log = Robolectric.buildActivity(LogActivity.class).setup().get();
            ListView list = log.findViewById(R.id.log_list);
            assertEquals(3, list.getAdapter().getCount());
            // Each row takes its colour from its tag: REQUEST, RESPONSE_JSON and Exception each
            // have their own.
            int[] colours = {R.color.theme_red, R.color.common_gray, R.color.ic_taobao};
            for (int i = 0; i < colours.length; i++) {
                assertEquals(ContextCompat.getColor(context, colours[i]), row(list, i, R.id.log_text).getCurrentTextColor());
            }
            assertEquals("E/REQUEST: GET v1/faqs", row(list, 0, R.id.log_text).getText().toString());

            // Clearing finishes the screen and removes the lines from the helper's list.
            click(log.findViewById(R.id.clear_log));
            assertTrue(log.isFinishing());
            assertFalse(LogcatHelper.getInstance(context).getLogList().contains("E/Exception: boom"));
        } finally {
            // Stopping the helper and dropping the singleton lets a later test build it again with
            // its own context.
            LogcatHelper.getInstance(context).stop();
            instance.set(null, null);
        }
    }
}
