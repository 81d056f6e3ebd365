/*
 * Extends BaseCommodity with what a shopper picked: brand, chosen barcode, colour, model and size,
 * a specs uid, a delivery fee, a quantity and a strike price. The fields are protected, so
 * ShoppingcartCommodity and ShoppingcartRequestBody assign them directly. build sets twelve of
 * them in one call.
 */
package com.daltanix.club.model.base;

public class BaseCommodityForShopping extends BaseCommodity {

    protected String brand;
    protected String chosenBarcode;
    protected String chosenColor;
    protected String chosenModel;
    protected String chosenSize;
    protected String commoditySpecsUid;
    /**
     * deliveryFee and strikePrice are floats like marketPrice and default to 0 when never set.
     */
    protected float deliveryFee;
    /**
     * No bound is enforced, so zero or negative quantities are stored as given.
     */
    protected int quantity;
    protected float strikePrice;

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setChosenBarcode(String chosenBarcode) {
        this.chosenBarcode = chosenBarcode;
    }

    public void setChosenColor(String chosenColor) {
        this.chosenColor = chosenColor;
    }

    public void setChosenModel(String chosenModel) {
        this.chosenModel = chosenModel;
    }

    public void setChosenSize(String chosenSize) {
        this.chosenSize = chosenSize;
    }

    public void setCommoditySpecsUid(String commoditySpecsUid) {
        this.commoditySpecsUid = commoditySpecsUid;
    }

    public void setDeliveryFee(float deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setStrikePrice(float strikePrice) {
        this.strikePrice = strikePrice;
    }

    public int getQuantity() {
        return quantity;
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

    public float getDeliveryFee() {
        return deliveryFee;
    }

    public String getBrand() {
        return brand;
    }

    public String getChosenBarcode() {
        return chosenBarcode;
    }

    public String getChosenModel() {
        return chosenModel;
    }

    public String getCommoditySpecsUid() {
        return commoditySpecsUid;
    }

    /**
     * Positional setter for twelve fields, including title, coverUrl and marketPrice inherited
     * from BaseCommodity. uid and createdTime are left unchanged. The parameters do not follow the
     * field order, with marketPrice near the end. Five String parameters run in a row (brand,
     * title, coverUrl, chosenBarcode, chosenModel), so a swapped pair still compiles.
     */
    public void build(int quantity, float strikePrice, String chosenColor, String chosenSize, float deliveryFee, String brand, String title, String coverUrl, String chosenBarcode, String chosenModel, float marketPrice, String commoditySpecsUid) {
        this.quantity = quantity;
        this.strikePrice = strikePrice;
        this.marketPrice = marketPrice;
        this.chosenColor = chosenColor;
        this.chosenSize = chosenSize;
        this.deliveryFee = deliveryFee;
        this.brand = brand;
        this.title = title;
        this.coverUrl = coverUrl;
        this.chosenBarcode = chosenBarcode;
        this.chosenModel = chosenModel;
        this.commoditySpecsUid = commoditySpecsUid;
    }
}
