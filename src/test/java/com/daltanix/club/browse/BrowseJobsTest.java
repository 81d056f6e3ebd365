/*
 * Exercises each browse job from the screen that starts it, using the BrowseTestBase helpers and
 * the test server: category tabs, the hot list from the home promotions, search with its saved
 * history, the commodity detail with its video, cart add and shares, the spec image viewer, and
 * the gift list that leads to a gift order. Screens that another screen launches are started from
 * the intent that was captured, so their extras arrive as the app sends them. Server responses
 * arrive asynchronously, so checks wait on a condition with await. ReportedShareDetailActivity
 * records platforms from ShareSDK's onError so that the share parameters can be checked.
 */
package com.daltanix.club.browse;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.JzvdStd;
import cn.sharesdk.framework.Platform;

import com.daltanix.club.R;
import com.daltanix.club.activity.CommodityDetailActivity;
import com.daltanix.club.activity.CommodityListOfCategoryActivity;
import com.daltanix.club.activity.CommodityListOfGiftActivity;
import com.daltanix.club.activity.CommodityListOfSearchActivity;
import com.daltanix.club.activity.ConfirmOrderActivity;
import com.daltanix.club.activity.HotCommodityListActivity;
import com.daltanix.club.activity.ImageActivity;
import com.daltanix.club.activity.LoginActivity;
import com.daltanix.club.activity.SearchCommodityActivity;
import com.daltanix.club.activity.ShoppingCartActivity;
import com.daltanix.club.model.Category;
import com.daltanix.club.model.ListData;
import com.daltanix.club.model.Promotion;
import com.daltanix.club.model.ShoppingcartCommodity;
import com.daltanix.club.model.requestbody.OrderRequestBody;
import com.daltanix.club.net.controller.PromotionController;
import com.daltanix.club.util.SharePreferencesUtil;
import com.daltanix.club.view.ChooseSpecificationDialog;
import com.donkingliang.labels.LabelsView;
import com.google.android.material.tabs.TabLayout;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.youth.banner.Banner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

/**
 * One test per job of the browse screens, each from the screen that starts it.
 */
public class BrowseJobsTest extends BrowseTestBase {

