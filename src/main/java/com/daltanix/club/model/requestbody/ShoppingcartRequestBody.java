/*
 * Add-to-cart payload: the inherited shopping fields plus a commodity detail uid and the supplier
 * name and uid. Unlike ShoppingcartCommodity, it has no status and no copy method.
 */
package com.daltanix.club.model.requestbody;

import com.daltanix.club.model.base.BaseCommodityForShopping;

public class ShoppingcartRequestBody extends BaseCommodityForShopping {

    private String commodityDetailUid;
    private String supplier;
    private String supplierUid;

    public void setCommodityDetailUid(String commodityDetailUid) {
        this.commodityDetailUid = commodityDetailUid;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public void setSupplierUid(String supplierUid) {
        this.supplierUid = supplierUid;
    }

    public String getSupplierUid() {
        return supplierUid;
    }

    public String getSupplier() {
        return supplier;
    }

    public String getCommodityDetailUid() {
        return commodityDetailUid;
    }
}
