/*
 * Holds what is given away with a commodity: a membership card type and a number of points.
 */
package com.daltanix.club.model;

import com.daltanix.club.model.base.BaseModel;

public class Gift extends BaseModel {

    private String membershipCardType;
    /**
     * Defaults to 0 when it is not set, so an unset gift and a gift of zero points look the same.
     */
    private int points;

    public void setMembershipCardType(String membershipCardType) {
        this.membershipCardType = membershipCardType;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public String getMembershipCardType() {
        return membershipCardType;
    }

    public int getPoints() {
        return points;
    }

}
