/*
 * Holds a set of float prices named gold, silver, market, normal and cost, with generated getters,
 * setters and toString.
 */
package com.daltanix.club.model;

import com.daltanix.club.model.base.BaseModel;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@ToString
public class Prices extends BaseModel {

    @Getter
    private float gold;
    @Getter
    private float silver;
    @Getter
    private float market;//商场价格
    @Getter
    private float normal;//普通价
    @Getter
    private float cost;//成本价
}
