/*
 * Holds a single href string, with a generated setter, getter and toString.
 */
package com.daltanix.club.model;

import com.daltanix.club.model.base.BaseModel;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@ToString
public class SavedResult extends BaseModel {

    @Getter
    private String href;
}
