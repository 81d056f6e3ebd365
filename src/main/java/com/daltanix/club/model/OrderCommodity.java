/*
 * Extends a shopping-cart commodity with what an order line adds: its cart UID, a refunded marker,
 * a refund status and the chosen brand. Its getters are generated, while its setters are written
 * out by hand.
 */
package com.daltanix.club.model;

import lombok.Getter;

public class OrderCommodity extends ShoppingcartCommodity {

    @Getter
    private String shoppingCartUid;
    @Getter
    private String refunded;//是否已退款
    @Getter
    private String refundStatus; //退款状态
    @Getter
    private String chosenBrand;//所选品牌

    public void setShoppingCartUid(String shoppingCartUid) {
        this.shoppingCartUid = shoppingCartUid;
    }

    public void setRefunded(String refunded) {
        this.refunded = refunded;
    }


    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public void setChosenBrand(String chosenBrand) {
        this.chosenBrand = chosenBrand;
    }
    
}
