// Stand-in for the Getui push SDK's PushManager; written from this app's calls. It contacts nothing.
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

/**
 * Records what the app registers and binds. On registerPushIntentService it makes an instance of
 * the registered class and hands it this install's client id once, as the real service would.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private final String clientId = UUID.randomUUID().toString().replace("-", "");
    private Class<? extends PushService> pushServiceClass;
    private Class<? extends GTIntentService> intentServiceClass;
    private String boundAlias;

    private PushManager() {
    }

    public static PushManager getInstance() { return INSTANCE; }

    public void initialize(Context context, Class<? extends PushService> userServiceClass) {
        pushServiceClass = userServiceClass;
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        intentServiceClass = serviceClass;
        if (serviceClass == null) return;
        try {
            serviceClass.getDeclaredConstructor().newInstance().onReceiveClientId(context, clientId);
        } catch (Exception e) {
            Log.w("PushManager", "could not deliver the client id to " + serviceClass.getName(), e);
        }
    }

    public boolean bindAlias(Context context, String alias) {
        boundAlias = alias;
        return true;
    }

    /** Unbinds alias if it is the bound one. */
    public boolean unBindAlias(Context context, String alias, boolean isSelf) {
        if (alias != null && alias.equals(boundAlias)) boundAlias = null;
        return true;
    }

    public String getClientid(Context context) { return clientId; }
    public String getBoundAlias() { return boundAlias; }
    public Class<? extends PushService> getPushServiceClass() { return pushServiceClass; }
    public Class<? extends GTIntentService> getIntentServiceClass() { return intentServiceClass; }
}
