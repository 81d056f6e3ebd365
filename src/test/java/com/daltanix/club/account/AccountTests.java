package com.daltanix.club.account;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.daltanix.club.AppTestBase;
import com.daltanix.club.dto.MemberProfileDTO;
import com.daltanix.club.net.controller.AuthController;
import com.daltanix.club.net.controller.NotificationController;
import com.daltanix.club.util.SessionUtils;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.robolectric.annotation.Config;

/**
 * Base of this area's tests: clicks that let ButterKnife's debounce settle, and a login that also
 * works for a number logged in before in this JVM (a stale SMS code is not taken for the new one).
 * MainTabActivity runs on the real TabHost (see RealTabHostShadow).
 */
@Config(shadows = {RealTabHostShadow.class, RealTabHostShadow.RealTabSpec.class})
public abstract class AccountTests extends AppTestBase {

    /** ButterKnife blocks all clicks until its posted re-enable runs; a test that ended before it did leaves it blocked. */
    @Before
    public void enableButterKnifeClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static MemberProfileDTO signIn(String phone) {
        String before = server.lastSmsCode(phone);
        NotificationController.requestLoginVerificationCode(phone);
        await(() -> server.lastSmsCode(phone) != null && !Objects.equals(before, server.lastSmsCode(phone)));
        AtomicReference<MemberProfileDTO> profile = new AtomicReference<>();
        AuthController.login(phone, server.lastSmsCode(phone), profile::set);
        await(() -> profile.get() != null);
        SessionUtils.saveMembershipProfile(profile.get());
        SessionUtils.saveToken(profile.get().getToken());
        return profile.get();
    }
}
