/*
 * Hosts the app's five bottom tabs and runs start-up work for the session. onCreate binds the
 * views, registers a local receiver for CLOSE_BROADCAST_ACTION, builds the tabs, shows a
 * membership card when a token exists, checks for a new version at most once every seven days, and
 * asks the server for config that can change RedFishApplication.protocol. initCloseApp registers
 * the receiver and onDestroy unregisters it, so the two must stay paired. When the close broadcast
 * arrives, the token is dropped, the login screen is opened and the tab host goes back to home.
 */
package com.daltanix.club.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTabHost;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltanix.club.R;
import com.daltanix.club.RedFishApplication;
import com.daltanix.club.fragment.CategoryFragment;
import com.daltanix.club.fragment.DiscoveryFragment;
import com.daltanix.club.fragment.HomeFragment;
import com.daltanix.club.fragment.MyFragment;
import com.daltanix.club.fragment.ShoppingCartRefreshFragment;
import com.daltanix.club.model.LatestInfoDTO;
import com.daltanix.club.model.Protocol;
import com.daltanix.club.net.controller.VersionInfoController;
import com.daltanix.club.util.ActivityJumper;
import com.daltanix.club.util.DateTimeUtil;
import com.daltanix.club.util.SessionUtils;
import com.daltanix.club.util.SharePreferencesUtil;
import com.daltanix.club.util.UpdateUtil;
import com.daltanix.club.util.ViewUtils;
import com.daltanix.club.view.TextBelowImageView;
import com.daltanix.club.view.UpgradeOrReceiveGiftView;

import io.reactivex.functions.Consumer;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTimeUtils;

public class MainTabActivity extends AppCompatActivity {

    /**
     * Each tag is also the key that setCurrentTabByTag looks up, so each must be unique and match
     * the tag given to newTabSpec.
     */
    private static final String TAG_HOME = "home";
    private static final String TAG_CLASSIFICATION = "classification";
    private static final String TAG_DISCOVERY = "discovery";
    private static final String TAG_SHOPPING_CART = "shopping_cart";
    private static final String TAG_MY = "my";

    @BindView(android.R.id.tabhost)
    FragmentTabHost tabHost;

    @BindView(R.id.receive_gift)
    public UpgradeOrReceiveGiftView upgradeMembershipView;


    /**
     * The receiver is registered with LocalBroadcastManager, so only senders inside this process
     * can trigger the sign-out it performs.
     */
    public static final String CLOSE_BROADCAST_ACTION = "com.daltanix.club.CLOSE_APP";

    private LocalBroadcastManager localBroadcastManager;
    private CloseAppBroadcastReceiver closeAppReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        // ButterKnife.bind must run before setTabs and receiveGift, because they use tabHost and
        // upgradeMembershipView, which are filled in here.
        ButterKnife.bind(this);
        initCloseApp();
        setTabs();

        // The card is considered only when a token exists; without one, the view keeps the
        // visibility that the layout gives it.
        if (StringUtils.isNotEmpty(SessionUtils.getToken())) {
            receiveGift();
        }

        // 每周检查更新
        long lastTime = SharePreferencesUtil.getInstance().getLong("LAST_CHECK_VERSION_TIME");

        // A stored 0 means no check was ever saved, so the check runs now. Otherwise it runs only
        // after the last check plus 7 days. For example, a check saved at noon on the 1st allows
        // the next one only after noon on the 8th.
        if (lastTime == 0
                || lastTime != 0 && System.currentTimeMillis() > DateTimeUtil.getYyMmDdHhMmSs(lastTime).plusDays(7).getMillis()) {
            UpdateUtil.checkNewVersion(this);
            // The time is saved as soon as the check starts, whatever its outcome, so the next
            // check still waits a week.
            SharePreferencesUtil.getInstance().saveParam("LAST_CHECK_VERSION_TIME", DateTimeUtils.currentTimeMillis());
        }

