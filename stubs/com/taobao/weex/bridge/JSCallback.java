package com.taobao.weex.bridge;

/**
 * Part of the weex engine stand-in (see WXSDKEngine): takes a module's answer back to the page.
 */
public interface JSCallback {

    /**
     * Weex's JSCallback also has invokeAndKeepAlive; this stub has only invoke.
     */
    void invoke(Object data);
}
