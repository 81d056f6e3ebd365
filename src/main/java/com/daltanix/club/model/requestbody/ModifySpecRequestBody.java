/*
 * Request to move the cart item named by uid to another specs entry. It carries the new specs uid
 * together with the chosen colour, size and strike price.
 */
package com.daltanix.club.model.requestbody;

import java.io.Serializable;

public class ModifySpecRequestBody implements Serializable {

    private String commoditySpecsUid;
    private String uid;
    /**
     * A float here, while ModifyQuantityRequestBody holds its strike price as BigDecimal, so
     * moving a value between the two can round it.
     */
    private float strikePrice;
    private String chosenColor;
    private String chosenSize;

    public void setChosenColor(String chosenColor) {
        this.chosenColor = chosenColor;
    }

    public void setChosenSize(String chosenSize) {
        this.chosenSize = chosenSize;
    }

    public void setCommoditySpecsUid(String commoditySpecsUid) {
        this.commoditySpecsUid = commoditySpecsUid;
    }

    public void setStrikePrice(float strikePrice) {
        this.strikePrice = strikePrice;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public float getStrikePrice() {
        return strikePrice;
    }

    public String getChosenColor() {
        return chosenColor;
    }

    public String getChosenSize() {
        return chosenSize;
    }

    public String getCommoditySpecsUid() {
        return commoditySpecsUid;
    }

    /**
     * Parameter order is specs uid, item uid, price, colour, size. The two leading Strings and the
     * closing colour and size pair can be swapped without a compile error. This is the only
     * constructor.
     */
    public ModifySpecRequestBody(String commoditySpecsUid, String uid, float strikePrice, String chosenColor, String chosenSize) {
        this.commoditySpecsUid = commoditySpecsUid;
        this.uid = uid;
        this.strikePrice = strikePrice;
        this.chosenColor = chosenColor;
        this.chosenSize = chosenSize;
    }
}
