// Stand-in for the Getui push SDK's GTNotificationMessage; written from this app's calls.
package com.igexin.sdk.message;

/** A notification shown (or clicked) in the status bar. */
public class GTNotificationMessage extends GTPushMessage {
    private final String taskId, messageId, title, content;

    public GTNotificationMessage(String taskId, String messageId, String title, String content,
                                 String appid, String clientId, String pkgName) {
        super(appid, clientId, pkgName);
        this.taskId = taskId;
        this.messageId = messageId;
        this.title = title;
        this.content = content;
    }

    public String getTaskId() { return taskId; }
    public String getMessageId() { return messageId; }
    public String getTitle() { return title; }
    public String getContent() { return content; }
}
