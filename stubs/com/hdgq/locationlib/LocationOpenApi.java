/*
 * Keeps static state shared by every caller. The ready flag comes from the last init, and the
 * located set holds notes keyed by shipping note number and serial number joined with "/". start
 * and stop check every note before changing any, so a batch is recorded or removed whole. stop
 * does not consult ready.
 */
package com.hdgq.locationlib;

import android.content.Context;
import android.text.TextUtils;

import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;

import java.util.HashSet;
import java.util.Set;

/**
 * Replacement for the freight platform's location SDK, whose server can't be had here. init is
 * ready once given all four credentials; start records shipping notes as being located and stop
 * removes them, refusing what the platform would refuse. No position is taken or reported.
 */
public final class LocationOpenApi {

    private static boolean ready;
    private static final Set<String> locatedNotes = new HashSet<>();

    private LocationOpenApi() {
    }

    public static synchronized void init(Context context, String appId, String appSecurity,
                                         String enterpriseSenderCode, String environment, OnResultListener listener) {
        ready = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSecurity)
                && !TextUtils.isEmpty(enterpriseSenderCode) && !TextUtils.isEmpty(environment);
        if (ready) {
            listener.onSuccess();
        } else {
            listener.onFailure("INIT_FAILED", "appId, appSecurity, enterpriseSenderCode and environment are all needed");
        }
    }

    public static synchronized void start(Context context, ShippingNoteInfo[] infos, OnResultListener listener) {
        if (!ready) {
            listener.onFailure("NOT_INITIALIZED", "init has not succeeded");
            return;
        }
        for (ShippingNoteInfo info : infos) {
            if (TextUtils.isEmpty(info.getShippingNoteNumber()) || TextUtils.isEmpty(info.getSerialNumber())) {
                listener.onFailure("INVALID_NOTE", "a shipping note needs its shipping note number and serial number");
                return;
            }
        }
        for (ShippingNoteInfo info : infos) {
            locatedNotes.add(key(info));
        }
        listener.onSuccess();
    }

    public static synchronized void stop(Context context, ShippingNoteInfo[] infos, OnResultListener listener) {
        for (ShippingNoteInfo info : infos) {
            if (!locatedNotes.contains(key(info))) {
                listener.onFailure("NOT_STARTED", "shipping note " + info.getShippingNoteNumber() + " is not being located");
                return;
            }
        }
        for (ShippingNoteInfo info : infos) {
            locatedNotes.remove(key(info));
        }
        listener.onSuccess();
    }

    private static String key(ShippingNoteInfo info) {
        return info.getShippingNoteNumber() + "/" + info.getSerialNumber();
    }
}
