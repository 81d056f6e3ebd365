package com.daltanix.club.abstractpkg;

import com.daltanix.club.model.AftermarketBtnValue;

/**
 * The action buttons an order can offer; OrderStatusEnum picks which ones each status shows.
 */
public abstract class BaseAftermarketOption {
    public abstract AftermarketBtnValue closeOrder();

    public abstract AftermarketBtnValue payNow();

    public abstract AftermarketBtnValue modifyInvoice();

    public abstract AftermarketBtnValue prolongReceiving();

    public abstract AftermarketBtnValue checkLogistics();

    public abstract AftermarketBtnValue confirmReceive();

    public abstract AftermarketBtnValue applyForInvoice();

    public abstract AftermarketBtnValue deleteOrder();
}
