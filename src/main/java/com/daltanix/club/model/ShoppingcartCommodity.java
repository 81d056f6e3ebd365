/*
 * Cart line item that adds a commodity detail uid and a status string to the inherited shopping
 * fields. Its build method copies another cart item's purchase values into this one.
 */
package com.daltanix.club.model;

import com.daltanix.club.model.base.BaseCommodityForShopping;

public class ShoppingcartCommodity extends BaseCommodityForShopping {

    private String commodityDetailUid;
    private String status;

    public void setCommodityDetailUid(String commodityDetailUid) {
        this.commodityDetailUid = commodityDetailUid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCommodityDetailUid() {
        return commodityDetailUid;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Overwrites thirteen purchase fields with those of the given item, reading through its
     * getters and assigning the protected fields directly. status, uid and createdTime are not
     * copied, so this object keeps its own identity and state. A null argument throws
     * NullPointerException at the first getter call.
     */
    public void build(ShoppingcartCommodity shoppingcartCommodity) {
        quantity = shoppingcartCommodity.getQuantity();
        strikePrice = shoppingcartCommodity.getStrikePrice();
        chosenColor = shoppingcartCommodity.getChosenColor();
        chosenSize = shoppingcartCommodity.getChosenSize();
        deliveryFee = shoppingcartCommodity.getDeliveryFee();
        brand = shoppingcartCommodity.getBrand();
        title = shoppingcartCommodity.getTitle();
        coverUrl = shoppingcartCommodity.getCoverUrl();
        commodityDetailUid = shoppingcartCommodity.getCommodityDetailUid();
        chosenBarcode = shoppingcartCommodity.getChosenBarcode();
        chosenModel = shoppingcartCommodity.getChosenModel();
        marketPrice = shoppingcartCommodity.getMarketPrice();
        commoditySpecsUid = shoppingcartCommodity.getCommoditySpecsUid();
    }
}
