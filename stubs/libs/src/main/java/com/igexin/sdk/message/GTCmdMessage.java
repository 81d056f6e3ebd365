// Stand-in for the Getui push SDK's GTCmdMessage; written from this app's calls.
package com.igexin.sdk.message;

/** The outcome of a command such as binding an alias; action tells which command. */
public class GTCmdMessage extends GTPushMessage {
    private final int action;

    public GTCmdMessage(int action, String appid, String clientId, String pkgName) {
        super(appid, clientId, pkgName);
        this.action = action;
    }

    public int getAction() { return action; }
}
