/*
 * Carries a single flag saying whether HTTPS is enabled, with a generated getter, setter and
 * toString.
 */
package com.daltanix.club.model;

import com.daltanix.club.model.base.BaseModel;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@ToString
public class Protocol extends BaseModel {

    @Getter
    private boolean enableHttps;
}
