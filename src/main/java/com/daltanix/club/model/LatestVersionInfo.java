/*
 * Holds one release's name, integer code, change log, resource file name and a force-upgrade flag,
 * with a generated setter and getter for each.
 */
package com.daltanix.club.model;

import com.daltanix.club.model.base.BaseModel;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@Setter
public class LatestVersionInfo extends BaseModel {

    @Getter
    private String name;
    @Getter
    private int code;
    @Getter
    private String changeLog;
    @Getter
    private String resourceFileName;
    @Getter
    private boolean forceUpgrade;
}
