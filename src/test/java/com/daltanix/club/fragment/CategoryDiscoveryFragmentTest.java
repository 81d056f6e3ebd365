/*
 * Checks the category and discovery tabs of the main screen for a guest, using the server's data.
 * Tabs are opened by clicking the tab widget and idling the main looper, and list contents are
 * read straight from their adapters, while clicks go through the laid-out child rows. Each click
 * is then checked by the intent it starts and, for a category, by the tab the list screen it opens
 * selects.
 */
package com.daltanix.club.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.daltanix.club.AppTestBase;
import com.daltanix.club.R;
import com.daltanix.club.activity.CommodityListOfCategoryActivity;
import com.daltanix.club.activity.MainTabActivity;
import com.daltanix.club.activity.MainTabActivityTest;
import com.daltanix.club.activity.WebViewActivity;
import com.daltanix.club.model.CategoriesWithTag;
import com.daltanix.club.model.Category;
import com.daltanix.club.model.Promotion;
import com.google.android.material.tabs.TabLayout;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CategoryDiscoveryFragmentTest extends AppTestBase {

    private static View openTab(MainTabActivity main, int index) {
        ((android.widget.TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(index).performClick();
        // Idling lets the tab switch and its fragment finish on the main looper before the
        // container is searched for the page's views.
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.activity_home_container);
    }

    /**
     * Flattens the tagged list into one string for a single comparison: each tag is followed by a
     * colon and its second categories, each with a trailing space.
     */
    private static String tags(ListView list) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            CategoriesWithTag tag = (CategoriesWithTag) list.getAdapter().getItem(i);
            text.append(tag.getTagName()).append(':');
            for (Category category : tag.getSecondCategories()) {
                text.append(category.getName()).append(' ');
            }
        }
        // Only the final space is dropped, so a tag directly follows the previous category's
        // space, as in the expected "服饰:男装 女装 鞋包:鞋靴箱包".
        return text.toString().trim();
    }

    @Test
    public void categoryTabShowsTaggedSecondCategoriesAndOpensTheirList() {
        MainTabActivity main = MainTabActivityTest.startAsGuest().get();
        View page = openTab(main, 1);
        ListView top = page.findViewById(R.id.top_category_list);
        ListView tagged = page.findViewById(R.id.tagged_category_list);
        // Both lists fill from the server, so the test waits for five top categories and at least
        // one tagged row before reading them.
        await(() -> top.getAdapter().getCount() == 5 && tagged.getAdapter().getCount() > 0);
        assertEquals("服饰:男装 女装 鞋包:鞋靴箱包", tags(tagged));

        // Letting queued and short-delayed main-looper work run lets the rows get laid out before
        // getChildAt picks one to click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        top.getChildAt(1).performClick();
        // Clicking the second top category reloads the tagged list; the wait ends when its first
        // tag changes.
        await(() -> tags(tagged).startsWith("生鲜"));
        assertEquals("生鲜:新鲜水果 食品:休闲零食", tags(tagged));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The first cell of the first tag's grid is the first second category, the one whose click
        // is traced.
        View fruit = ((GridView) tagged.getChildAt(0).findViewById(R.id.second_category_grid)).getChildAt(0);
        assertEquals("新鲜水果", ((TextView) fruit.findViewById(R.id.text_below)).getText().toString());
        fruit.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The started intent carries the top category clicked earlier (uid 102) and the cell's
        // name.
        assertEquals("102", ((Category) intent.getSerializableExtra("key_top_category")).getUid());
        assertEquals("新鲜水果", intent.getStringExtra("second_category_name"));

        // The list screen selects the tab of that second category.
        CommodityListOfCategoryActivity list = Robolectric.buildActivity(CommodityListOfCategoryActivity.class, intent).setup().get();
        TabLayout tabs = list.findViewById(R.id.second_category_tab_layout);
        await(() -> tabs.getTabCount() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Two tabs load and the selected one must be the category named in the intent, not simply
        // the first tab.
        assertEquals("新鲜水果", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
    }

    @Test
    public void discoveryTabListsDiscoveryPromotionsAndOpensTheirPages() {
        MainTabActivity main = MainTabActivityTest.startAsGuest().get();
        ListView promotions = openTab(main, 2).findViewById(R.id.promotion_list);
        // The discovery tab at index 2 lists two promotions, in server order.
        await(() -> promotions.getAdapter().getCount() == 2);
        assertEquals("秋季穿搭指南", ((Promotion) promotions.getAdapter().getItem(0)).getTitle());
        assertEquals("水果挑选小窍门", ((Promotion) promotions.getAdapter().getItem(1)).getTitle());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View second = promotions.getChildAt(1);
        assertEquals("脐橙怎么挑", ((TextView) second.findViewById(R.id.promotion_intro)).getText().toString());
        second.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // A promotion's page URL is the server base URL plus pages/ and the promotion uid, and its
        // title is passed along.
        assertEquals(server.baseUrl() + "pages/AD05", intent.getStringExtra("key_url"));
        assertEquals("水果挑选小窍门", intent.getStringExtra("title"));
    }
}
