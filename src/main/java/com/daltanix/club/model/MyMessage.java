/*
 * Holds one account message with title, content, id, a long update time and a viewed marker kept
 * as a string.
 */
package com.daltanix.club.model;

import com.daltanix.club.model.base.BaseModel;

import lombok.Getter;
import lombok.Setter;

@Setter
public class MyMessage extends BaseModel {

    @Getter
    private String content;
    @Getter
    private String id;
    @Getter
    private String accountProfileUid;
    @Getter
    private String title;
    @Getter
    private long updatedTime;
    @Getter
    private String viewed;
}
