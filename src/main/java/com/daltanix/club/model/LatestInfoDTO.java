/*
 * Holds the latest version info, a Protocol value and a CondolenceTheme as one object with plain
 * setters and getters. Any of the three parts may be null if it was never set, so callers must
 * check each one before use.
 */
package com.daltanix.club.model;

/**
 * 版本返回信息
 * Not a BaseModel. Groups the latest version, scheme and condolence style returned together.
 */
public class LatestInfoDTO {
    private LatestVersionInfo latestVersion;
    /**
     * The field is named scheme but holds a Protocol. Its setter and getter follow the field name,
     * not the type.
     */
    private Protocol scheme;
    /**
     * Holds the switch and expiry time from CondolenceTheme under the name condolenceStyle.
     */
    private CondolenceTheme condolenceStyle;

    public void setCondolenceStyle(CondolenceTheme condolenceStyle) {
        this.condolenceStyle = condolenceStyle;
    }

    public void setLatestVersion(LatestVersionInfo latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void setScheme(Protocol scheme) {
        this.scheme = scheme;
    }

    public String toString() {
        return "LatestInfoDTO(latestVersion=" + this.getLatestVersion() + ", scheme=" + this.getScheme() + ", condolenceStyle=" + this.getCondolenceStyle() + ")";
    }

    public LatestVersionInfo getLatestVersion() {
        return latestVersion;
    }

    public Protocol getScheme() {
        return scheme;
    }

    public CondolenceTheme getCondolenceStyle() {
        return condolenceStyle;
    }

}
