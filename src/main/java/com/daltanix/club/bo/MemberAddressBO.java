/*
 * Selectable wrapper around a MemberAddress; the checked flag starts false with either
 * constructor.
 */
package com.daltanix.club.bo;

import com.daltanix.club.model.MemberAddress;

public class MemberAddressBO extends BaseSelectedBO<MemberAddress> {
    public MemberAddressBO() {
    }

    public MemberAddressBO(MemberAddress memberAddress) {
        super(memberAddress);
    }
}
