/*
 * Order submission payload. It carries the commodities ordered, the receiver address, invoice and
 * inviter references, the supplier pair, and delivery, market and final totals. Gson maps the
 * commodity list to the JSON key commodities. build fills only the supplier pair and every other
 * field comes through setters. No total is computed from the list here, so whoever fills this
 * object must keep the totals in step with the commodities.
 */
package com.daltanix.club.model.requestbody;

import com.google.gson.annotations.SerializedName;
import com.daltanix.club.model.OrderCommodity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class OrderRequestBody implements Serializable {


    /**
     * Pinned so Java serialization compares this value rather than an id computed from the class
     * structure. Adding or removing fields therefore does not by itself change the id.
     */
    private static final long serialVersionUID = -2325618925817774611L;

    private String inviterAccountProfileUid;
    private String memberInvoiceUid;
    /**
     * Gson reads and writes this list under the key commodities. Renaming the Java field leaves
     * the JSON unchanged, but editing the annotation changes the wire name.
     */
    @SerializedName("commodities")
    private List<OrderCommodity> orderCommodityList;
    private String receiverAddressUid;
    private String supplier;
    private String supplierUid;
    /**
     * A float, while both price totals are BigDecimal, so arithmetic that mixes them needs an
     * explicit conversion.
     */
    private float totalDeliveryFee;
    private BigDecimal totalMarketPrice;
    private BigDecimal totalPrice;

    public void setInviterAccountProfileUid(String inviterAccountProfileUid) {
        this.inviterAccountProfileUid = inviterAccountProfileUid;
    }

    public void setMemberInvoiceUid(String memberInvoiceUid) {
        this.memberInvoiceUid = memberInvoiceUid;
    }

    public void setOrderCommodityList(List<OrderCommodity> orderCommodityList) {
        this.orderCommodityList = orderCommodityList;
    }

    public void setReceiverAddressUid(String receiverAddressUid) {
        this.receiverAddressUid = receiverAddressUid;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public void setSupplierUid(String supplierUid) {
        this.supplierUid = supplierUid;
    }

    public void setTotalDeliveryFee(float totalDeliveryFee) {
        this.totalDeliveryFee = totalDeliveryFee;
    }

    public void setTotalMarketPrice(BigDecimal totalMarketPrice) {
        this.totalMarketPrice = totalMarketPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public BigDecimal getTotalMarketPrice() {
        return totalMarketPrice;
    }

    public float getTotalDeliveryFee() {
        return totalDeliveryFee;
    }

    public String getReceiverAddressUid() {
        return receiverAddressUid;
    }

    public String getMemberInvoiceUid() {
        return memberInvoiceUid;
    }

    public String getSupplierUid() {
        return supplierUid;
    }

    public String getSupplier() {
        return supplier;
    }

    public String getInviterAccountProfileUid() {
        return inviterAccountProfileUid;
    }

    public List<OrderCommodity> getOrderCommodityList() {
        return orderCommodityList;
    }

    /**
     * Sets supplierUid, then supplier, in that argument order. Every other field is left
     * untouched.
     */
    public void build(String supplierUid, String supplier) {
        this.supplierUid = supplierUid;
        this.supplier = supplier;
    }
}
