/*
 * Region record that links a town to its parent county through countyUid, the only field it adds.
 */
package com.daltanix.club.model;

import com.daltanix.club.model.base.BaseRegionModel;

public class Town extends BaseRegionModel {
    private String countyUid;

    public void setCountyUid(String countyUid) {
        this.countyUid = countyUid;
    }

    public String getCountyUid() {
        return countyUid;
    }
}
