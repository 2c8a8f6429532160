/*
 * Singleton wrapper around the PPS native SDK that gates every call behind two preference flags, a
 * one-time native library load and an init status. init must run first: it reads the flags, loads
 * "pps-jni" at most once per process and records a status code. The request methods reach the SDK
 * only when isReady holds, and they remember each returned token together with its caller label.
 * releaseResource drops one token, while recycle releases every token still outstanding, recycles
 * the SDK and resets the status so init can run again. Instance methods are synchronized on the
 * singleton, so token bookkeeping and status changes never interleave.
 */
package com.alipay.mobile.quinox.mtk.pps;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;

import com.alipay.mobile.quinox.log.Log;
import com.alipay.mobile.quinox.utils.SharedPreferenceUtil;
import com.mediatek.pps.CpuResource;
import com.mediatek.pps.GpuResource;
import com.mediatek.pps.IoResource;
import com.mediatek.pps.PPS;

import java.util.HashMap;
import java.util.Map;

/**
 * 调用PPS加速JNI库
 */
public final class PpsWrapper {

    /**
     * Static, so the load attempt is shared across the process and made only once; nativeLoaded
     * keeps the outcome for later calls.
     */
    private static boolean initAttempted;
    private static boolean nativeLoaded;

    public boolean enableSdk; // 允许使用PPS
    public boolean useSdk; // 是否调用SDK request/release

    /**
     * Codes set in this class: 2 before init and after recycle, 3 when the SDK is disabled by
     * preference, 1 when the library failed to load, 4 when PPS.init or its recycle threw, and
     * otherwise the value PPS.init returned; isReady requires 0.
     */
    private int status = 2; // init后的Pps对象状态

    /**
     * Keys are tokens from PPS.requireResource and values are caller labels, so recycle can
     * release and log any leftovers.
     */
    private final Map<String, String> tokens = new HashMap<>(); // token -> caller

    private PpsWrapper() {
    }

    public synchronized boolean isReady() {
        return nativeLoaded && status == 0
                && enableSdk && useSdk;
    }

    public synchronized int getStatus() {
        return status;
    }

    /**
     * Does its work only from status 2; any later call returns the stored status without rereading
     * preferences. With enable true and use false, the library loads and initSdk inits and then
     * recycles the SDK, but isReady stays false because useSdk is false.
     */
    public synchronized int init(Context context, boolean onlyForPids) {
        if (status != 2) {
            return status;
        }

        SharedPreferences sp =
                SharedPreferenceUtil.getInstance().getDefaultSharedPreference(context);
        enableSdk = sp.getBoolean("enable_mtk_pps_sdk", false);
        useSdk = sp.getBoolean("use_mtk_pps_sdk", false);

        // The native library is not loaded at all when enableSdk is false.
        status = enableSdk ?
                (loadNativeLibrary() ? initSdk(context, onlyForPids) : 1) : 3;

        Log.d("PpsWrapper", "pps init status = " + status + ", enableSdk: " + enableSdk + ", useSdk: " + useSdk);
        return status;
    }

    private int initSdk(Context context, boolean onlyForPids) {
        try {
            if (useSdk) {
                long timestamp = SystemClock.elapsedRealtime();
                final int result = PPS.init(context, onlyForPids);
                Log.d("PpsWrapper", "PPS SDK init time: " + (SystemClock.elapsedRealtime() - timestamp));
                return result;
            } else {
                final int result = PPS.init(context, onlyForPids);
                PPS.recycle();
                return result;
            }
        } catch (Throwable t) {
            Log.e("PpsWrapper", "init/recycle failed", t);
            return 4;
        }
    }

    /**
     * Touches the SDK only when the library is loaded, init has run and both flags are on; status
     * is reset to 2 in every case, so the next init call runs in full.
     */
    public synchronized void recycle() {
        Log.d("PpsWrapper", "recycle pps sdk");
        if (nativeLoaded && status != 2 &&
                enableSdk && useSdk) {
            long timestamp = SystemClock.elapsedRealtime();
            // Tokens still present here were requested without a matching releaseResource; each
            // one is logged with its caller and released, and a failure on one does not stop the
            // rest.
            if (!tokens.isEmpty()) {
                Log.e("PpsWrapper",
                        "request**Resource() and releaseResource() do not match, unreleased token size: " + tokens.size());

                for (Map.Entry<String, String> entry : tokens.entrySet()) {
                    final String token = entry.getKey();
                    Log.e("PpsWrapper", "unreleased token: " + token + ", from: " + entry.getValue());
                    try {
                        PPS.releaseResource(token);
                    } catch (Throwable t) {
                        Log.e("PpsWrapper", "fail release resource", t);
                    }
                }
                tokens.clear();
            }

            try {
                PPS.recycle();
            } catch (Throwable t) {
                Log.e("PpsWrapper", "recycle failed", t);
            }

            Log.d("PpsWrapper", "recycle pps sdk time: " + (SystemClock.elapsedRealtime() - timestamp));
        }
        status = 2;
    }

