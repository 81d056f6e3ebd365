package com.daltanix.club.net.controller;

import com.daltanix.club.Constant;
import com.daltanix.club.model.ListData;
import com.daltanix.club.model.MyMessage;

import io.reactivex.functions.Consumer;

/**
 * Fetches one page of the member's messages, with the page size fixed at Constant.PAGE_SIZE.
 */
public class MessageController extends BaseController {
    public static void requestMyMessageList(int pageNumber, Consumer<ListData<MyMessage>> successObservable) {
        composeResult(getApiService().getMessageList(pageNumber, Constant.PAGE_SIZE), successObservable);
    }
}
