/*
 * onPrepare adds no actions unless a plug-in overrides it.
 */
package com.alipay.mobile.h5container.api;

/**
 * Part of the Nebula H5 container stand-in (see MPNebula): the base of a JSAPI plug-in. The
 * container creates the plug-in, lets it fill its filter, then hands it the page's calls.
 */
public abstract class H5SimplePlugin {

    public void onPrepare(H5EventFilter filter) {
    }

    /**
     * Returns true when the plug-in handled the call.
     */
    public abstract boolean handleEvent(H5Event event, H5BridgeContext context);
}
