/*
 * Test support for the cart, address and invoice tests: state is set up through the app's real
 * network controllers and read back the same way, so assertions check what the test server stored.
 * call turns each callback-style controller request into a blocking result by polling, and every
 * setup and read-back helper goes through it. The view helpers open screens through Robolectric,
 * bind fresh rows and cart lines from a screen's adapter, hand editor results back to list screens
 * and gather texts, waiting on the main looper where a screen loads asynchronously.
 */
package com.daltanix.club.cart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.daltanix.club.AppTestBase;
import com.daltanix.club.R;
import com.daltanix.club.activity.ShoppingCartActivity;
import com.daltanix.club.dto.MemberProfileDTO;
import com.daltanix.club.model.Cart;
import com.daltanix.club.model.Commodity;
import com.daltanix.club.model.ListData;
import com.daltanix.club.model.MemberAddress;
import com.daltanix.club.model.MemberInvoice;
import com.daltanix.club.model.Order;
import com.daltanix.club.model.ShoppingcartCommodity;
import com.daltanix.club.model.Specs;
import com.daltanix.club.model.UidsData;
import com.daltanix.club.net.controller.AddressController;
import com.daltanix.club.net.controller.CommodityController;
import com.daltanix.club.net.controller.InvoiceController;
import com.daltanix.club.net.controller.MembershipController;
import com.daltanix.club.net.controller.OrderController;
import com.daltanix.club.net.controller.ShoppingCartController;
import com.daltanix.club.util.RequestBodyUtil;
import com.daltanix.club.util.SessionUtils;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Set-up through the app's own controllers, reading back what the server stored, and view helpers. */
abstract class CartTestSupport extends AppTestBase {

    /** Waits for one controller answer. */
    static <T> T call(Consumer<io.reactivex.functions.Consumer<T>> request) {
        // The answer is held in an AtomicReference and the wait is for a non-null value, so an
        // answer of null is never taken as done.
        AtomicReference<T> answer = new AtomicReference<>();
        request.accept(answer::set);
        await(() -> answer.get() != null);
        return answer.get();
    }

    /** A new member made gold as an upgrade does: card order, the provider's notice, upgrade. */
    static void goldMember() {
        login(newPhoneNumber());
        Commodity card = commodity("10010001");
        // The card commodity's first spec is ordered, quantity one, as an upgrade; the returned
        // order number is marked paid on the test server before the account is moved to GOLD_CARD
        // with it.
        UidsData uids = call(c -> OrderController.upgradeMemberShipCard(
                Lists.newArrayList(RequestBodyUtil.getMemberShipCardRequestBody(card, card.getSpecs().get(0), 1, null)), c));
        server.markPaid(uids.getOrderNumbers().get(0));
        MemberProfileDTO gold = call(c -> MembershipController.updateMembershipCardAccount("GOLD_CARD",
                uids.getOrderNumbers().get(0), c, Throwable::printStackTrace));
        // The session's privilege is replaced from the returned profile, so screens opened
        // afterwards see the gold card.
        SessionUtils.updatePrivilege(gold);
    }

    static Commodity commodity(String uid) {
        return call(c -> CommodityController.requestCommodity(uid, c));
    }

    static void addToCart(String uid, String color, String size, int count) {
        Commodity commodity = commodity(uid);
        for (Specs spec : commodity.getSpecs()) {
            // Every spec with both the given color and size is added with the count; when none
            // matches, nothing is added and no error is raised.
            if (spec.getColor().equals(color) && spec.getSize().equals(size)) {
                call(c -> ShoppingCartController.addShoppingCart(RequestBodyUtil.getShoppingCartRequestBody(commodity, spec, count), c));
            }
        }
    }

    static List<ShoppingcartCommodity> cartLines() {
        List<ShoppingcartCommodity> lines = new ArrayList<>();
        ListData<Cart> carts = call(ShoppingCartController::requestShoppingCartList);
        // Lines of every supplier cart are flattened into one list in the order the server returns
        // them.
        for (Cart cart : carts.getItems()) lines.addAll(cart.getShoppingcartCommodityList());
        return lines;
    }

    static MemberAddress createAddress(String name, String address, String defaultable) {
        MemberAddress memberAddress = new MemberAddress();
        memberAddress.setReceiverName(name);
        // Every address created here gets the same fixed phone number.
        memberAddress.setReceiverPhoneNumber("13912345678");
        memberAddress.setAddress(address);
        memberAddress.setDefaultable(defaultable);
        call(c -> AddressController.createAddress(memberAddress, c));
        // The stored copy is looked up by its address text, so it carries the server's fields; the
        // first match wins when two share a text, and no match fails the test.
        for (MemberAddress stored : addresses()) if (address.equals(stored.getAddress())) return stored;
        throw new AssertionError(address);
    }

