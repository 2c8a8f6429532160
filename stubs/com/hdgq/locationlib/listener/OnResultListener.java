package com.hdgq.locationlib.listener;

/**
 * Part of the location SDK replacement (see LocationOpenApi): the answer to one call.
 */
public interface OnResultListener {

    void onSuccess();

    void onFailure(String code, String msg);
}
