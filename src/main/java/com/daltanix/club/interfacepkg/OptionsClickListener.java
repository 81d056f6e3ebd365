/*
 * Defines one callback for each of the eight order actions. Each callback receives the order that
 * the clicked button was built for, as the handlers in AftermarketOption pass it.
 */
package com.daltanix.club.interfacepkg;

import com.daltanix.club.model.Order;

public interface OptionsClickListener {
    void closeOrder(Order order);

    void payNow(Order order);

    void modifyInvoice(Order order);

    void prolongReceiving(Order order);

    void checkLogistics(Order order);

    void confirmReceive(Order order);

    void applyForInvoice(Order order);

    void deleteOrder(Order order);
}
