/*
 * One entry of a tracking history: area code and name, the message text, two time strings and a
 * raw status code. getTrackingStateEnum turns the status string into a TrackingStateEnum constant,
 * and toString prints every field.
 */
package com.daltanix.club.model;

import com.daltanix.club.enumpkg.TrackingStateEnum;

public class TrackingInfo {
    private String areaCode;
    private String areaName;
    private String context;
    private String ftime;
    private String status;
    private String time;

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setFtime(String ftime) {
        this.ftime = ftime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "TrackingInfo(ftime=" + this.getFtime() + ", areaCode=" + this.getAreaCode() + ", areaName=" + this.getAreaName() + ", context=" + this.getContext() + ", time=" + this.getTime() + ", status=" + this.getStatus() + ")";
    }

    public String getFtime() {
        return ftime;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getContext() {
        return context;
    }

    public String getTime() {
        return time;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Scans TrackingStateEnum.values() in declaration order and returns the first constant whose
     * getState() equals status. The result is null when nothing matches. That includes a null
     * status, because equals with a null argument returns false. Callers must handle the null
     * result.
     */
    public TrackingStateEnum getTrackingStateEnum() {
        TrackingStateEnum trackingStateEnum = null;
        for (TrackingStateEnum value : TrackingStateEnum.values())
            if (value.getState().equals(status)) {
                trackingStateEnum = value;
                break;
            }
        return trackingStateEnum;
    }
}
