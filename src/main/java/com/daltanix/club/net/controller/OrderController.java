/*
 * Wraps the order endpoints: listing and lookup, committing normal, upgrade and gift orders,
 * starting WeChat and Alipay payments, and closing, deleting or modifying an order. The two
 * convenience list methods delegate to requestOrderList, which fills in Constant.PAGE_SIZE. Every
 * write call wraps its payload in RedFishRequestBody. All calls subscribe at once with the default
 * error handler.
 */
package com.daltanix.club.net.controller;

import com.daltanix.club.Constant;
import com.daltanix.club.model.AlipayResponse;
import com.daltanix.club.model.ListData;
import com.daltanix.club.model.Order;
import com.daltanix.club.model.UidsData;
import com.daltanix.club.model.requestbody.AlipayRequestBody;
import com.daltanix.club.model.requestbody.DelayOrConfirmedRequestObject;
import com.daltanix.club.model.requestbody.OrderRequestBody;
import com.daltanix.club.model.requestbody.RedFishRequestBody;
import com.daltanix.club.model.requestbody.WeChatPayData;
import com.daltanix.club.model.requestbody.WeChatPayRequestBody;

import io.reactivex.functions.Consumer;

import java.util.List;

public class OrderController extends BaseController {

    /**
     * The title and status filters are passed as given, and the keyword and status helpers below
     * send "" for whichever filter they leave out.
     */
    public static void requestOrderList(String commodityTitle, String orderStatus, int pageNumber, Consumer<ListData<Order>> successObservable) {
        composeResult(getApiService().getOrderList(commodityTitle, orderStatus, pageNumber, Constant.PAGE_SIZE), successObservable);
    }

    public static void requestOrderById(String orderId, Consumer<Order> successObservable) {
        composeResult(getApiService().getOrderById(orderId), successObservable);
    }

    public static void requestOrderListByKeyWord(String keyWord, Consumer<ListData<Order>> successObservable) {
        // The page is fixed at 0, while requestOrderListByStatus takes a page from the caller, so
        // a keyword search returns only that one page.
        requestOrderList(keyWord, "", 0, successObservable);
    }

    public static void requestOrderListByStatus(String orderStatus, int pageNumber, Consumer<ListData<Order>> successObservable) {
        requestOrderList("", orderStatus, pageNumber, successObservable);
    }

    public static void commitOrder(List<OrderRequestBody> orderRequestBodyList, Consumer<UidsData> successObservable) {
        // The whole list of line items goes in one request, and the UidsData result carries the
        // created uids for the payment calls that follow.
        composeResult(getApiService().commitOrder(new RedFishRequestBody<>(orderRequestBodyList)), successObservable);
    }

    public static void upgradeMemberShipCard(List<OrderRequestBody> orderRequestBodyList, Consumer<UidsData> successObservable) {
        // This sends the same list-of-OrderRequestBody shape as commitOrder but to the membership
        // upgrade endpoint; receiveGift below uses the gift order endpoint.
        composeResult(getApiService().upgradeMembershipCard(new RedFishRequestBody<>(orderRequestBodyList)), successObservable);
    }

    public static void receiveGift(List<OrderRequestBody> orderRequestBodyList, Consumer<UidsData> successObservable) {
        composeResult(getApiService().commitGiftOrder(new RedFishRequestBody<>(orderRequestBodyList)), successObservable);
    }

    public static void postWeChatOrder(WeChatPayRequestBody weChatPayRequestBody, Consumer<WeChatPayData> successObservable) {
        // The WeChat payment data returned is handed to the consumer without change, so the caller
        // is the one that starts the payment.
        composeResult(getApiService().postWeChatOrder(new RedFishRequestBody<>(weChatPayRequestBody)), successObservable);
    }

    public static void postAliPayOrder(AlipayRequestBody alipayRequestBody, Consumer<AlipayResponse> successObservable) {
        // As with WeChat, the Alipay response goes straight to the consumer for the caller to act
        // on.
        composeResult(getApiService().postAliPayOrder(new RedFishRequestBody<>(alipayRequestBody)), successObservable);
    }

    public static void closeOrder(String uid, Consumer<Object> successObservable) {
        composeResult(getApiService().closeOrder(uid), successObservable);
    }

    public static void deleteOrder(String uid, Consumer<Object> successObservable) {
        composeResult(getApiService().deleteOrder(uid), successObservable);
    }

    public static void delayOrConfirmedOrder(DelayOrConfirmedRequestObject delayOrConfirmedRequestObject, Consumer<Object> successObservable) {
        // Both delaying and confirming an order go through the single modifyOrder endpoint, and
        // the request object decides which one happens.
        composeResult(getApiService().modifyOrder(new RedFishRequestBody<>(delayOrConfirmedRequestObject)), successObservable);
    }
}
