/*
 * Holds one delivery charge as a float amount together with a type string.
 */
package com.daltanix.club.model;

import com.daltanix.club.model.base.BaseModel;

public class DeliveryFee extends BaseModel {

    /**
     * A float, so amounts are subject to binary rounding when they are added or compared.
     */
    private float fee;

    private String type;

    public void setFee(float fee) {
        this.fee = fee;
    }

    public void setType(String type) {
        this.type = type;
    }

    public float getFee() {
        return fee;
    }

    public String getType() {
        return type;
    }

}
