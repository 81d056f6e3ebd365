/*
 * Payment request for Alipay. It carries the order numbers being paid, subject and body text, a
 * goods type code and a BigDecimal total.
 */
package com.daltanix.club.model.requestbody;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class AlipayRequestBody implements Serializable {
    private String body;
    /**
     * A plain int code whose values are given no meaning here.
     */
    private int goodsType;
    private List<String> orderNumbers;
    private String subject;
    /**
     * BigDecimal keeps the decimal amount exact, unlike the float prices on the commodity models.
     */
    private BigDecimal totalAmount;

    public void setBody(String body) {
        this.body = body;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public void setOrderNumbers(List<String> orderNumbers) {
        this.orderNumbers = orderNumbers;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public List<String> getOrderNumbers() {
        return orderNumbers;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public String getBody() {
        return body;
    }

    public String getSubject() {
        return subject;
    }

    public int getGoodsType() {
        return goodsType;
    }
}
