/*
 * Refund request for one order line. It holds the order number and commodity uid, a refund type,
 * reason, description, delivery status, refund amount and a list of local files.
 */
package com.daltanix.club.model.requestbody;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class RefundRequestBody implements Serializable {

    /**
     * deliveryStatus and type are free strings, and nothing here validates them.
     */
    private String deliveryStatus;
    private String description;
    /**
     * java.io.File only names paths. Serializing this object writes the paths, not the file
     * contents.
     */
    private List<File> files;
    private String orderCommodityUid;
    private String orderNumber;
    private String reason;
    /**
     * A float amount that nothing here checks against what was paid.
     */
    private float refundAmount;
    private String type;

    public void setDeliveryStatus(String deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFiles(List<File> files) {
        this.files = files;
    }

    public void setOrderCommodityUid(String orderCommodityUid) {
        this.orderCommodityUid = orderCommodityUid;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRefundAmount(float refundAmount) {
        this.refundAmount = refundAmount;
    }

    public void setType(String type) {
        this.type = type;
    }


    public List<File> getFiles() {
        return files;
    }

    public String getType() {
        return type;
    }

    public String getDeliveryStatus() {
        return deliveryStatus;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getOrderCommodityUid() {
        return orderCommodityUid;
    }

    public String getReason() {
        return reason;
    }

    public float getRefundAmount() {
        return refundAmount;
    }

    public String getDescription() {
        return description;
    }
}