    static List<MemberAddress> addresses() {
        return call(AddressController::requestAddressList).getItems();
    }

    /** An individual invoice, or a corporate one for a company name. */
    static void createInvoice(String companyName, String defaultable) {
        MemberInvoice invoice = new MemberInvoice();
        // A null company name makes the invoice individual; the taxpayer number and content type
        // are set either way.
        invoice.setTitle(companyName == null ? "INDIVIDUAL" : "CORPORATE");
        invoice.setCompanyName(companyName);
        invoice.setTaxpayerIdentityNumber("91330100MA2XXXXX0X");
        invoice.setContentType("COMMODITY_DETAIL");
        invoice.setReceiverPhoneNumber("13912345678");
        invoice.setDefaultable(defaultable);
        call(c -> InvoiceController.createInvoice(invoice, c));
    }

    static List<MemberInvoice> invoices() {
        return call(InvoiceController::requestInvoiceList).getItems();
    }

    static List<Order> orders(String status) {
        ListData<Order> orders = call(c -> OrderController.requestOrderListByStatus(status, 0, c));
        return orders.getItems();
    }

    static List<String> orderNumbers(String status) {
        List<String> numbers = new ArrayList<>();
        // Order numbers in the order the server lists the orders.
        for (Order order : orders(status)) numbers.add(order.getOrderNumber());
        return numbers;
    }

    /** The cart screen once both of its first loads (view created, then resumed) are shown. */
    static ShoppingCartActivity openCart() {
        // Only create and start run here, so just the first load, made when the view is created,
        // can happen.
        ActivityController<ShoppingCartActivity> controller = Robolectric.buildActivity(ShoppingCartActivity.class).create().start();
        ExpandableListView list = controller.get().findViewById(R.id.list_view);
        // The first adapter is awaited and remembered so the second wait can tell the resumed
        // load's adapter from it; without this the test could read the earlier one.
        await(() -> list.getExpandableListAdapter() != null);
        Object first = list.getExpandableListAdapter();
        controller.postCreate(null).resume().visible();
        await(() -> list.getExpandableListAdapter() != first);
        return controller.get();
    }

    /** A cart line (child >= 0) or supplier group (child < 0), bound afresh by the cart's adapter. */
    static View line(Activity cart, int group, int child) {
        ExpandableListView list = cart.findViewById(R.id.list_view);
        // Views are bound with no convertView, so each call builds a new view of current data;
        // group views are bound as expanded.
        return child < 0 ? list.getExpandableListAdapter().getGroupView(group, true, null, list)
                : list.getExpandableListAdapter().getChildView(group, child, false, null, list);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** An address or invoice list, checkable (a picker) or not. */
    static <T extends Activity> T openList(Class<T> screen, boolean checkable) {
        // The checkable extra puts a list into picker mode, where a row click returns that row as
        // a result.
        return open(screen, new Intent().putExtra("checkable", checkable));
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Hands an editor's answer back to the list screen and waits for the list it fetches again. */
    static void answer(Activity list, Activity editor) {
        Object before = ((ListView) list.findViewById(R.id.single_check_list)).getAdapter();
        // Robolectric matches the editor's start intent to the list's pending request to recover
        // the request code; the result data is null, so the list learns of the change only by
        // fetching again.
        shadowOf(list).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), null);
        // The adapter object changes when the refetched list is shown, which is what this wait
        // detects.
        await(() -> ((ListView) list.findViewById(R.id.single_check_list)).getAdapter() != before);
    }

    static ListView awaitRows(Activity activity, int n) {
        ListView list = activity.findViewById(R.id.single_check_list);
        // Waits for an adapter with exactly n rows, so it also waits out loads still moving toward
        // that count.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == n);
        return list;
    }

    /** Row i of an address or invoice list of n rows, in a parent as in the list (for long presses). */
    static View row(Activity activity, int n, int i) {
        ListView list = awaitRows(activity, n);
        FrameLayout parent = new FrameLayout(activity);
        // A fresh row is inflated with the frame as its parent, and the frame's only child is
        // returned.
        parent.addView(list.getAdapter().getView(i, null, parent));
        return parent.getChildAt(0);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks, then lets the main looper run (which also re-arms bound clicks). */
    static void click(View root, int id) {
        root.findViewById(id).performClick();
        await(() -> true);
    }

    static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    /** All texts of the dialog shown last (message dialogs and tips alike). */
    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no dialog shown the text is empty rather than an error.
        return dialog == null ? "" : texts(dialog.getWindow().getDecorView());
    }

    static String texts(View view) {
        // A TextView contributes its text and a trailing space; EditTexts and buttons count as
        // TextViews, and hidden views are included as well.
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        StringBuilder all = new StringBuilder();
        // The loop condition also checks the type, so a view that is neither a TextView nor a
        // group yields an empty string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
