/*
 * Describes one cover image: whether it is the default, its sort position, its type and its URL.
 */
package com.daltanix.club.model;

import com.daltanix.club.model.base.BaseModel;

public class Cover extends BaseModel {

    /**
     * Stored as a String rather than a boolean, so checks depend on the exact text the data
     * carries.
     */
    private String defaultable;
    /**
     * Defaults to 0 when it is not set, so an unset cover has the same position as one explicitly
     * set to 0.
     */
    private int sortNumber;
    private String type;
    private String url;

    public void setDefaultable(String defaultable) {
        this.defaultable = defaultable;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String toString() {
        return "Cover(defaultable=" + this.getDefaultable() + ", sortNumber=" + this.getSortNumber() + ", type=" + this.getType() + ", url=" + this.getUrl() + ")";
    }

    public String getDefaultable() {
        return defaultable;
    }

    public int getSortNumber() {
        return sortNumber;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

}
