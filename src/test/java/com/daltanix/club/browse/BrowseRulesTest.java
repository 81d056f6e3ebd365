/*
 * Checks the rules the browse jobs depend on: prices and savings for each card, order totals,
 * stock limits on the spec dialog, off-shelf commodities, list screens that are recreated, and the
 * end of paging. chooseSpec and buy wrap the spec dialog so that a test only states colour, size
 * and amount, and buy also asserts that a single order body was sent. idleFor is used where a test
 * must show that nothing happens, by giving asynchronous replies a fixed stretch of real time to
 * arrive.
 */
package com.daltanix.club.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltanix.club.R;
import com.daltanix.club.activity.CommodityDetailActivity;
import com.daltanix.club.activity.CommodityListOfGiftActivity;
import com.daltanix.club.activity.CommodityListOfSearchActivity;
import com.daltanix.club.activity.ShoppingCartActivity;
import com.daltanix.club.model.ShoppingcartCommodity;
import com.daltanix.club.model.requestbody.OrderRequestBody;
import com.daltanix.club.view.CommodityListView;
import com.daltanix.club.view.IncreaseDeincreaseView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the browse jobs rest on: prices per card, stock limits of a spec, the end of paging.
 */
public class BrowseRulesTest extends BrowseTestBase {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the spec dialog with the given button and picks colour, size and amount. */
    private static Dialog chooseSpec(Activity detail, int button, String color, String size, int amount) {
        detail.findViewById(button).performClick();
        Dialog dialog = latestDialog();
        clickLabel(dialog, R.id.color_labels, color);
        clickLabel(dialog, R.id.size_labels, size);
        ((IncreaseDeincreaseView) dialog.findViewById(R.id.count_view)).getEditNum().setText(String.valueOf(amount));
        return dialog;
    }

    private static OrderRequestBody buy(Activity detail, String color, String size, int amount) {
        chooseSpec(detail, R.id.buy_now, color, size, amount).findViewById(R.id.confirm).performClick();
        // A single-spec purchase must produce exactly one order body.
        List<OrderRequestBody> bodies = (List<OrderRequestBody>) nextStarted(detail).getSerializableExtra("order_request_body_list");
        assertEquals(1, bodies.size());
        return bodies.get(0);
    }

    /**
     * Pumps the main looper every 20 ms until the given wall-clock time has passed, so late
     * replies are delivered before a test asserts that nothing changed.
     */
    private static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void pricesAndOrdersFollowTheMembersCard() {
        login("13800000001");
        CommodityDetailActivity gold = openDetail(CommodityDetailActivity.class, "20001");
        // The gold card pays 69.00 against a list price of 99.00, saving 30.00. Two items total 2
        // × 69.00 = 138.00.
        assertEquals("金卡价：¥69.00 ¥99.00", text(gold, R.id.commodity_price));
        assertEquals("省¥30.00", text(gold, R.id.saved_price));
        assertEquals(new BigDecimal("138.00"), buy(gold, "白色", "M", 2).getTotalPrice());

        login("13800000002");
        CommodityDetailActivity silver = openDetail(CommodityDetailActivity.class, "20001");
        assertEquals("银卡价：¥79.00 ¥99.00", text(silver, R.id.commodity_price));
        // The silver card pays 79.00, saves 20.00 against 99.00, and is shown the further 10.00
        // (79.00 − 69.00) that a gold card saves.
        assertEquals("省¥20.00，金卡再省¥10.00", text(silver, R.id.saved_price));
        // A spec with prices of its own is sold at its own silver price.
        CommodityDetailActivity dress = openDetail(CommodityDetailActivity.class, "20003");
        Dialog dialog = chooseSpec(dress, R.id.buy_now, "藏青", "M", 2);
        assertEquals("银卡价：¥549.00 ¥619.00", ((TextView) dialog.findViewById(R.id.spec_price)).getText().toString());
        dialog.findViewById(R.id.confirm).performClick();
        OrderRequestBody order = (OrderRequestBody) ((List<?>) nextStarted(dress).getSerializableExtra("order_request_body_list")).get(0);
        // 2 × 549.00 = 1098.00, and the commodity line carries 549 as its strike price.
        assertEquals(new BigDecimal("1098.00"), order.getTotalPrice());
        assertEquals(549f, order.getOrderCommodityList().get(0).getStrikePrice(), 0.001f);

        // A normal card pays the gold price but is offered the upgrade instead of an order.
        login(newPhoneNumber());
        CommodityDetailActivity normal = openDetail(CommodityDetailActivity.class, "20001");
        assertEquals("金卡价：¥69.00 ¥99.00", text(normal, R.id.commodity_price));
        assertEquals("省¥30.00", text(normal, R.id.saved_price));
        // The count of shown dialogs is taken first, so the check after the click shows that a
        // normal card gets no spec dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        normal.findViewById(R.id.buy_now).performClick();
        // A normal card is shown the gold price, but buy now reveals receive_gift instead of
        // opening a dialog or starting an order.
        assertEquals(View.VISIBLE, normal.findViewById(R.id.receive_gift).getVisibility());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertNull(nextStarted(normal));
    }

