package com.mpaas.nebula.adapter.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the mPaaS Nebula H5 container, which is not rebuilt here. It keeps the JSAPI
 * plug-ins registered, by action, and the H5 app last asked for; it draws no page.
 */
public final class MPNebula {

    /**
     * Class name of the plug-in registered for each action.
     */
    public static final Map<String, String> registeredPlugins = new ConcurrentHashMap<>();

    /**
     * Id of the H5 app last asked for, or null.
     */
    public static volatile String startedAppId;

    private MPNebula() {
    }

    /**
     * bundleName and scope are dropped here, whereas Nebula keeps them in the plug-in's
     * registration.
     */
    public static void registerH5Plugin(String className, String bundleName, String scope, String[] actions) {
        for (String action : actions) {
            registeredPlugins.put(action, className);
        }
    }

    public static void startApp(String appId) {
        startedAppId = appId;
    }
}
