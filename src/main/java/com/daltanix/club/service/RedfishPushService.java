/*
 * Declares an app-owned subclass of the push SDK's PushService that adds nothing.
 */
package com.daltanix.club.service;

import com.igexin.sdk.PushService;

public class RedfishPushService extends PushService {
}
