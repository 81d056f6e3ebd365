// Stand-in for the Getui push SDK's GTTransmitMessage; written from this app's calls.
package com.igexin.sdk.message;

/** A pass-through message: the payload bytes the server sent. */
public class GTTransmitMessage extends GTPushMessage {
    private final String taskId, messageId, payloadId;
    private final byte[] payload;

    public GTTransmitMessage(String taskId, String messageId, String payloadId, byte[] payload,
                             String appid, String clientId, String pkgName) {
        super(appid, clientId, pkgName);
        this.taskId = taskId;
        this.messageId = messageId;
        this.payloadId = payloadId;
        this.payload = payload;
    }

    public String getTaskId() { return taskId; }
    public String getMessageId() { return messageId; }
    public String getPayloadId() { return payloadId; }
    public byte[] getPayload() { return payload; }
}
