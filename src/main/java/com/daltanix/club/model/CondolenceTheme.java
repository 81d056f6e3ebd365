/*
 * Carries a switch that says whether the condolence look is enabled, together with an expiry time.
 * The class only stores the two values and does not compare the time against the clock.
 */
package com.daltanix.club.model;

import com.daltanix.club.model.base.BaseModel;

public class CondolenceTheme extends BaseModel {
    private boolean enableCondolence;
    /**
     * A long whose unit is not fixed by this class. It stays 0 when never set.
     */
    private long expiryTime;

    public void setEnableCondolence(boolean enableCondolence) {
        this.enableCondolence = enableCondolence;
    }

    public void setExpiryTime(long expiryTime) {
        this.expiryTime = expiryTime;
    }

    public String toString() {
        return "CondolenceTheme(enableCondolence=" + this.isEnableCondolence() + ", expiryTime=" + this.getExpiryTime() + ")";
    }

    public boolean isEnableCondolence() {
        // False by default, so an instance where this was never set reports the theme as disabled.
        return enableCondolence;
    }

    public long getExpiryTime() {
        return expiryTime;
    }
}
