package com.daltanix.club.net.controller;

import com.google.common.collect.Lists;
import com.daltanix.club.model.ListData;
import com.daltanix.club.model.Promotion;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Fetches promotions filtered by a list of type names, with two presets for the home and discovery
 * screens.
 */
public class PromotionController extends BaseController {

    public static void requestPromotionList(List<String> typeList, Consumer<ListData<Promotion>> successObservable) {
        composeResult(getApiService().getPromotions(typeList), successObservable);
    }

    public static void requestHomePromotionList(Consumer<ListData<Promotion>> successObservable) {
        // One request covers both the HOME_PAGE and HOT_COMMODITY types, so the results come back
        // together in one ListData.
        requestPromotionList(Lists.newArrayList("HOME_PAGE", "HOT_COMMODITY"), successObservable);
    }

    public static void requestDiscoveryPromotionList(Consumer<ListData<Promotion>> successObservable) {
        requestPromotionList(Lists.newArrayList("DISCOVERY"), successObservable);
    }
}
