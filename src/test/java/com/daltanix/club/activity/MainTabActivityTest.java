/*
 * Drives the main tab screen under Robolectric as a guest, as a logged-in member and as a member
 * whose token expires, checking tab labels, login redirects, the membership banner, the weekly
 * update check and the forced close. Guests reach the screen through startAsGuest, which runs the
 * splash and replays the intent it starts. Member tests build the activity directly after logging
 * in through the shared test base. The update test changes server state and the static
 * RedFishApplication.protocol, so it puts both back in a finally block and later tests start from
 * the default release and protocol.
 */
package com.daltanix.club.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.daltanix.club.AppTestBase;
import com.daltanix.club.R;
import com.daltanix.club.RedFishApplication;
import com.daltanix.club.dto.MemberProfileDTO;
import com.daltanix.club.net.controller.ShoppingCartController;
import com.daltanix.club.util.SessionUtils;
import com.daltanix.club.util.SharePreferencesUtil;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MainTabActivityTest extends AppTestBase {

    /**
     * Starts the app as a guest through the splash (the version is saved first so the splash
     * keeps the host table) and returns the main tabs it opens.
     */
    public static ActivityController<MainTabActivity> startAsGuest() {
        SharePreferencesUtil.getInstance().saveParam("version_code", RedFishApplication.getAppVersionName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling the main looper for 500 ms lets the work the splash queued run, so
        // getNextStartedActivity returns the intent the splash sends on instead of null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // setup() runs the activity through create, start and resume, so the returned controller
        // holds a screen that is already showing.
        return Robolectric.buildActivity(MainTabActivity.class, next).setup();
    }

    /**
     * Tabs are indexed in the order the host added them; in these tests index 2 is the tab tagged
     * "discovery" and indexes 3 and 4 are the cart and "mine" tabs.
     */
    private static View tab(MainTabActivity main, int index) {
        return main.tabHost.getTabWidget().getChildTabViewAt(index);
    }

    @Test
    public void guestSeesFiveTabsAndCartAndMyAskForLogin() {
        MainTabActivity main = startAsGuest().get();
        String[] labels = {"首页", "分类", "发现", "购物车", "我的"};
        for (int i = 0; i < labels.length; i++) {
            // Each label is read from the text_below view inside the tab's own layout, so the
            // labels are checked in position order.
            assertEquals(labels[i], ((TextView) tab(main, i).findViewById(R.id.text_below)).getText().toString());
        }
        tab(main, 2).performClick();
        // Idling lets the tab change posted by the click run before the current tag is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("discovery", main.tabHost.getCurrentTabTag());

        // For a guest, tabs 3 and 4 each start LoginActivity and the current tab stays on
        // discovery, so the switch is never made for them.
        for (int i = 3; i <= 4; i++) {
            tab(main, i).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            assertEquals("discovery", main.tabHost.getCurrentTabTag());
        }
        // A guest never gets the membership banner.
        assertEquals(View.GONE, main.upgradeMembershipView.getVisibility());
    }

    @Test
    public void memberSeesUpgradeOrGiftBannerByCard() {
        // A fresh phone number logs in as an account that is offered the upgrade; the activity is
        // rebuilt after each profile change because the banner is read from the saved profile when
        // the screen is set up.
        MemberProfileDTO profile = login(newPhoneNumber());
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.upgradeMembershipView.getVisibility());
        TextView action = main.upgradeMembershipView.findViewById(R.id.upgrade_or_receive_gift);
        assertEquals(main.getString(R.string.upgrade_now), action.getText().toString());
        action.performClick();
        assertEquals(ScanQrcodeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Clicking the action also hides the banner on the same screen.
        assertEquals(View.GONE, main.upgradeMembershipView.getVisibility());

        // A gold card with the gift not yet collected ("N") is offered the gift list instead of
        // the upgrade.
        profile.getAccountPrivilege().setRelationshipDegree("GOLD_CARD");
        profile.getAccountPrivilege().setGiftCollected("N");
        SessionUtils.saveMembershipProfile(profile);
        main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        action = main.upgradeMembershipView.findViewById(R.id.upgrade_or_receive_gift);
        assertEquals(main.getString(R.string.get_now), action.getText().toString());
        action.performClick();
        assertEquals(CommodityListOfGiftActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Once the gift is marked collected ("Y"), the banner is no longer shown.
        profile.getAccountPrivilege().setGiftCollected("Y");
        SessionUtils.saveMembershipProfile(profile);
        main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        assertEquals(View.GONE, main.upgradeMembershipView.getVisibility());
    }

    @Test
    public void weeklyUpdateCheckAndServerHttpsSwitch() {
        login(newPhoneNumber());
        // The server now offers release 1.7.0 (code 170), which is above the app's 1.6.0, and
        // switches to HTTPS, so a single check both changes the protocol and shows the update
        // dialog.
        server.publishRelease("1.7.0", 170);
        server.enableHttps(true);
        try {
            long before = System.currentTimeMillis();
            Robolectric.buildActivity(MainTabActivity.class).setup();
            await(() -> "https:".equals(RedFishApplication.protocol) && ShadowDialog.getLatestDialog() != null);
            TextView versionName = ShadowDialog.getLatestDialog().findViewById(R.id.version_name);
            assertEquals("1.7.0", versionName.getText().toString());
            // The check stamps its own time, so the stored value can be no earlier than the moment
            // taken before the screen was built.
            assertTrue(SharePreferencesUtil.getInstance().getLong("LAST_CHECK_VERSION_TIME") >= before);

            // Checked a day ago: no new check within the week.
            ShadowDialog.getLatestDialog().dismiss();
            // Resetting clears the latest dialog, so the null check below can only see a dialog
            // shown by the second screen.
            ShadowDialog.reset();
            // The stamp moves back by 86,400,000 ms, one day, which is still inside the weekly
            // window, so the second build must not check again.
            SharePreferencesUtil.getInstance().saveParam("LAST_CHECK_VERSION_TIME", before - 24 * 3600 * 1000L);
            Robolectric.buildActivity(MainTabActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            // Puts back the default release, plain HTTP on the server and the static protocol,
            // because all three outlive this test.
            server.publishRelease("1.6.0", 160);
            server.enableHttps(false);
            RedFishApplication.protocol = "https:";
        }
    }

    @Test
    public void expiredSessionClosesToLogin() {
        MemberProfileDTO profile = login(newPhoneNumber());
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // The screen moves to discovery first, so that ending on "home" shows the forced close
        // reset the tabs.
        tab(main, 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The server answers 401000 to the expired token; BaseController sends CLOSE_APP.
        server.expireToken(profile.getToken());
        // The empty callback is enough, because the request is only made to reach the server with
        // the expired token.
        ShoppingCartController.requestShoppingCartList(list -> {
        });
        // The close runs asynchronously; the test waits until the stored token is null or empty.
        await(() -> SessionUtils.getToken() == null || SessionUtils.getToken().isEmpty());
        // Started in this order: MainTabActivity, then LoginActivity on top (the latest comes first).
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainTabActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The tab read here is back on "home" after the earlier switch to discovery.
        assertEquals("home", main.tabHost.getCurrentTabTag());
    }
}
