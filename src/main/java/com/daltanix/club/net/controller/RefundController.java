/*
 * Submits refund requests, either as text fields alone or as text fields plus image files, and
 * fetches refund data for an order. The text fields go through
 * DataConvertUtil.generateRequestBody, and the file variant adds parts to that same map.
 */
package com.daltanix.club.net.controller;

import com.daltanix.club.model.RefundData;
import com.daltanix.club.model.SavedResult;
import com.daltanix.club.util.DataConvertUtil;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RefundController extends BaseController {

    /**
     * This is an instance method, unlike the rest, so it needs a RefundController object.
     */
    public void requestRefundOrderData(String uid, Consumer<RefundData> consumer) {
        composeResult(getApiService().getRefundOrderData(uid), consumer);
    }

    public static void refund( Map<String, String> refundRequestMap) {
        // This is fire and forget: there is no consumer, so errors reach only the default handler.
        composeResult(getApiService().refund(DataConvertUtil.generateRequestBody(refundRequestMap)));
    }

    /**
     * The text parts, and each file as a "files" part (RefundRequestBody's files) under its own name.
     */
    public static void refund(Map<String, String> refundRequestMap, List<File> files, Consumer<SavedResult> consumer) {
        // The map returned here must accept put, because the file parts are added to it.
        Map<String, RequestBody> parts = DataConvertUtil.generateRequestBody(refundRequestMap);
        for (File file : files) {
            // When the map is sent as multipart parts, the key's embedded quote and filename
            // attribute give a part named files with that file name. Two files with the same name
            // produce the same key, and the later one replaces the earlier.
            parts.put("files\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }
        composeResult(getApiService().refund(parts), consumer);
    }
}