    @Test
    public void aSpecsStockLimitsWhatCanBeAdded() {
        login(newPhoneNumber());
        CommodityDetailActivity detail = openDetail(CommodityDetailActivity.class, "20001");
        Dialog dialog = chooseSpec(detail, R.id.add_to_cart, "黑色", "XL", 3);
        TextView confirm = dialog.findViewById(R.id.confirm);
        // Three of black XL is more than the stock, so confirm is disabled and shows the
        // insufficient-stock text. Two enables it.
        assertFalse(confirm.isEnabled());
        assertEquals("库存不足", confirm.getText().toString());
        ((IncreaseDeincreaseView) dialog.findViewById(R.id.count_view)).getEditNum().setText("99999999999");
        assertFalse(confirm.isEnabled());
        ((IncreaseDeincreaseView) dialog.findViewById(R.id.count_view)).getEditNum().setText("2");
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        await(() -> latestDialogText().contains("已加入购物车"));

        // One more of the last two is refused by the server and the cart keeps its two.
        chooseSpec(detail, R.id.add_to_cart, "黑色", "XL", 1).findViewById(R.id.confirm).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("错误码：409100"));
        List<ShoppingcartCommodity> cart = serverCart();
        assertEquals(1, cart.size());
        assertEquals("20001-6", cart.get(0).getCommoditySpecsUid());
        assertEquals(2, cart.get(0).getQuantity());

        // A spec out of stock cannot be confirmed at all.
        CommodityDetailActivity jeans = openDetail(CommodityDetailActivity.class, "20002");
        // Even one of a spec with no stock cannot be confirmed.
        assertFalse(chooseSpec(jeans, R.id.add_to_cart, "深蓝", "32", 1).findViewById(R.id.confirm).isEnabled());

        // An off-shelf commodity can be neither added nor bought.
        CommodityDetailActivity bag = openDetail(CommodityDetailActivity.class, "20010");
        assertFalse(bag.findViewById(R.id.add_to_cart).isEnabled());
        assertFalse(bag.findViewById(R.id.buy_now).isEnabled());
        // An off-shelf commodity disables both buttons, and buy now shows the sold-out text.
        assertEquals("已售罄", text(bag, R.id.buy_now));
    }

    @Test
    public void aRecreatedListScreenHoldsOneList() {
        login(newPhoneNumber());
        for (ActivityController<? extends Activity> screen : Arrays.asList(
                Robolectric.buildActivity(CommodityListOfSearchActivity.class, new Intent().putExtra("key_word", "T恤")),
                Robolectric.buildActivity(CommodityListOfGiftActivity.class),
                Robolectric.buildActivity(ShoppingCartActivity.class))) {
            // After recreate() each container holds a single child, so the list is not added a
            // second time.
            Activity recreated = screen.setup().recreate().get();
            assertEquals(1, ((ViewGroup) recreated.findViewById(R.id.container)).getChildCount());
        }
    }

    @Test
    public void aShortPageEndsPagingAndRefreshReplacesTheList() throws InterruptedException {
        guest();
        // An empty keyword lists every match, which fits in one short page of fewer than 20 items
        // with no duplicates.
        CommodityListOfSearchActivity search = start(CommodityListOfSearchActivity.class, new Intent().putExtra("key_word", ""));
        View root = search.findViewById(R.id.container);
        await(() -> !shownUids(root).isEmpty());
        List<String> firstPage = shownUids(root);
        assertTrue(firstPage.size() < 20);
        assertEquals(firstPage.size(), new HashSet<>(firstPage).size());

        // The observer is registered after the first page is shown, so it counts only later
        // changes to the data set.
        AtomicInteger shownPages = new AtomicInteger();
        ((CommodityListView) root.findViewById(R.id.commodity_list_view)).getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                shownPages.incrementAndGet();
            }
        });
        SmartRefreshLayout refreshLayout = root.findViewById(R.id.refresh_layout);
        assertTrue(refreshLayout.autoLoadMore());
        idleFor(500);
        // Loading more after a short page brings in no data, and the loading state ends on its
        // own.
        assertEquals(0, shownPages.get());
        assertFalse(refreshLayout.isLoading());

        assertTrue(refreshLayout.autoRefresh());
        // A refresh counts as one change and shows the same uids as the first page, so it replaces
        // the list instead of appending to it.
        await(() -> shownPages.get() == 1);
        assertEquals(firstPage, shownUids(root));
        assertTrue(refreshLayout.autoLoadMore());
        idleFor(500);
        // Paging stays ended after the refresh, and the count stays at 1.
        assertEquals(1, shownPages.get());
    }
}
