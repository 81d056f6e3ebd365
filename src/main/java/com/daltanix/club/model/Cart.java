/*
 * Groups one supplier's cart entries: the supplier name and uid, plus the list of
 * ShoppingcartCommodity items. Only the list field carries an explicit Gson name; the other fields
 * use their own names.
 */
package com.daltanix.club.model;

import com.google.gson.annotations.SerializedName;
import com.daltanix.club.model.base.BaseModel;

import java.util.List;

public class Cart extends BaseModel {
    private String supplier;
    private String supplierUid;
    /**
     * Gson maps the JSON key "commodities" to this field. Renaming the Java field does not affect
     * parsing, but changing the annotation value does.
     */
    @SerializedName("commodities")
    private List<ShoppingcartCommodity> shoppingcartCommodityList;

    public void setShoppingcartCommodityList(List<ShoppingcartCommodity> shoppingcartCommodityList) {
        this.shoppingcartCommodityList = shoppingcartCommodityList;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public void setSupplierUid(String supplierUid) {
        this.supplierUid = supplierUid;
    }

    public String toString() {
        // Prints the list through its own toString, so a large cart produces a long string.
        return "Cart(supplier=" + this.getSupplier() + ", supplierUid=" + this.getSupplierUid() + ", shoppingcartCommodityList=" + this.getShoppingcartCommodityList() + ")";
    }

    public String getSupplier() {
        return supplier;
    }

    public String getSupplierUid() {
        return supplierUid;
    }

    public List<ShoppingcartCommodity> getShoppingcartCommodityList() {
        return shoppingcartCommodityList;
    }
}
