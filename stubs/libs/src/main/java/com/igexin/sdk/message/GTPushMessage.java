// Stand-in for the Getui push SDK's message base class; written from this app's calls.
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTPushMessage implements Serializable {
    private final String appid, clientId, pkgName;

    public GTPushMessage(String appid, String clientId, String pkgName) {
        this.appid = appid;
        this.clientId = clientId;
        this.pkgName = pkgName;
    }

    public String getAppid() { return appid; }
    public String getClientId() { return clientId; }
    public String getPkgName() { return pkgName; }
}
