package com.daltanix.club.net.controller;

import com.daltanix.club.model.ListData;
import com.daltanix.club.model.MemberInvoice;
import com.daltanix.club.model.requestbody.RedFishRequestBody;

import io.reactivex.functions.Consumer;

/**
 * Wraps the member invoice endpoints for listing, reading, writing, deleting and fetching the
 * default. Each call subscribes at once through composeResult with the default error handler. The
 * write calls wrap the invoice in RedFishRequestBody.
 */
public class InvoiceController extends BaseController {
    // region 个人发票相关接口
    public static void requestInvoiceList(Consumer<ListData<MemberInvoice>> successObservable) {
        composeResult(getApiService().getInvoiceList(), successObservable);
    }

    public static void requestInvoiceById(String uid, Consumer<MemberInvoice> successObservable) {
        composeResult(getApiService().getInvoiceById(uid), successObservable);
    }

    public static void createInvoice(MemberInvoice memberInvoice, Consumer<Object> successObservable) {
        // Create and update send the same wrapped body and differ only in the ApiService call, and
        // their Object consumers still fire on an empty success because ResponseTransformer fills
        // in a BaseModel.
        composeResult(getApiService().createInvoice(new RedFishRequestBody<>(memberInvoice)), successObservable);
    }

    public static void updateInvoice(MemberInvoice memberInvoice, Consumer<Object> successObservable) {
        composeResult(getApiService().updateInvoice(new RedFishRequestBody<>(memberInvoice)), successObservable);
    }

    public static void deleteInvoiceById(String uid, Consumer<Object> successObservable) {
        composeResult(getApiService().deleteInvoiceById(uid), successObservable);
    }

    public static void requestDefaultInvoice(Consumer<MemberInvoice> successObservable) {
        composeResult(getApiService().getDefaultInvoice(), successObservable);
    }
    //endregion
}
