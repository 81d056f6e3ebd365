package com.daltanix.club.net.controller;

import com.daltanix.club.model.RefundData;
import com.daltanix.club.model.SavedResult;
import com.daltanix.club.util.DataConvertUtil;

import io.reactivex.functions.Consumer;

import java.util.Map;

public class RefundController extends BaseController {

    /**
     * An instance method, unlike every other controller call, so callers need a RefundController
     * object.
     */
    public void requestRefundOrderData(String uid, Consumer<RefundData> consumer) {
        composeResult(getApiService().getRefundOrderData(uid), consumer);
    }

    /**
     * No callback: only failures surface, through the default handler.
     */
    public static void refund( Map<String, String> refundRequestMap) {
        composeResult(getApiService().refund(DataConvertUtil.generateRequestBody(refundRequestMap)));
    }

    public static void refund(Map<String, String> refundRequestMap, Consumer<SavedResult> consumer) {
        composeResult(getApiService().refund(DataConvertUtil.generateRequestBody(refundRequestMap)), consumer);
    }
}
