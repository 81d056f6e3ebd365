package com.daltanix.club;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.daltanix.club.backend.BackendServer;
import com.daltanix.club.dto.MemberProfileDTO;
import com.daltanix.club.net.controller.AuthController;
import com.daltanix.club.net.controller.NotificationController;
import com.daltanix.club.util.SessionUtils;
import com.daltanix.club.util.SharePreferencesUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Runs the app under Robolectric against the backend stand-in, started once in this process and
 * named in the saved host table, the setting by which the app picks its servers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHostShadow.class, RealTabHostShadow.RealTabSpec.class})
public abstract class AppTestBase {
    protected static BackendServer server;
    private static int phoneCounter;

    /**
     * ButterKnife's click debounce re-arms itself by a post to the main looper, which Robolectric
     * drops at the end of each test; a bound click late in one test would leave the next one's
     * bound clicks ignored.
     */
    @Before
    public void rearmBoundClicks() throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @Before
    public void pointAppAtBackend() {
        if (server == null) {
            server = BackendServer.start(0);
        }
        SharePreferencesUtil.sharePreferencesUtil = null;
        Map<String, String> hosts = new HashMap<>();
        hosts.put("shopping_base_url", server.baseUrl());
        hosts.put("account_base_url", server.baseUrl());
        HashMap<String, Map<String, String>> hostMap = new HashMap<>();
        hostMap.put("test_host", hosts);
        SharePreferencesUtil.getInstance().saveParam("current_host", "test_host");
        SharePreferencesUtil.getInstance().saveParam("host_map", hostMap);
    }

    /**
     * Lets answers still on their way land in this test, not in the next one's fresh state.
     */
    @After
    public void settle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(40);
        }
    }

    /**
     * Lets the main looper run until the condition holds (calls answer on the IO pool).
     */
    protected static void await(BooleanSupplier condition) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A phone number no earlier test has used.
     */
    protected static String newPhoneNumber() {
        return String.format("139%08d", (System.currentTimeMillis() % 100000) * 1000 + ++phoneCounter);
    }

    /**
     * Logs a new member in the way LoginActivity does: the code the server issued, then the
     * stored profile and token.
     */
    protected static MemberProfileDTO login(String phoneNumber) {
        String usedCode = server.lastSmsCode(phoneNumber);
        NotificationController.requestLoginVerificationCode(phoneNumber);
        await(() -> server.lastSmsCode(phoneNumber) != null && !server.lastSmsCode(phoneNumber).equals(usedCode));
        AtomicReference<MemberProfileDTO> profile = new AtomicReference<>();
        AuthController.login(phoneNumber, server.lastSmsCode(phoneNumber), profile::set);
        await(() -> profile.get() != null);
        SessionUtils.saveMembershipProfile(profile.get());
        SessionUtils.saveToken(profile.get().getToken());
        return profile.get();
    }
}