    /**
     * 支持多次调用PPS.requireResource时记录from
     */
    public synchronized String requestCpuResource(String from, int timeout) {
        // Returns null without touching the SDK when the library isn't loaded; if the library is
        // loaded but the wrapper isn't ready, the request is still logged and the result is null.
        if (!nativeLoaded) {
            return null;
        }

        String resourceToken = null;

        if (isReady()) {
            // The timeout is capped at 20000, so a request for 30000 becomes 20000 and one for
            // 5000 stays as it is; the capped value is also the one that gets logged.
            timeout = Math.min(timeout, 20000);
            CpuResource resource = new CpuResource.CpuResourceBuilder()
                    .setCpuLevel(0)
                    .setTimeout(timeout)
                    .create();
            resourceToken = PPS.requireResource(resource);
            // Entries are keyed by token, so one caller label may appear on several outstanding
            // entries.
            tokens.put(resourceToken, from);
        }

        Log.d("PpsWrapper", "request cpu resource, from: " + from + ", timeout: " + timeout
                + ", token: " + resourceToken);
        return resourceToken;
    }

    /**
     * Same gating, timeout cap and token bookkeeping as the CPU request, built with an IoResource
     * at level 0.
     */
    public synchronized String requestIoResource(String from, int timeout) {
        if (!nativeLoaded) {
            return null;
        }

        String resourceToken = null;
        if (isReady()) {
            timeout = Math.min(timeout, 20000);
            IoResource ioResource = new IoResource.IoResourceBuilder()
                    .setIoLevel(0)
                    .setTimeout(timeout)
                    .create();
            resourceToken = PPS.requireResource(ioResource);
            tokens.put(resourceToken, from);
        }

        Log.d("PpsWrapper", "request io resource, from: " + from + ", timeout: " + timeout
                + ", token: " + resourceToken);
        return resourceToken;
    }

    /**
     * Same gating, timeout cap and token bookkeeping as the CPU request, built with a GpuResource
     * at level 0.
     */
    public synchronized String requestGpuResource(String from, int timeout) {
        if (!nativeLoaded) {
            return null;
        }

        String resourceToken = null;
        if (isReady()) {
            timeout = Math.min(timeout, 20000);
            GpuResource gpuResource = new GpuResource.GpuResourceBuilder()
                    .setGpuLevel(0)
                    .setTimeout(timeout)
                    .create();
            resourceToken = PPS.requireResource(gpuResource);
            tokens.put(resourceToken, from);
        }

        Log.d("PpsWrapper", "request gpu resource, from: " + from + ", timeout: " + timeout
                + ", token: " + resourceToken);
        return resourceToken;
    }

    public synchronized void releaseResource(String resourceToken) {
        // A null token, such as one returned by a request that wasn't ready, is ignored, and so is
        // any call after recycle or with the flags off; the token leaves the map before the SDK
        // call.
        if (resourceToken != null && isReady()) {
            final String from = tokens.remove(resourceToken);
            Log.d("PpsWrapper", "release resourceToken: " + resourceToken + ", from: " + from);
            PPS.releaseResource(resourceToken);
        }
    }

    /**
     * Loads only on API level O_MR1 (27) or higher; the outcome, including a failure, is cached
     * after the first call, so an init that follows a recycle does not retry the load.
     */
    private static boolean loadNativeLibrary() {
        if (initAttempted) {
            return nativeLoaded;
        }
        initAttempted = true;

        boolean load = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;
        if (load) {
            try {
                long timestamp = SystemClock.elapsedRealtime();
                System.loadLibrary("pps-jni");
                Log.d("PpsWrapper", "load pps-jni time: " + (SystemClock.elapsedRealtime() - timestamp));
            } catch (Throwable t) {
                Log.e("PpsWrapper", "fail load pps-jni so");
                load = false;
            }
        }
        nativeLoaded = load;
        return nativeLoaded;
    }

    /**
     * Holder idiom: the private constructor runs once, when INSTANCE is first accessed.
     */
    public static final class InstanceHolder {
        public static final PpsWrapper INSTANCE = new PpsWrapper();
    }
}
