/*
 * Holds one purchasable variant of a commodity: barcode, colour, size, an image URL, a Prices
 * object and three stock counters, plus the uid and creation time from BaseModel. Every member is
 * a plain accessor, so nothing is checked or derived here and callers own any consistency between
 * fields.
 */
package com.daltanix.club.model;

import com.daltanix.club.model.base.BaseModel;

public class Specs extends BaseModel {
    private String barcode;
    private String color;
    /**
     * A String rather than a boolean, and nothing in this class parses or restricts its value.
     */
    private String defaultable;
    private String imageUrl;
    private Prices prices;
    /**
     * salesVolume, stockAmount and totalAmount are independent ints that default to 0. No setter
     * relates one to another, so keeping stock within total is left to callers.
     */
    private int salesVolume;
    private String size;
    private int stockAmount;
    private int totalAmount;

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDefaultable(String defaultable) {
        this.defaultable = defaultable;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPrices(Prices prices) {
        this.prices = prices;
    }

    public void setSalesVolume(int salesVolume) {
        this.salesVolume = salesVolume;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setStockAmount(int stockAmount) {
        this.stockAmount = stockAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getDefaultable() {
        return defaultable;
    }

    public int getStockAmount() {
        return stockAmount;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public String getColor() {
        return color;
    }

    public int getSalesVolume() {
        return salesVolume;
    }

    public String getSize() {
        return size;
    }

    public String getBarcode() {
        return barcode;
    }

    public Prices getPrices() {
        return prices;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
