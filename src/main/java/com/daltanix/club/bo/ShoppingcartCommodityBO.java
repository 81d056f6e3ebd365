/*
 * Selectable wrapper around a ShoppingcartCommodity; the no-argument constructor leaves the model
 * null until setModel is called.
 */
package com.daltanix.club.bo;

import com.daltanix.club.model.ShoppingcartCommodity;

public class ShoppingcartCommodityBO extends BaseSelectedBO<ShoppingcartCommodity>  {

    public ShoppingcartCommodityBO() {
    }

    public ShoppingcartCommodityBO(ShoppingcartCommodity shoppingcartCommodity) {
        super(shoppingcartCommodity);
    }

}