    /** Keeps what ShareSDK reports, which is where a share's parameters can be read back. */
    public static class ReportedShareDetailActivity extends CommodityDetailActivity {
        /**
         * Filled from onError; tests wait on its size to know that a share has finished.
         */
        final List<Platform> reported = new ArrayList<>();

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            // The platform is recorded before the normal error handling runs, and that handling
            // shows the result dialog the test then reads.
            reported.add(platform);
            super.onError(platform, action, throwable);
        }
    }

    /**
     * Finds the fragment whose load_value argument equals the second category uid and whose view
     * exists. It returns null while that page is not yet created, so callers poll it.
     */
    private static View page(CommodityListOfCategoryActivity activity, String secondCategoryUid) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments() != null && secondCategoryUid.equals(fragment.getArguments().getString("load_value"))
                    && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        return null;
    }

    private static boolean pageShows(CommodityListOfCategoryActivity activity, String secondCategoryUid, List<String> uids) {
        View page = page(activity, secondCategoryUid);
        // True only when the page exists and shows exactly these uids in this order.
        return page != null && uids.equals(shownUids(page));
    }

    @Test
    public void categoryTabsListTheSellingCommoditiesOfTheirSecondCategory() {
        guest();
        Category top = new Category();
        top.setUid("101");
        CommodityListOfCategoryActivity activity = start(CommodityListOfCategoryActivity.class, new Intent().putExtra("key_top_category", top));
        TabLayout tabs = activity.findViewById(R.id.second_category_tab_layout);
        // The three tabs come from the server for top category 101, so the test waits until they
        // are all added.
        await(() -> tabs.getTabCount() == 3);
        assertEquals(asList("男装", "女装", "鞋靴箱包"), asList(tabs.getTabAt(0).getText().toString(),
                tabs.getTabAt(1).getText().toString(), tabs.getTabAt(2).getText().toString()));

        // The ViewPager builds the page next to the current one, so the first two pages exist
        // while page 0 is showing. The third page needs the switch below.
        await(() -> pageShows(activity, "10101", asList("20001", "20002")) && pageShows(activity, "10102", asList("20003")));
        assertEquals(View.GONE, page(activity, "10101").findViewById(R.id.search_layout).getVisibility());
        ((ViewPager) activity.findViewById(R.id.commodity_list_view_pager)).setCurrentItem(2);
        // The off-shelf bag of this category is not listed.
        await(() -> pageShows(activity, "10103", asList("20004")));
    }

    @Test
    public void hotCommodityListShowsThePromotionsCommodities() {
        guest();
        AtomicReference<ListData<Promotion>> promotions = new AtomicReference<>();
        PromotionController.requestHomePromotionList(promotions::set);
        await(() -> promotions.get() != null);
        // The loop keeps the last promotion whose type is HOT_COMMODITY, and its link and title
        // become the list screen's extras.
        Promotion hot = null;
        for (Promotion promotion : promotions.get().getItems()) {
            if ("HOT_COMMODITY".equals(promotion.getType())) {
                hot = promotion;
            }
        }
        HotCommodityListActivity activity = start(HotCommodityListActivity.class,
                new Intent().putExtra("key_url", hot.getLinkUrl()).putExtra("title", hot.getTitle()));
        View list = activity.findViewById(R.id.container);
        await(() -> !shownUids(list).isEmpty());

        // The order asserted here is the order the server serves this promotion's commodities.
        assertEquals(asList("20001", "20005", "20008", "20009", "20004"), shownUids(list));
        assertEquals("本周热卖", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, list.findViewById(R.id.search_layout).getVisibility());
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchListsOnlyMatchesAndKeepsTheWordInHistory() {
        guest();
        SearchCommodityActivity search = start(SearchCommodityActivity.class, new Intent());
        EditText searchView = search.findViewById(R.id.search_view);
        // Input made only of whitespace is treated as empty: a prompt dialog appears and no screen
        // is started.
        searchView.setText("  ");
        search.findViewById(R.id.search).performClick();
        assertTrue(latestDialogText().contains("请输入搜索内容"));
        assertNull(nextStarted(search));

        // Lets the main-thread work left by the rejected search finish before the next input.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        searchView.setText("脐橙");
        search.findViewById(R.id.search).performClick();
        Intent results = nextStarted(search);
        assertEquals(CommodityListOfSearchActivity.class.getName(), results.getComponent().getClassName());
        // Delivers a cancelled result back to the search screen; after that, the first history
        // chip shows the word just searched.
        shadowOf(search).receiveResult(results, Activity.RESULT_CANCELED, null);
        LabelsView history = search.findViewById(R.id.first_label_view);
        assertEquals("脐橙", ((TextView) history.getChildAt(0)).getText().toString());

        CommodityListOfSearchActivity list = start(CommodityListOfSearchActivity.class, results);
        View root = list.findViewById(R.id.container);
        await(() -> !shownUids(root).isEmpty());
        assertEquals(asList("20005"), shownUids(root));
        assertEquals("脐橙", ((TextView) root.findViewById(R.id.key_word)).getText().toString());
        // Clicking a cell starts the detail screen with that commodity's uid as key_commodity_id.
        View cell = cell(root, 0);
        assertEquals("鲜果源 赣南脐橙 当季鲜果", ((TextView) cell.findViewById(R.id.commodity_name)).getText().toString());
        cell.performClick();
        assertEquals("20005", nextStarted(list).getStringExtra("key_commodity_id"));

        // The history outlives the screen; a chip searches again; delete clears it for good.
        SearchCommodityActivity again = start(SearchCommodityActivity.class, new Intent());
        LabelsView chips = again.findViewById(R.id.first_label_view);
        assertEquals(1, chips.getChildCount());
        chips.getChildAt(0).performClick();
        assertEquals("脐橙", nextStarted(again).getStringExtra("key_word"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        again.findViewById(R.id.delete).performClick();
        assertEquals(0, chips.getChildCount());
        // After delete, the stored history reads back as null, not as an empty list.
        assertNull(SharePreferencesUtil.getInstance().getObject("history_commodity"));
    }

    /**
     * A depth-first search returns the first visible JzvdStd that already has a data source. It
     * returns null until the banner has bound the video, which is why the test polls it.
     */
    private static JzvdStd shownVideo(View view) {
        if (view instanceof JzvdStd && view.getVisibility() == View.VISIBLE && ((JzvdStd) view).jzDataSource != null) {
            return (JzvdStd) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                JzvdStd video = shownVideo(((ViewGroup) view).getChildAt(i));
                if (video != null) {
                    return video;
                }
            }
        }
        return null;
    }

    @Test
    public void detailShowsVideoFirstAndPutsTheChosenSpecIntoTheMembersCart() {
        guest();
        // The video, last among the covers, is the first page and plays in the banner.
        CommodityDetailActivity withVideo = openDetail(CommodityDetailActivity.class, "20009");
        Banner banner = withVideo.findViewById(R.id.banner);
        // Commodity 20009 has three banner items. The video is item 0 even though it comes last
        // among the covers.
        assertEquals(3, banner.getRealCount());
        assertTrue(((String) banner.getAdapter().getData(0)).endsWith("v-20009.mp4"));
        await(() -> shownVideo(banner) != null);
        assertEquals(banner.getAdapter().getData(0), shownVideo(banner).jzDataSource.getCurrentUrl());

        CommodityDetailActivity guestDetail = openDetail(CommodityDetailActivity.class, "20001");
        assertEquals("木町 纯棉圆领短袖T恤", ((TextView) guestDetail.findViewById(R.id.commodity_title)).getText().toString());
        guestDetail.findViewById(R.id.add_to_cart).performClick();
        // A guest who taps add to cart is sent to login and gets no spec dialog.
        assertEquals(LoginActivity.class.getName(), nextStarted(guestDetail).getComponent().getClassName());

        login(newPhoneNumber());
        CommodityDetailActivity detail = openDetail(CommodityDetailActivity.class, "20001");
        detail.findViewById(R.id.add_to_cart).performClick();
        Dialog dialog = latestDialog();
        assertTrue(dialog instanceof ChooseSpecificationDialog);
        clickLabel(dialog, R.id.color_labels, "黑色");
        clickLabel(dialog, R.id.size_labels, "L");
        dialog.findViewById(R.id.confirm).performClick();
        await(() -> latestDialogText().contains("已加入购物车"));

        List<ShoppingcartCommodity> cart = serverCart();
        assertEquals(1, cart.size());
        // Black in size L maps to spec 20001-5. The quantity is 1 because the amount was left at
        // its default.
        assertEquals("20001-5", cart.get(0).getCommoditySpecsUid());
        assertEquals("黑色", cart.get(0).getChosenColor());
        assertEquals("L", cart.get(0).getChosenSize());
        assertEquals(1, cart.get(0).getQuantity());
        detail.findViewById(R.id.shopping_cart).performClick();
        assertEquals(ShoppingCartActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
    }

    /**
     * Opens the share grid from the right icon, builds the item's view from the adapter and clicks
     * it, choosing the share channel by its position.
     */
    private static void share(Activity detail, int item) {
        detail.findViewById(R.id.right_icon).performClick();
        GridView grid = latestDialog().findViewById(R.id.grid_view);
        grid.getAdapter().getView(item, null, grid).performClick();
    }

    @Test
    public void sharesGoToShareSdkAndTheResultIsShown() throws IOException {
        guest();
        ReportedShareDetailActivity detail = openDetail(ReportedShareDetailActivity.class, "20001");
        String link = detail.getString(R.string.share_base_url) + "20001";

        // Item 2 shares an image, and its failure is reported through onError together with the
        // failure text in a dialog.
        share(detail, 2);
        await(() -> detail.reported.size() == 1);
        assertTrue(latestDialogText().contains("分享失败"));
        Platform.ShareParams image = detail.reported.get(0).getLastShareParams();
        assertEquals(Platform.SHARE_IMAGE, image.getShareType());
        File png = File.createTempFile("share", ".png");
        png.deleteOnExit();
        // The bitmap is written to a temporary PNG because analyzeBitmap reads from a file path.
        // The QR code it holds must decode to share_base_url followed by the commodity uid.
        try (FileOutputStream out = new FileOutputStream(png)) {
            image.getImageData().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AtomicReference<String> decoded = new AtomicReference<>();
        CodeUtils.analyzeBitmap(png.getPath(), new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap bitmap, String result) {
                decoded.set(result);
            }

            @Override
            public void onAnalyzeFailed() {
            }
        });
        // Asserting right after the call relies on the callback running before analyzeBitmap
        // returns.
        assertEquals(link, decoded.get());

        share(detail, 1);
        await(() -> detail.reported.size() == 2);
        Platform.ShareParams card = detail.reported.get(1).getLastShareParams();
        assertEquals(Platform.SHARE_WEBPAGE, card.getShareType());
        assertEquals(link, card.getUrl());
        // The card title is the detail title without its leading word.
        assertEquals("纯棉圆领短袖T恤", card.getTitle());

        // Item 0 copies a countersign containing #20001# to the clipboard and shows it in a
        // dialog. It does not go through onError, so the test does not wait on the list.
        share(detail, 0);
        String countersign = ((ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(countersign.contains("#20001#"));
        assertTrue(latestDialogText().contains(countersign));
    }

    @Test
    public void specImageOpensTheViewerCaptionedWithTheSpec() {
        login(newPhoneNumber());
        CommodityDetailActivity detail = openDetail(CommodityDetailActivity.class, "20001");
        detail.findViewById(R.id.add_to_cart).performClick();
        Dialog dialog = latestDialog();
        clickLabel(dialog, R.id.color_labels, "黑色");
        dialog.findViewById(R.id.spec_image).performClick();

        ImageActivity viewer = start(ImageActivity.class, nextStarted(detail));
        TextView caption = viewer.findViewById(R.id.spec_name);
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        // After a colour is picked, the viewer opens on index 2 of 3. The caption is the spec
        // name, then a space, then index plus one over the count: here "3/3". Page 0 is captioned
        // with the commodity image label and "1/3".
        assertEquals(2, pager.getCurrentItem());
        assertEquals("黑色 3/3", caption.getText().toString());
        pager.setCurrentItem(0);
        assertEquals("商品图 1/3", caption.getText().toString());
    }

    @Test
    public void giftListShowsTheCardsGiftsAndAGiftGoesToTheOrderAsAGift() {
        // This account's card lists gifts 30001 and 30003; the second account at the end lists
        // 30002 and 30003, so 30003 is shared by both cards.
        login("13800000001");
        CommodityListOfGiftActivity gifts = start(CommodityListOfGiftActivity.class, new Intent());
        View root = gifts.findViewById(R.id.container);
        await(() -> !shownUids(root).isEmpty());
        assertEquals(asList("30001", "30003"), shownUids(root));

        cell(root, 0).performClick();
        CommodityDetailActivity detail = start(CommodityDetailActivity.class, nextStarted(gifts));
        TextView receive = detail.findViewById(R.id.buy_now);
        await(() -> "立即领取".contentEquals(receive.getText()));
        // On a gift, the buy button becomes the receive action and add to cart is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.add_to_cart).getVisibility());
        receive.performClick();
        Dialog dialog = latestDialog();
        // The dialog has no amount control for a gift, so only the colour is chosen.
        assertEquals(View.GONE, dialog.findViewById(R.id.count_view).getVisibility());
        clickLabel(dialog, R.id.color_labels, "玫瑰金");
        dialog.findViewById(R.id.confirm).performClick();

        Intent order = nextStarted(detail);
        assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        assertTrue(order.getBooleanExtra("is_gift", false));
        List<OrderRequestBody> bodies = (List<OrderRequestBody>) order.getSerializableExtra("order_request_body_list");
        // The order is flagged as a gift and carries spec 30001-1 for the colour chosen.
        assertEquals("30001-1", bodies.get(0).getOrderCommodityList().get(0).getCommoditySpecsUid());

        login("13800000002");
        CommodityListOfGiftActivity silverGifts = start(CommodityListOfGiftActivity.class, new Intent());
        View silverRoot = silverGifts.findViewById(R.id.container);
        await(() -> !shownUids(silverRoot).isEmpty());
        assertEquals(asList("30002", "30003"), shownUids(silverRoot));
    }
}
