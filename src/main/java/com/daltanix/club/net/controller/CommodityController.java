/*
 * Builds commodity list and detail requests. Searches, category lookups and tag lookups are paged
 * with Constant.PAGE_SIZE, and all of them subscribe through composeResult with the default error
 * handler. The two list calls that use getCommodityList fill its filter slots differently.
 */
package com.daltanix.club.net.controller;

import com.daltanix.club.Constant;
import com.daltanix.club.model.Commodity;
import com.daltanix.club.model.ListData;

import io.reactivex.functions.Consumer;

public class CommodityController extends BaseController {
    public static void searchCommodity(String searchKeyWords, int pageNumber, Consumer<ListData<Commodity>> successObservable) {
        // A keyword search passes null in the first slot and "" for the category, while the
        // category lookup below passes null for the keyword, so the two calls send empty and
        // absent filters differently.
        composeResult(getApiService().getCommodityList(null, searchKeyWords, "", pageNumber, Constant.PAGE_SIZE), successObservable);
    }

    public static void requestCommodity(String commodityId, Consumer<Commodity> successObservable) {
        composeResult(getApiService().getCommodityById(commodityId), successObservable);
    }

    public static void requestCommodityListBySecondCategoryId(String secondCategoryId, int pageNumber, Consumer<ListData<Commodity>> successObservable) {
        composeResult(getApiService().getCommodityList(null, null, secondCategoryId, pageNumber, Constant.PAGE_SIZE), successObservable);
    }

    public static void requestGiftCommodityList(Consumer<ListData<Commodity>> successObservable) {
        // All three filters are null and no page or size is given, so this call is not paged the
        // way the other list calls are.
        composeResult(getApiService().getGiftList(null, null, null), successObservable);
    }

    public static void requestCommodityListByTag(String tagName, int pageNumber, Consumer<ListData<Commodity>> successObservable) {
        composeResult(getApiService().getCommodityListByTag(tagName, pageNumber, Constant.PAGE_SIZE), successObservable);
    }

    public static void requestHotCommodityList(String url, Consumer<ListData<Commodity>> commodityConsumer) {
        // The url is passed to ApiService unchanged, so the caller picks the endpoint.
        composeResult(getApiService().requestHotCommodityList(url), commodityConsumer);
    }
}
