/*
 * End-to-end Robolectric tests of the shopping cart against the test server. A member is set up
 * and cart lines are added through the app's controllers, then the cart screen is opened and
 * driven through group and line views bound afresh by line(). Totals, quantities, specs and
 * checkout are asserted on screen and by reading the server's cart back. Most tests use a gold
 * member, since the normal member's checkout shows the upgrade banner instead.
 */
package com.daltanix.club.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.daltanix.club.R;
import com.daltanix.club.activity.CommodityDetailActivity;
import com.daltanix.club.activity.MainTabActivity;
import com.daltanix.club.activity.ShoppingCartActivity;
import com.daltanix.club.model.requestbody.OrderRequestBody;
import com.daltanix.club.view.ChooseSpecificationDialog;
import com.donkingliang.labels.LabelsView;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CartTest extends CartTestSupport {

    @Test
    public void linesGroupedBySupplierAreSelectedTotalledRemovedAndOpened() {
        goldMember();
        addToCart("20001", "白色", "M", 2);
        addToCart("20005", "标准装", "5kg", 1);
        addToCart("20007", "曜石黑", "32cm", 1);
        ShoppingCartActivity cart = openCart();

        // Each line sits under its supplier's group, and the groups follow the order the lines
        // were added.
        assertEquals("织锦服饰旗舰店", text(line(cart, 0, -1), R.id.store_name));
        assertEquals("鲜果源生鲜直供", text(line(cart, 1, -1), R.id.store_name));
        assertEquals("麦饭石不粘炒锅 32cm", text(line(cart, 2, 0), R.id.commodity_name));
        click(line(cart, 0, 0), R.id.single_checkBox);
        // Only the first line of group 0 is checked: one line at 138.00, and a checkout count of
        // 1.
        assertEquals("合计：¥138.00 结算(1)", text(cart, R.id.total_price) + " " + text(cart, R.id.go_pay));
        click(line(cart, 1, -1), R.id.store_checkBox);
        // Checking group 1's store box adds its line: 138.00 plus 45.90 gives 183.90.
        assertEquals("合计：¥183.90", text(cart, R.id.total_price));
        click(cart, R.id.all_checkBox);
        // The all box adds the last group as well: 183.90 plus 189.00 gives 372.90 over three
        // lines.
        assertEquals("合计：¥372.90 结算(3)", text(cart, R.id.total_price) + " " + text(cart, R.id.go_pay));

        line(cart, 2, 0).performLongClick();
        // Confirming the long-press dialog removes the line on the server, and the total drops by
        // its 189.00 back to 183.90.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> cartLines().size() == 2);
        assertEquals("合计：¥183.90", text(cart, R.id.total_price));

        line(cart, 0, 0).performClick();
        // Clicking a line opens the commodity detail for that line's commodity uid.
        Intent detail = shadowOf(cart).getNextStartedActivity();
        assertEquals(CommodityDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("20001", detail.getStringExtra("key_commodity_id"));
    }

    @Test
    public void quantityStaysWithinOneToFiftyAndTheStock() {
        goldMember();
        // The stock of spec index 5 is used as the amount for the black XL line, which the test
        // expects to start at its stock limit.
        int stock = commodity("20001").getSpecs().get(5).getStockAmount();
        addToCart("20005", "标准装", "5kg", 49);
        addToCart("20001", "黑色", "XL", stock);
        addToCart("20007", "曜石黑", "32cm", 1);
        ShoppingCartActivity cart = openCart();

        View fruit = line(cart, 0, 0);
        click(fruit, R.id.increaseNum);
        // 49 plus one reaches the cap of 50 on the server.
        await(() -> cartLines().get(0).getQuantity() == 50);
        click(fruit, R.id.increaseNum);
        // A second increase at 50 leaves the field at 50.
        assertEquals("50", text(fruit, R.id.edit_num));
        ((EditText) fruit.findViewById(R.id.edit_num)).setText("51");
        ((TextView) fruit.findViewById(R.id.edit_num)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // An emptied amount counts as the last one shown.
        ((EditText) fruit.findViewById(R.id.edit_num)).setText("");
        click(fruit, R.id.increaseNum);
        // After 51 was typed and confirmed and the field then emptied, an increase still shows 50,
        // so neither the typed 51 nor the empty field raised the amount.
        assertEquals("50", text(fruit, R.id.edit_num));
        View pan = line(cart, 2, 0);
        click(pan, R.id.reduceNum);
        // Reducing at 1 keeps the floor of 1.
        assertEquals("1", text(pan, R.id.edit_num));
        click(line(cart, 1, 0), R.id.increaseNum);
        // Increasing the line already at its stock raises a toast instead of a change.
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertTrue(ShadowToast.getTextOfLatestToast().contains("库存不足"));
        // The server still holds 50, the stock amount and 1, so no step above pushed a quantity
        // out of its range.
        assertEquals(50, cartLines().get(0).getQuantity());
        assertEquals(stock, cartLines().get(1).getQuantity());
        assertEquals(1, cartLines().get(2).getQuantity());
    }

    @Test
    public void specIsChangedThroughTheSpecDialog() {
        goldMember();
        addToCart("20001", "白色", "M", 1);
        ShoppingCartActivity cart = openCart();

        click(line(cart, 0, 0), R.id.commodity_size);
        // The spec dialog opens asynchronously, so the wait is for a ChooseSpecificationDialog
        // rather than any dialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof ChooseSpecificationDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickLabel(dialog.findViewById(R.id.color_labels), "黑色");
        clickLabel(dialog.findViewById(R.id.size_labels), "L");
        dialog.findViewById(R.id.confirm).performClick();

        // The size text changes once the new spec is stored, and the server line then points at
        // that spec's uid.
        await(() -> text(line(cart, 0, 0), R.id.commodity_size).equals("颜色：黑色 尺码：L"));
        assertEquals("20001-5", cartLines().get(0).getCommoditySpecsUid());
    }

    static void clickLabel(LabelsView labels, String text) {
        for (int i = 0; i < labels.getChildCount(); i++) {
            // Every label with the matching text is clicked; when none matches, nothing is clicked
            // and the test does not fail here.
            if (text.equals(((TextView) labels.getChildAt(i)).getText().toString())) labels.getChildAt(i).performClick();
        }
    }

    @Test
    public void aNormalMemberIsShownTheUpgradeBannerInsteadOfCheckout() {
        // The member is not upgraded, so paying shows the upgrade banner.
        login(newPhoneNumber());
        addToCart("20001", "白色", "M", 1);
        ShoppingCartActivity cart = openCart();

        click(cart, R.id.all_checkBox);
        click(cart, R.id.go_pay);

        assertEquals(View.VISIBLE, cart.upgradeMembershipView.getVisibility());
        assertEquals("立即升级", text(cart, R.id.upgrade_or_receive_gift));
        // No checkout screen is started.
        assertNull(shadowOf(cart).getNextStartedActivity());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void onTheCartTabTheGiftBannerAndTheWholeCheckoutBarAreEachShown() {
        goldMember();
        MainTabActivity main = open(MainTabActivity.class, new Intent());
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("shopping_cart");
        // The cart tab's content appears after switching, so the wait is for its checkout bar to
        // exist.
        await(() -> main.findViewById(R.id.ll_cart) != null);
        View decor = main.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));

        Rect banner = new Rect();
        Rect bar = new Rect();
        assertTrue(main.upgradeMembershipView.getGlobalVisibleRect(banner));
        assertTrue(main.findViewById(R.id.ll_cart).getGlobalVisibleRect(bar));
        // The bar's visible height equals its full height, so nothing clips it.
        assertEquals(main.findViewById(R.id.ll_cart).getHeight(), bar.height());
        // Banner and bar do not overlap; pixels two in from each top-left corner are then sampled
        // to tell the banner's fill from the bar's white.
        assertFalse(Rect.intersects(banner, bar));
        assertEquals(0xFFFDECEC, screen.getPixel(banner.left + 2, banner.top + 2));
        assertEquals(Color.WHITE, screen.getPixel(bar.left + 2, bar.top + 2));
    }

    @Test
    public void soldOutLinesAreLeftOutOfGroupAndAllSelection() {
        goldMember();
        addToCart("20009", "星空黑", "标准版", 1);
        addToCart("20007", "曜石黑", "32cm", 1);
        // The first commodity is taken off the shelf on the test server after it was added, so the
        // cart holds a line that can no longer be sold.
        server.setCommodityStatus("20009", "OFF_SHELF");
        try {
            ShoppingCartActivity cart = openCart();
            // The sold-out line is first in its group, with a sold-out price text and a disabled
            // checkbox.
            assertEquals("已售罄", text(line(cart, 0, 0), R.id.commodity_price));
            assertFalse(line(cart, 0, 0).findViewById(R.id.single_checkBox).isEnabled());

            click(line(cart, 0, -1), R.id.store_checkBox);
            // The group box checks only the selling line, counting 189.00 and one item.
            assertEquals("合计：¥189.00 结算(1)", text(cart, R.id.total_price) + " " + text(cart, R.id.go_pay));
            click(line(cart, 0, -1), R.id.store_checkBox);
            // Unchecking the group and checking all selects the same single line.
            click(cart, R.id.all_checkBox);
            assertEquals("合计：¥189.00 结算(1)", text(cart, R.id.total_price) + " " + text(cart, R.id.go_pay));
            // The checked selling row, reused for the sold-out line, shows it unchecked.
            View row = line(cart, 0, 1);
            assertTrue(((CheckBox) row.findViewById(R.id.single_checkBox)).isChecked());
            ExpandableListView list = cart.findViewById(R.id.list_view);
            list.getExpandableListAdapter().getChildView(0, 0, false, row, list);
            assertFalse(((CheckBox) row.findViewById(R.id.single_checkBox)).isChecked());

            click(cart, R.id.go_pay);
            // The checkout intent carries the orders as a serializable list, read back with an
            // unchecked cast.
            List<OrderRequestBody> orders = (List<OrderRequestBody>) shadowOf(cart).getNextStartedActivity()
                    .getSerializableExtra("order_request_body_list");
            assertEquals(1, orders.get(0).getOrderCommodityList().size());
            // Only the selling line is ordered.
            assertEquals("20007", orders.get(0).getOrderCommodityList().get(0).getCommodityDetailUid());
        } finally {
            // The status is restored in finally, so it is reset even when an assertion above
            // fails.
            server.setCommodityStatus("20009", "SELLING");
        }
    }
}
