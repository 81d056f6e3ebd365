package com.daltanix.club.model.base;

import lombok.Getter;
import lombok.Setter;

/**
 * A province, city, county or town: its uid and name.
 */
@Getter
@Setter
public class BaseRegionModel extends BaseModel {
    private String name;
}
