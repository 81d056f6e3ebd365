/*
 * Serializable wrapper for a list of order numbers. The setter stores the given list reference and
 * the getter returns that same reference, with no copy.
 */
package com.daltanix.club.model;

import java.io.Serializable;
import java.util.List;

public class UidsData implements Serializable {
    private List<String> orderNumbers;

    public void setOrderNumbers(List<String> orderNumbers) {
        this.orderNumbers = orderNumbers;
    }

    public List<String> getOrderNumbers() {
        return orderNumbers;
    }
}
