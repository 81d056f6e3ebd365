/*
 * Payment request for WeChat Pay, carrying the order numbers, a body text and a total fee.
 */
package com.daltanix.club.model.requestbody;

import java.io.Serializable;
import java.util.List;

public class WeChatPayRequestBody implements Serializable {

    private String body;
    private List<String> orderNumbers;
    /**
     * An int, unlike the BigDecimal total of the Alipay request body. This class does not set its
     * unit.
     */
    private int totalFee;

    public void setBody(String body) {
        this.body = body;
    }

    public void setOrderNumbers(List<String> orderNumbers) {
        this.orderNumbers = orderNumbers;
    }

    public void setTotalFee(int totalFee) {
        this.totalFee = totalFee;
    }

    public List<String> getOrderNumbers() {
        return orderNumbers;
    }

    public int getTotalFee() {
        return totalFee;
    }

    public String getBody() {
        return body;
    }
}
