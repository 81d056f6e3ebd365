/*
 * Selectable wrapper around a Commodity that adds nothing beyond the inherited model and checked
 * flag.
 */
package com.daltanix.club.bo;

import com.daltanix.club.model.Commodity;

public class CommodityBO extends BaseSelectedBO<Commodity> {
    public CommodityBO() {
    }

    public CommodityBO(Commodity commodity) {
        super(commodity);
    }
}
