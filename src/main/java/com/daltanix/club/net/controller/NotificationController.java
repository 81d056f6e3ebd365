package com.daltanix.club.net.controller;

/**
 * Sends SMS requests for three purposes, using the fire-and-forget composeResult, so callers get
 * no success callback and errors reach only the default handler.
 */
public class NotificationController extends BaseController {
    private static final String SMS_TARGET_LOGIN = "LOGIN_CONFIRMATION";
    private static final String SMS_REGISTRY_CONFIRMATION = "REGISTRY_CONFIRMATION";
    private static final String SMS_TARGET_REFUND = "COMMODITY_REFUNDED";

    public static void requestLoginVerificationCode(String phoneNumber) {
        // The login and registration codes send a null third argument, and only the refund SMS
        // fills it with a title.
        composeResult(getApiService().sendSms(phoneNumber, SMS_TARGET_LOGIN, null));
    }

    public static void requestRegistVerificationCode(String phoneNumber) {
        composeResult(getApiService().sendSms(phoneNumber, SMS_REGISTRY_CONFIRMATION, null));
    }

    public static void sendRefundSms(String phoneNumber, String title) {
        composeResult(getApiService().sendSms(phoneNumber, SMS_TARGET_REFUND, title));
    }
}
