/*
 * A region entry that adds to BaseRegionModel the uid of the city it belongs to.
 */
package com.daltanix.club.model;

import com.daltanix.club.model.base.BaseRegionModel;

public class County extends BaseRegionModel {

    /**
     * Stored only as a uid string; no City object is kept here.
     */
    private String cityUid;

    public void setCityUid(String cityUid) {
        this.cityUid = cityUid;
    }

    public String getCityUid() {
        return cityUid;
    }

}
