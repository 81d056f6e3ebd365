/*
 * Wraps the membership card and profile-name endpoints; the card calls return the updated
 * MemberProfileDTO.
 */
package com.daltanix.club.net.controller;

import com.daltanix.club.dto.MemberProfileDTO;

import io.reactivex.functions.Consumer;

public class MembershipController extends BaseController {

    public static void updateMembershipCardAccount(String target, String orderNumber, Consumer<MemberProfileDTO> successObservable, Consumer<Throwable> errorObservable) {
        // This is the only call here that takes a caller error consumer, which replaces the
        // default toast and auth-close handling.
        composeResult(getApiService().updateMembershipCardAccount(target, orderNumber), successObservable, errorObservable);
    }

    public static void prolongMembershipCard(String orderNumber, Consumer<MemberProfileDTO> successObservable) {
        composeResult(getApiService().prolongMembershipCard(orderNumber), successObservable);
    }

    public static void modifyProfileInfo(String uid, String name, Consumer<Object> successObservable) {
        composeResult(getApiService().modifyProfileInfo(uid, name), successObservable);
    }
}
