/*
 * Describes one share target by an int icon resource, a display name and a ShareTypeEnum; it is
 * built through the constructor and, unlike the other models, does not extend BaseModel.
 */
package com.daltanix.club.model;

import com.daltanix.club.enumpkg.ShareTypeEnum;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class PlatformInfo {

    private int iconRes;
    private String name;
    private ShareTypeEnum shareType;

    public PlatformInfo(int iconRes, String name, ShareTypeEnum shareType) {
        this.iconRes = iconRes;
        this.name = name;
        this.shareType = shareType;
    }
}