        // The protocol string changes only when the response has a scheme with HTTPS enabled;
        // otherwise RedFishApplication.protocol keeps its current value.
        VersionInfoController.requestLatestConfigInfo(new Consumer<LatestInfoDTO>() {
            @Override
            public void accept(LatestInfoDTO latestInfoDTO) throws Exception {
                Protocol protocol = latestInfoDTO.getScheme();
                if (protocol != null && protocol.isEnableHttps()) {
                    RedFishApplication.protocol = getString(R.string.protocol);
                }
            }
        });


    }

    private void initCloseApp() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CLOSE_BROADCAST_ACTION);
        closeAppReceiver = new CloseAppBroadcastReceiver();

        localBroadcastManager.registerReceiver(closeAppReceiver, intentFilter);
    }


    private void setTabs() {
        // setup must come before any addTab call; the support fragment manager places each tab's
        // fragment in activity_home_container.
        tabHost.setup(this, getSupportFragmentManager(), R.id.activity_home_container);
        TabHost.TabSpec tabSpecHome = tabHost.newTabSpec(TAG_HOME);
        TabHost.TabSpec tabSpecClassification = tabHost.newTabSpec(TAG_CLASSIFICATION);
        TabHost.TabSpec tabSpecDiscovery = tabHost.newTabSpec(TAG_DISCOVERY);
        TabHost.TabSpec tabSpecShoppingCart = tabHost.newTabSpec(TAG_SHOPPING_CART);
        TabHost.TabSpec tabSpecMy = tabHost.newTabSpec(TAG_MY);

        TextBelowImageView homeTabView = new TextBelowImageView(this);
        TextBelowImageView classificationTabView = new TextBelowImageView(this);
        TextBelowImageView discoveryTabView = new TextBelowImageView(this);
        TextBelowImageView shoppingCartTabView = new TextBelowImageView(this);
        TextBelowImageView myTabView = new TextBelowImageView(this);

        homeTabView
                .setIcon(R.drawable.tab_home_selector)
                .setText(getString(R.string.home))
                .setTextSize(R.dimen.text_tab_size);
        classificationTabView
                .setIcon(R.drawable.tab_category_selector)
                .setText(getString(R.string.category))
                .setTextSize(R.dimen.text_tab_size);
        discoveryTabView
                .setIcon(R.drawable.tab_search_selector)
                .setText(getString(R.string.discovery))
                .setTextSize(R.dimen.text_tab_size);
        shoppingCartTabView
                .setIcon(R.drawable.tab_shop_cart_selector)
                .setText(getString(R.string.shopping_cart))
                .setTextSize(R.dimen.text_tab_size);
        myTabView
                .setIcon(R.drawable.tab_my_selector)
                .setText(getString(R.string.my))
                .setTextSize(R.dimen.text_tab_size);

        tabSpecHome.setIndicator(homeTabView);
        tabSpecClassification.setIndicator(classificationTabView);
        tabSpecDiscovery.setIndicator(discoveryTabView);
        tabSpecShoppingCart.setIndicator(shoppingCartTabView);
        tabSpecMy.setIndicator(myTabView);

        // The order of these calls fixes the child indices used below: 0 home, 1 category, 2
        // discovery, 3 shopping cart, 4 my.
        tabHost.addTab(tabSpecHome, HomeFragment.class, null);
        tabHost.addTab(tabSpecClassification, CategoryFragment.class, null);
        tabHost.addTab(tabSpecDiscovery, DiscoveryFragment.class, null);
        tabHost.addTab(tabSpecShoppingCart, ShoppingCartRefreshFragment.class, null);
        tabHost.addTab(tabSpecMy, MyFragment.class, null);

        tabHost.setCurrentTabByTag(TAG_HOME);

        // A custom click listener on index 3 replaces the plain tap switch. The cart tab is
        // selected only inside the loggedInEvent callback given to SessionUtils.visitorCheck.
        // Index 4 below gets the same gate, and reordering the addTab calls would move these gates
        // to other tabs.
        tabHost.getTabWidget().getChildTabViewAt(3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionUtils.visitorCheck(MainTabActivity.this, new SessionUtils.LoggedIn() {
                    @Override
                    public void loggedInEvent() {
                        tabHost.setCurrentTabByTag(TAG_SHOPPING_CART);
                    }
                });
            }
        });
        tabHost.getTabWidget().getChildTabViewAt(4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionUtils.visitorCheck(MainTabActivity.this, new SessionUtils.LoggedIn() {
                    @Override
                    public void loggedInEvent() {
                        tabHost.setCurrentTabByTag(TAG_MY);
                    }
                });
            }
        });
    }

    /**
     * Chooses one of three states. A normal account gets the upgrade card, a non-normal account
     * that has not yet received its gift gets the gift card, and any other case hides the view.
     */
    private void receiveGift() {
        if (SessionUtils.isNormalAccount()) {
            ViewUtils.showUpgradeCard(this, upgradeMembershipView);
        } else if (!SessionUtils.isNormalAccount() && SessionUtils.isNotGotGift()) {
            ViewUtils.showReceiveGift(this, upgradeMembershipView);
        } else {
            upgradeMembershipView.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This undoes the registration made in initCloseApp.
        localBroadcastManager.unregisterReceiver(closeAppReceiver);

    }

    class CloseAppBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The token is removed first, so the screens launched below see a signed-out session.
            // MainTabActivity is launched before LoginActivity, which makes the login screen the
            // last one started. The tab host is then reset to home.
            SessionUtils.removeToken();
            new ActivityJumper(MainTabActivity.this)
                    .to(MainTabActivity.class)
                    .jump();
            new ActivityJumper(MainTabActivity.this)
                    .to(LoginActivity.class)
                    .jump();
            tabHost.setCurrentTabByTag(TAG_HOME);
        }
    }
}
