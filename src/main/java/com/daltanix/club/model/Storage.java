/*
 * Carries only the sales, stock and total counters of an item, plus BaseModel's uid and creation
 * time, with no logic beyond accessors.
 */
package com.daltanix.club.model;

import com.daltanix.club.model.base.BaseModel;

public class Storage extends BaseModel {
    /**
     * Each count defaults to 0 and is set on its own.
     */
    private int salesVolume;
    private int stockAmount;
    private int totalAmount;

    public void setSalesVolume(int salesVolume) {
        this.salesVolume = salesVolume;
    }

    public void setStockAmount(int stockAmount) {
        this.stockAmount = stockAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getStockAmount() {
        return stockAmount;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public int getSalesVolume() {
        return salesVolume;
    }
}
