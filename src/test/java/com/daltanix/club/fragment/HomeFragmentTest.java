/*
 * Checks the home fragment of the main screen for a guest: its banner, category row and
 * recommended grid as the server fills them, where each of their clicks leads, paging of the
 * recommended list on scroll and refresh, and the header entries. Tests read and set the
 * fragment's fields directly, pageNumber and noMore included, to steer and observe paging. The
 * entries that need an account open the login screen until login is called.
 */
package com.daltanix.club.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltanix.club.AppTestBase;
import com.daltanix.club.R;
import com.daltanix.club.activity.CommodityListOfCategoryActivity;
import com.daltanix.club.activity.HotCommodityListActivity;
import com.daltanix.club.activity.LoginActivity;
import com.daltanix.club.activity.MainTabActivity;
import com.daltanix.club.activity.MainTabActivityTest;
import com.daltanix.club.activity.MessageCenterActivity;
import com.daltanix.club.activity.ScanQrcodeActivity;
import com.daltanix.club.activity.SearchCommodityActivity;
import com.daltanix.club.activity.WebViewActivity;
import com.daltanix.club.model.Category;
import com.youth.banner.adapter.BannerAdapter;

import java.time.Duration;

import org.junit.Test;

public class HomeFragmentTest extends AppTestBase {

    /**
     * The fragment is found by its tag, and the wait covers all three server-filled parts, so each
     * test starts with banner, categories and recommended all loaded.
     */
    private static HomeFragment openHome(MainTabActivity main) {
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("home");
        await(() -> home.banner.getRealCount() > 0 && home.classificationList.getCount() > 0
                && home.commonAdapter.getCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return home;
    }

    /**
     * Idles first so a click's posted work has started its activity before the next started intent
     * is taken.
     */
    private static String startedClass(MainTabActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    /** Clicks the banner page showing the promotion at index. */
    private static void clickBanner(HomeFragment home, int index) {
        BannerAdapter adapter = home.banner.getAdapter();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            if (adapter.getRealPosition(position) == index) {
                RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(home.getContext()), adapter.getItemViewType(position));
                adapter.onBindViewHolder(holder, position);
                holder.itemView.performClick();
                return;
            }
        }
    }

    private static void scrollToEnd(HomeFragment home) {
        // Scrolling to the child's full height reaches the end of the content, which is what
        // triggers the fragment's next-page check.
        home.scrollView.scrollTo(0, home.scrollView.getChildAt(0).getHeight());
        assertTrue(home.scrollView.getScrollY() > 0);
    }

    @Test
    public void homeShowsServerBannerCategoriesAndRecommended() {
        MainTabActivity main = MainTabActivityTest.startAsGuest().get();
        HomeFragment home = openHome(main);
        assertEquals(3, home.banner.getRealCount());
        assertEquals(4, home.classificationList.getCount());
        assertEquals("服饰鞋包", ((Category) home.classificationList.getAdapter().getItem(0)).getName());
        assertEquals(6, home.commonAdapter.getCount());
        View cell = home.recommendView.getGridView().getChildAt(0);
        assertEquals("木町 纯棉圆领短袖T恤", ((TextView) cell.findViewById(R.id.commodity_name)).getText().toString());

        // AD01 is a HOME_PAGE promotion, AD02 a HOT_COMMODITY one.
        clickBanner(home, 1);
        // A HOT_COMMODITY banner opens the hot list with the promotion uid in its URL query.
        Intent hot = shadowOf(main).getNextStartedActivity();
        assertEquals(HotCommodityListActivity.class.getName(), hot.getComponent().getClassName());
        assertEquals(server.baseUrl() + "shopping/v1/hot-commodities?promotionUid=AD02", hot.getStringExtra("key_url"));
        assertEquals("本周热卖", hot.getStringExtra("title"));
        clickBanner(home, 0);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "pages/AD01", page.getStringExtra("key_url"));

        // The second category opens its list with that top category, uid 102.
        home.classificationList.getChildAt(1).performClick();
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(CommodityListOfCategoryActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("102", ((Category) list.getSerializableExtra("key_top_category")).getUid());
    }

    @Test
    public void scrollingToTheEndAppendsAndRefreshStartsAgain() {
        MainTabActivity main = MainTabActivityTest.startAsGuest().get();
        HomeFragment home = openHome(main);
        // The first page (6 of 20) was the last: reaching the end asks for nothing more.
        scrollToEnd(home);
        // Six items are fewer than the page size of 20, so the first page already set noMore and
        // scrolling asks for no page 1.
        assertEquals(0, home.pageNumber);

        // Were the first page full, the end asks for page 1 and adds it (here empty: the 6 stay).
        home.noMore = false;
        // Scrolling back to the top first makes the next scroll a fresh move to the end.
        home.scrollView.scrollTo(0, 0);
        scrollToEnd(home);
        assertEquals(1, home.pageNumber);
        await(() -> home.noMore);
        assertEquals(6, home.commonAdapter.getCount());

        // Pull to refresh starts again at page 0 and replaces the list (not 6 + 6).
        home.refreshLayout.autoRefresh();
        assertEquals(0, home.pageNumber);
        await(() -> home.noMore);
        assertEquals(6, home.commonAdapter.getCount());
    }

    @Test
    public void searchScannerAndMessageEntries() {
        MainTabActivity main = MainTabActivityTest.startAsGuest().get();
        HomeFragment home = openHome(main);
        // Search needs no login, while the scanner and messages send a guest to login.
        home.getView().findViewById(R.id.search).performClick();
        assertEquals(SearchCommodityActivity.class.getName(), startedClass(main));
        home.qrScanner.performClick();
        assertEquals(LoginActivity.class.getName(), startedClass(main));
        home.message.performClick();
        assertEquals(LoginActivity.class.getName(), startedClass(main));

        // After login the same two entries open their own screens.
        login(newPhoneNumber());
        home.message.performClick();
        assertEquals(MessageCenterActivity.class.getName(), startedClass(main));
        home.qrScanner.performClick();
        assertEquals(ScanQrcodeActivity.class.getName(), startedClass(main));
    }
}
