/*
 * Selectable wrapper around a Cart that also carries a chosenCommodity flag and a list of wrapped
 * shopping-cart commodities.
 */
package com.daltanix.club.bo;

import com.daltanix.club.model.Cart;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class CartBO extends BaseSelectedBO<Cart>{
    private boolean chosenCommodity;
    private List<ShoppingcartCommodityBO> shoppingcartCommodityBOList;

    public CartBO() {
    }

    public CartBO(Cart cart) {
        super(cart);
    }
}
