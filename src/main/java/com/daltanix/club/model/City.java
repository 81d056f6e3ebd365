/*
 * A region entry that adds to BaseRegionModel the uid of the province it belongs to.
 */
package com.daltanix.club.model;

import com.daltanix.club.model.base.BaseRegionModel;

public class City extends BaseRegionModel {

    /**
     * Stored only as a uid string; no Province object is kept here.
     */
    private String provinceUid;

    public void setProvinceUid(String provinceUid) {
        this.provinceUid = provinceUid;
    }

    public String getProvinceUid() {
        return provinceUid;
    }

}
