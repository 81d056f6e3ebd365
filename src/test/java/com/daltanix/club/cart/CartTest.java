package com.daltanix.club.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.daltanix.club.R;
import com.daltanix.club.activity.CommodityDetailActivity;
import com.daltanix.club.activity.ConfirmOrderActivity;
import com.daltanix.club.activity.ShoppingCartActivity;
import com.daltanix.club.model.ShoppingcartCommodity;
import com.daltanix.club.model.requestbody.OrderRequestBody;
import com.daltanix.club.view.ChooseSpecificationDialog;
import com.donkingliang.labels.LabelsView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CartTest extends CartTestSupport {

    /** The cart screen once both of its first loads (view created, then resumed) have been shown. */
    static ShoppingCartActivity openCart() {
        ActivityController<ShoppingCartActivity> controller = Robolectric.buildActivity(ShoppingCartActivity.class).create().start();
        ExpandableListView list = controller.get().findViewById(R.id.list_view);
        await(() -> list.getExpandableListAdapter() != null);
        Object first = list.getExpandableListAdapter();
        controller.postCreate(null).resume().visible();
        await(() -> list.getExpandableListAdapter() != first);
        return controller.get();
    }

    static View line(ShoppingCartActivity activity, int group, int child) {
        ExpandableListView list = activity.findViewById(R.id.list_view);
        return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
    }

    static View group(ShoppingCartActivity activity, int group) {
        ExpandableListView list = activity.findViewById(R.id.list_view);
        return list.getExpandableListAdapter().getGroupView(group, true, null, list);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        await(() -> true);
    }

    static int quantity(int index) {
        return cartLines().get(index).getQuantity();
    }

    @Test
    public void linesGroupedBySupplierAreSelectedTotalledRemovedAndOpened() {
        goldMember();
        addToCart("20001", "白色", "M", 2);
        addToCart("20005", "标准装", "5kg", 1);
        addToCart("20007", "曜石黑", "32cm", 1);
        ShoppingCartActivity activity = openCart();
        View bar = activity.findViewById(R.id.ll_cart);

        assertEquals("织锦服饰旗舰店", text(group(activity, 0), R.id.store_name));
        assertEquals("鲜果源生鲜直供", text(group(activity, 1), R.id.store_name));
        assertEquals("麦饭石不粘炒锅 32cm", text(line(activity, 2, 0), R.id.commodity_name));
        click(line(activity, 0, 0), R.id.single_checkBox);
        assertEquals("合计：¥138.00", text(bar, R.id.total_price));
        assertEquals("结算(1)", text(bar, R.id.go_pay));
        click(group(activity, 1), R.id.store_checkBox);
        assertEquals("合计：¥183.90", text(bar, R.id.total_price));
        click(bar, R.id.all_checkBox);
        assertEquals("合计：¥372.90", text(bar, R.id.total_price));
        assertEquals("结算(3)", text(bar, R.id.go_pay));

        line(activity, 2, 0).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> cartLines().size() == 2);
        assertEquals("合计：¥183.90", text(bar, R.id.total_price));

        line(activity, 0, 0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommodityDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("20001", detail.getStringExtra("key_commodity_id"));
    }

    @Test
    public void quantityStaysWithinOneToFiftyAndStock() {
        goldMember();
        int stock = spec(commodity("20001"), "黑色", "XL").getStockAmount();
        addToCart("20005", "标准装", "5kg", 49);
        addToCart("20001", "黑色", "XL", stock);
        addToCart("20007", "曜石黑", "32cm", 1);
        ShoppingCartActivity activity = openCart();

        View fruit = line(activity, 0, 0);
        click(fruit, R.id.increaseNum);
        await(() -> quantity(0) == 50);
        click(fruit, R.id.increaseNum);
        assertEquals("50", text(fruit, R.id.edit_num));
        EditText typed = fruit.findViewById(R.id.edit_num);
        typed.setText("51");
        typed.onEditorAction(EditorInfo.IME_ACTION_DONE);
        View pan = line(activity, 2, 0);
        click(pan, R.id.reduceNum);
        assertEquals("1", text(pan, R.id.edit_num));

        click(line(activity, 1, 0), R.id.increaseNum);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("库存不足"));
        assertEquals(stock, quantity(1));
        assertEquals(50, quantity(0));
        assertEquals(1, quantity(2));
    }

    @Test
    public void specIsChangedThroughTheSpecDialog() {
        goldMember();
        addToCart("20001", "白色", "M", 1);
        ShoppingCartActivity activity = openCart();

        click(line(activity, 0, 0), R.id.commodity_size);
        await(() -> ShadowDialog.getLatestDialog() instanceof ChooseSpecificationDialog);
        ChooseSpecificationDialog dialog = (ChooseSpecificationDialog) ShadowDialog.getLatestDialog();
        clickLabel(dialog.findViewById(R.id.color_labels), "黑色");
        clickLabel(dialog.findViewById(R.id.size_labels), "L");
        dialog.findViewById(R.id.confirm).performClick();

        await(() -> "20001-5".equals(cartLines().get(0).getCommoditySpecsUid()));
        await(() -> text(line(activity, 0, 0), R.id.commodity_size).contains("黑色"));
        assertTrue(text(line(activity, 0, 0), R.id.commodity_size).contains("L"));
    }

    static void clickLabel(LabelsView labels, String text) {
        for (int i = 0; i < labels.getChildCount(); i++) {
            if (text.equals(((TextView) labels.getChildAt(i)).getText().toString())) labels.getChildAt(i).performClick();
        }
    }

    @Test
    public void normalMemberIsShownTheUpgradeBannerInsteadOfCheckout() {
        login(newPhoneNumber());
        addToCart("20001", "白色", "M", 1);
        ShoppingCartActivity activity = openCart();

        click(activity.findViewById(R.id.ll_cart), R.id.all_checkBox);
        click(activity.findViewById(R.id.ll_cart), R.id.go_pay);

        assertEquals(View.VISIBLE, activity.upgradeMembershipView.getVisibility());
        assertEquals("立即升级", text(activity.upgradeMembershipView, R.id.upgrade_or_receive_gift));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void soldOutLinesAreLeftOutOfGroupAndAllSelection() {
        goldMember();
        addToCart("20009", "星空黑", "标准版", 1);
        addToCart("20007", "曜石黑", "32cm", 1);
        server.setCommodityStatus("20009", "OFF_SHELF");
        try {
            ShoppingCartActivity activity = openCart();
            View bar = activity.findViewById(R.id.ll_cart);
            View soldOut = line(activity, 0, 0);
            assertEquals("已售罄", text(soldOut, R.id.commodity_price));
            assertFalse(soldOut.findViewById(R.id.single_checkBox).isEnabled());

            click(group(activity, 0), R.id.store_checkBox);
            assertEquals("合计：¥189.00", text(bar, R.id.total_price));
            assertEquals("结算(1)", text(bar, R.id.go_pay));
            click(group(activity, 0), R.id.store_checkBox);
            assertEquals("合计：¥0.00", text(bar, R.id.total_price));
            click(bar, R.id.all_checkBox);
            assertEquals("合计：¥189.00", text(bar, R.id.total_price));

            click(bar, R.id.go_pay);
            Intent confirm = shadowOf(activity).getNextStartedActivity();
            assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
            List<OrderRequestBody> orders = (List<OrderRequestBody>) confirm.getSerializableExtra("order_request_body_list");
            assertEquals(1, orders.get(0).getOrderCommodityList().size());
            assertEquals("20007", orders.get(0).getOrderCommodityList().get(0).getCommodityDetailUid());
        } finally {
            server.setCommodityStatus("20009", "SELLING");
        }
    }
}
