package com.daltanix.club.net.controller;

import com.daltanix.club.Constant;
import com.daltanix.club.model.Faq;
import com.daltanix.club.model.ListData;

import io.reactivex.functions.Consumer;

/**
 * Fetches one page of FAQs that match the question text, with the page size fixed at
 * Constant.PAGE_SIZE.
 */
public class FaqController extends BaseController {
    public static void requestFaqList(String question, int pageNumber, Consumer<ListData<Faq>> successObservable) {
        composeResult(getApiService().getFaqList(question, pageNumber, Constant.PAGE_SIZE), successObservable);
    }
}
