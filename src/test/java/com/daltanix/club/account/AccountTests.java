package com.daltanix.club.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.daltanix.club.AppTestBase;
import com.daltanix.club.RedFishApplication;
import com.daltanix.club.activity.MainTabActivity;
import com.daltanix.club.dto.MemberProfileDTO;
import com.daltanix.club.net.controller.AuthController;
import com.daltanix.club.net.controller.NotificationController;
import com.daltanix.club.util.SessionUtils;

import butterknife.internal.DebouncingOnClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** MainTabActivity needs the real TabHost (see RealTabHostShadow); QR codes need real pictures. */
@Config(shadows = {RealTabHostShadow.class, RealTabHostShadow.RealTabSpec.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AccountTests extends AppTestBase {
    protected MainTabActivity main;

    /** ButterKnife blocks clicks until its posted re-enable runs, which a test may have ended before. */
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

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** MainTabActivity with the My tab (index 4) selected; returns the tab's view. */
    protected View openMyTab() {
        main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(4);
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag("my").getView();
    }

    protected static File savePng(Bitmap bitmap, String name) throws IOException {
        File file = new File(RedFishApplication.getContext().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** AppTestBase.login that waits for a new code, so a number may log in twice in one JVM. */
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
