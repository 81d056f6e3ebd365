/*
 * Runs SplashActivity and checks how it treats saved preferences and the session, judged by the
 * saved version_code against the app's version. With no saved version, the preferences are wiped
 * and a guest with a NORMAL_CARD privilege is left. With the same version, the logged-in session
 * is kept; with an older one, the token and account profile are cleared. runSplash is the shared
 * step for each of these cases and asserts each time that the splash finishes and starts
 * MainTabActivity.
 */
package com.daltanix.club.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.daltanix.club.AppTestBase;
import com.daltanix.club.model.AccountProfile;
import com.daltanix.club.util.SessionUtils;
import com.daltanix.club.util.SharePreferencesUtil;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashActivityTest extends AppTestBase {

    private static SplashActivity runSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling for 500 ms lets the splash's queued work run, so the finishing and
        // started-activity checks below see its result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(splash.isFinishing());
        assertEquals(MainTabActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        return splash;
    }

    @Test
    public void firstRunWipesPreferencesAndStartsAsGuest() {
        // A saved search history entry is seeded so the test can see that the first-run wipe
        // removes it.
        SharePreferencesUtil.getInstance().saveParam("history_commodity", "T恤");
        runSplash();
        // After the first run, version_code holds the app's own version, 1.6.0, so the next start
        // counts as the same version.
        assertEquals("1.6.0", SharePreferencesUtil.getInstance().getString("version_code"));
        assertEquals("", SharePreferencesUtil.getInstance().getString("history_commodity"));
        // The host table goes with the rest.
        assertEquals("", SharePreferencesUtil.getInstance().getString("current_host"));
        assertEquals("NORMAL_CARD", SessionUtils.getMemberPrivilege().getRelationshipDegree());
        assertTrue(SessionUtils.isNormalAccount());
    }

    @Test
    public void sameVersionKeepsTheSessionAndNewVersionEndsIt() {
        String phone = newPhoneNumber();
        login(phone);
        // Matching the app's version sends the splash down the same-version path, which leaves the
        // login in place.
        SharePreferencesUtil.getInstance().saveParam("version_code", "1.6.0");
        runSplash();
        assertFalse(SessionUtils.getToken().isEmpty());
        assertEquals(phone, SessionUtils.getMembershipProfileDTO().getAccountProfile().getPhoneNumber());

        // A saved 1.5.0 differs from 1.6.0, so the second run ends the session and falls back to a
        // normal-card guest.
        SharePreferencesUtil.getInstance().saveParam("version_code", "1.5.0");
        runSplash();
        assertTrue(SessionUtils.getToken().isEmpty());
        assertEquals(null, SessionUtils.getAccountProfile());
        assertEquals("NORMAL_CARD", SessionUtils.getMemberPrivilege().getRelationshipDegree());
    }

    @Test
    public void aSavedAccountProfileAndTheLoginAndFirstRunFlagsAreReadBackAsSaved() {
        // This test only writes and reads values back and does not run the splash.
        AccountProfile profile = login(newPhoneNumber()).getAccountProfile();
        profile.setName("新名");
        SessionUtils.saveAccountProfile(profile);
        assertEquals("新名", SessionUtils.getAccountProfile().getName());

        SharePreferencesUtil preferences = SharePreferencesUtil.getInstance();
        preferences.setLogin(true);
        preferences.setFirst(false);
        assertTrue(preferences.isLogin());
        assertFalse(preferences.isFirst());
    }
}
