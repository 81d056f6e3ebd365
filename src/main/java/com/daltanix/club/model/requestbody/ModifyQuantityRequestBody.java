/*
 * Request to change the quantity of the cart item named by uid. It also carries the resulting
 * strike price as a BigDecimal.
 */
package com.daltanix.club.model.requestbody;

import java.io.Serializable;
import java.math.BigDecimal;

public class ModifyQuantityRequestBody implements Serializable {
    private String uid;
    private int quantity;
    private BigDecimal strikePrice;

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setStrikePrice(BigDecimal strikePrice) {
        this.strikePrice = strikePrice;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }


    public String getUid() {
        return uid;
    }

    public int getQuantity() {
        return quantity;
    }

    public BigDecimal getStrikePrice() {
        return strikePrice;
    }

    /**
     * The only constructor takes all three values, so there is no no-argument form. The setters
     * can still change them later. Quantity is stored without any check.
     */
    public ModifyQuantityRequestBody(String uid, int quantity, BigDecimal strikePrice) {
        this.uid = uid;
        this.quantity = quantity;
        this.strikePrice = strikePrice;
    }
}
