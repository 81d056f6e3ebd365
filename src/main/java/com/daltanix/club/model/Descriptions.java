package com.daltanix.club.model;

import com.daltanix.club.model.base.BaseModel;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * One part of a commodity's detailed description: a text, or an image URL when type is IMAGE.
 */
@Getter
@Setter
@ToString
public class Descriptions extends BaseModel {
    private String type;
    private String content;
    private int sortNumber;
}
