/*
 * One-method interface, so tests pass lambdas.
 */
package com.alipay.mobile.h5container.api;

import com.alibaba.fastjson.JSONObject;

/**
 * Part of the Nebula H5 container stand-in (see MPNebula): takes a plug-in's answer back to the
 * page.
 */
public interface H5BridgeContext {

    void sendBridgeResult(JSONObject result);
}
