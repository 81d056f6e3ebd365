/*
 * Profile payload that extends BaseModel with a token, an href string, QR code data, the account
 * profile and the account privileges, all with Lombok getters, setters and toString.
 */
package com.daltanix.club.dto;

import com.daltanix.club.model.AccountPrivilege;
import com.daltanix.club.model.AccountProfile;
import com.daltanix.club.model.QrCodeJson;
import com.daltanix.club.model.base.BaseModel;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@Getter
@Setter
public class MemberProfileDTO extends BaseModel {
    private String token;
    private String href;
    private QrCodeJson qrCodeJson;
    private AccountProfile accountProfile;
    private AccountPrivilege accountPrivilege;
}
