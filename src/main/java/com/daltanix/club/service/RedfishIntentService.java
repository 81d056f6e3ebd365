/*
 * Logs each callback the push SDK delivers to this intent service and does nothing else with it:
 * process id, client id, message payload, online state, command results and notifications.
 */
package com.daltanix.club.service;

import android.content.Context;

import com.daltanix.club.util.LogUtils;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Receives what the push service delivers and hands it to the log.
 */
public class RedfishIntentService extends GTIntentService {
    @Override
    public void onReceiveServicePid(Context context, int pid) {
        LogUtils.e("push pid", String.valueOf(pid));
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        LogUtils.e("push clientId", clientId);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage message) {
        // The payload bytes are decoded with the platform's default charset.
        LogUtils.e("push message", new String(message.getPayload()));
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        LogUtils.e("push online", String.valueOf(online));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        // Only the command's action code is logged; the rest of the result is dropped.
        LogUtils.e("push command", String.valueOf(cmdMessage.getAction()));
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage message) {
        LogUtils.e("push notification", message.getTitle());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage message) {
        LogUtils.e("push clicked", message.getTitle());
    }
}
