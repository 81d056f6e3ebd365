/*
 * Holds one shipment's tracking record: carrier code and name, the order item and member it
 * belongs to, the tracking number, a numeric status, and the list of tracking entries. It is a
 * plain holder with no logic.
 */
package com.daltanix.club.model;

import com.daltanix.club.model.base.BaseModel;

import java.util.List;

public class ExpressesInfo extends BaseModel {

    private String companyCode;
    private String companyName;
    /**
     * Links this shipment to one order item by uid string, not by object reference.
     */
    private String orderCommodityUid;
    private String memberProfileUid;
    private String trackingNumber;
    /**
     * An int that defaults to 0, so an unset status cannot be told apart from a status of 0.
     */
    private int status;
    /**
     * Null until it is set, and the getter returns this same reference, so callers must check for
     * null before reading the entries.
     */
    private List<TrackingInfo> trackingInfo;

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setMemberProfileUid(String memberProfileUid) {
        this.memberProfileUid = memberProfileUid;
    }

    public void setOrderCommodityUid(String orderCommodityUid) {
        this.orderCommodityUid = orderCommodityUid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTrackingInfo(List<TrackingInfo> trackingInfo) {
        this.trackingInfo = trackingInfo;
    }

    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }

    public String toString() {
        // Also prints the whole trackingInfo list, so the output grows with each tracking entry.
        return "ExpressesInfo(companyCode=" + this.getCompanyCode() + ", companyName=" + this.getCompanyName() + ", orderCommodityUid=" + this.getOrderCommodityUid() + ", memberProfileUid=" + this.getMemberProfileUid() + ", trackingNumber=" + this.getTrackingNumber() + ", status=" + this.getStatus() + ", trackingInfo=" + this.getTrackingInfo() + ")";
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getOrderCommodityUid() {
        return orderCommodityUid;
    }

    public String getMemberProfileUid() {
        return memberProfileUid;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public int getStatus() {
        return status;
    }

    public List<TrackingInfo> getTrackingInfo() {
        return trackingInfo;
    }

}
