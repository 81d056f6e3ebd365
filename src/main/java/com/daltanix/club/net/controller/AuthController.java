/*
 * Wraps the login, verification-code, account and invite endpoints as static calls that subscribe
 * at once through BaseController.composeResult and report back only through the given consumers.
 * All but two of the calls use the default error handler.
 */
package com.daltanix.club.net.controller;

import com.daltanix.club.dto.MemberProfileDTO;
import com.daltanix.club.model.InviteResult;
import com.daltanix.club.model.MemberIntro;
import com.daltanix.club.model.QrCodeJson;

import io.reactivex.functions.Consumer;

public class AuthController extends BaseController {
    public static void login(String phoneNumber, String verificationCode, Consumer<MemberProfileDTO> successObservable) {
        // The phone number and code are sent as given, with no local checks, and the member
        // profile reaches the consumer only when the response code passes ResponseTransformer.
        composeResult(getApiService().login(phoneNumber, verificationCode), successObservable);
    }

    public static void logout() {
        // This uses the overload with no success callback, so the caller cannot tell when logout
        // finishes, but an auth-failure code still triggers the close broadcast.
        composeResult(getApiService().logout());
    }

    public static void requestKaptchaVerificationCode(String phoneNumber, Consumer<Object> successObservable) {
        composeResult(getApiService().getKaptchaVerificationCode(phoneNumber), successObservable);
    }

    public static void verifyKaptchaVerificationCode(String kaptchaVerificationCode, Consumer<Object> successObservable) {
        composeResult(getApiService().verifyKaptchaVerificationCode(kaptchaVerificationCode), successObservable);
    }

    public static void requestAccountInfo(Consumer<MemberProfileDTO> successObservable) {
        composeResult(getApiService().requestAccountInfo(), successObservable);
    }

    public static void requestIsRegist(String phoneNumber, Consumer<Object> successObservable) {
        composeResult(getApiService().requestIsRegist(phoneNumber), successObservable);
    }

    public static void requestMemberIntro(Consumer<MemberIntro> successObservable) {
        composeResult(getApiService().getMemberIntroByToken(), successObservable);
    }

    public static void requestQrcodeJson(String url, Consumer<QrCodeJson> successObservable) {
        composeResult(getApiService().requestQrcodeJson(url), successObservable);
    }

    public static void inviteByPhoneNumber(String phoneNumber, Consumer<InviteResult> successObservable, Consumer<Throwable> throwableConsumer) {
        // The caller's throwable consumer replaces the default handler, so for this call no toast
        // is shown and no close broadcast is sent unless the caller does it.
        composeResult(getApiService().inviteByPhoneNumber(phoneNumber), successObservable, throwableConsumer);
    }
}
