package com.daltanix.club.cart;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.daltanix.club.AppTestBase;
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
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.robolectric.shadows.ShadowDialog;

/**
 * Set-up through the app's own controllers, and reading back what the server stored.
 */
abstract class CartTestSupport extends AppTestBase {

    /** Waits for one controller answer. */
    static <T> T call(Consumer<io.reactivex.functions.Consumer<T>> request) {
        AtomicReference<T> answer = new AtomicReference<>();
        request.accept(answer::set);
        await(() -> answer.get() != null);
        return answer.get();
    }

    /** A new member made gold as the upgrade does: card order, the provider's notice, upgrade. */
    static void goldMember() {
        login(newPhoneNumber());
        Commodity card = commodity("10010001");
        UidsData uids = call(c -> OrderController.upgradeMemberShipCard(
                Lists.newArrayList(RequestBodyUtil.getMemberShipCardRequestBody(card, card.getSpecs().get(0), 1, null)), c));
        server.markPaid(uids.getOrderNumbers().get(0));
        MemberProfileDTO gold = call(c -> MembershipController.updateMembershipCardAccount("GOLD_CARD",
                uids.getOrderNumbers().get(0), c, Throwable::printStackTrace));
        SessionUtils.updatePrivilege(gold);
    }

    static Commodity commodity(String uid) {
        return call(c -> CommodityController.requestCommodity(uid, c));
    }

    static Specs spec(Commodity commodity, String color, String size) {
        for (Specs spec : commodity.getSpecs()) {
            if (spec.getColor().equals(color) && spec.getSize().equals(size)) return spec;
        }
        throw new AssertionError(color + "/" + size);
    }

    static void addToCart(String uid, String color, String size, int count) {
        Commodity commodity = commodity(uid);
        call(c -> ShoppingCartController.addShoppingCart(
                RequestBodyUtil.getShoppingCartRequestBody(commodity, spec(commodity, color, size), count), c));
    }

    /** The member's cart lines on the server, in list order. */
    static List<ShoppingcartCommodity> cartLines() {
        ListData<Cart> carts = call(ShoppingCartController::requestShoppingCartList);
        List<ShoppingcartCommodity> lines = new ArrayList<>();
        for (Cart cart : carts.getItems()) lines.addAll(cart.getShoppingcartCommodityList());
        return lines;
    }

    static MemberAddress createAddress(String name, String address, String defaultable) {
        MemberAddress memberAddress = new MemberAddress();
        memberAddress.setReceiverName(name);
        memberAddress.setReceiverPhoneNumber("13912345678");
        memberAddress.setAddress(address);
        memberAddress.setDefaultable(defaultable);
        call(c -> AddressController.createAddress(memberAddress, c));
        for (MemberAddress stored : addresses()) {
            if (address.equals(stored.getAddress())) return stored;
        }
        throw new AssertionError(address);
    }

    static MemberInvoice createInvoice(String companyName, String defaultable) {
        MemberInvoice invoice = new MemberInvoice();
        invoice.setTitle(companyName == null ? "INDIVIDUAL" : "CORPORATE");
        invoice.setCompanyName(companyName);
        invoice.setTaxpayerIdentityNumber(companyName == null ? null : "91330100MA2XXXXX0X");
        invoice.setType("ELECTRONIC");
        invoice.setContentType("COMMODITY_DETAIL");
        invoice.setReceiverPhoneNumber("13912345678");
        invoice.setDefaultable(defaultable);
        call(c -> InvoiceController.createInvoice(invoice, c));
        for (MemberInvoice stored : invoices()) {
            if (Objects.equals(companyName, stored.getCompanyName())) return stored;
        }
        throw new AssertionError(companyName);
    }

    static List<MemberInvoice> invoices() {
        return call(InvoiceController::requestInvoiceList).getItems();
    }

    /** Row i of a list screen's ListView, bound afresh by its adapter, once the list has n rows. */
    static View row(Activity activity, int id, int n, int i) {
        ListView list = awaitRows(activity, id, n);
        // In a parent, as in the list, so that a long press not taken falls back to it.
        FrameLayout parent = new FrameLayout(activity);
        View view = list.getAdapter().getView(i, null, parent);
        parent.addView(view);
        return view;
    }

    static ListView awaitRows(Activity activity, int id, int n) {
        ListView list = activity.findViewById(id);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == n);
        return list;
    }

    static List<MemberAddress> addresses() {
        return call(AddressController::requestAddressList).getItems();
    }

    static List<Order> orders(String status) {
        ListData<Order> orders = call(c -> OrderController.requestOrderListByStatus(status, 0, c));
        return orders.getItems();
    }

    /** Every text of the dialog shown last (message dialogs and tips alike). */
    static String latestDialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? "" : texts(dialog.getWindow().getDecorView());
    }

    static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
