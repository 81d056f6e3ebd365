/*
 * Holds one delivery address with the receiver's name and phone number, plus a defaultable marker.
 */
package com.daltanix.club.model;

import com.daltanix.club.model.base.BaseModel;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@ToString
public class MemberAddress extends BaseModel {

    @Getter
    private String receiverPhoneNumber;
    @Getter
    private String receiverName;
    @Getter
    private String address;
    /**
     * Kept as a String rather than a boolean, so callers compare text.
     */
    @Getter
    private String defaultable;
}
