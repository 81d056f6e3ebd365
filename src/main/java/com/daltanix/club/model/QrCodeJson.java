/*
 * Carries an account's profile UID and phone number, with generated setters and getters but no
 * toString.
 */
package com.daltanix.club.model;

import com.daltanix.club.model.base.BaseModel;

import lombok.Getter;
import lombok.Setter;

@Setter
public class QrCodeJson extends BaseModel {

    @Getter
    private String accountProfileUid;
    @Getter
    private String accountPhoneNumber;
}
