/*
 * Bridges H5 page calls to native code. onPrepare subscribes the container filter to three
 * actions, and handleEvent dispatches them. The wlhy start/stop action builds a shipping note from
 * the call's parameters, starts or stops location tracking for it, and replies with a ret flag.
 * The welcome close action broadcasts the finish action that MyBaseActivity instances listen for,
 * then requests missing permissions. Start/stop replies reach the page later, from the location
 * API's listeners, through the bridge context.
 */
package com.mpaas.chezhu;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;

public class MyJSApiPlugin extends H5SimplePlugin {

    /**
     * LauncherActivity registers this plugin for the same three strings.
     */
    public static final String WLHY_START_STOP = "wlhy_start_stop";
    public static final String APP_UPDATE = "app_update";
    public static final String WELCOME_CLOSE = "welcome_close";

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.addAction(WLHY_START_STOP);
        filter.addAction(APP_UPDATE);
        filter.addAction(WELCOME_CLOSE);
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        // Returning true reports the event as handled; an action with no case here returns false.
        switch (event.getAction()) {
            case WLHY_START_STOP:
                wlhyStartAndStop(event, context);
                break;

            case WELCOME_CLOSE:
                // 关闭 LauncherActivity
                Intent sendIntent = new Intent(MyBaseActivity.RECEIVER_ACTION_FINISH_A);
                // Sent from the H5 page's activity; every MyBaseActivity instance,
                // LauncherActivity included, finishes on it.
                event.getActivity().sendBroadcast(sendIntent);

                // 检测权限
                checkPermission(event);
                break;

            default:
                return false;
        }
        return true;
    }

    /**
     * 根据 type 参数开始或停止运单定位, 并把结果回传给 H5
     */
    private void wlhyStartAndStop(final H5Event event, final H5BridgeContext context) {
        // Initialises the location SDK on each call, with a listener that does nothing on success
        // or failure.
        initWlhySdk(event.getActivity(), new OnResultListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(String code, String error) {
            }
        });
        final JSONObject param = event.getParam();
        // Both branches share this result object, whose only key is ret, so the page gets
        // {"ret":true} or {"ret":false}.
        final JSONObject result = new JSONObject();

        ShippingNoteInfo info = new ShippingNoteInfo();
        // fastjson's getString gives null for a missing key, and that null is passed on to the
        // note.
        info.setShippingNoteNumber(param.getString("shippingNoteNumber"));
        info.setSerialNumber(param.getString("serialNumber"));
        info.setStartCountrySubdivisionCode(param.getString("startCountrySubdivisionCode"));
        info.setEndCountrySubdivisionCode(param.getString("endCountrySubdivisionCode"));
        // The location APIs take an array; here it holds exactly one note.
        ShippingNoteInfo[] infos = {info};

        final Activity activity = event.getActivity();
        // Only the exact string start starts tracking; any other type, or none, goes to stop.
        if ("start".equals(param.getString("type"))) {
            LocationOpenApi.start(activity, infos, new OnResultListener() {
                @Override
                public void onSuccess() {
                    result.put("ret", true);
                    context.sendBridgeResult(result);
                }

                @Override
                public void onFailure(String code, String msg) {
                    // The failure code and message are dropped; the page sees only false.
                    result.put("ret", false);
                    context.sendBridgeResult(result);
                }
            });
        } else {
            LocationOpenApi.stop(event.getActivity(), infos, new OnResultListener() {
                @Override
                public void onSuccess() {
                    result.put("ret", true);
                    context.sendBridgeResult(result);
                }

                @Override
                public void onFailure(String code, String msg) {
                    result.put("ret", false);
                    context.sendBridgeResult(result);
                }
            });
        }
    }

    /**
     * Passes the fixed app id, key, sender code and environment strings, with the caller's
     * listener, to LocationOpenApi.init.
     */
    private void initWlhySdk(Context context, OnResultListener listener) {
        String appId = "YOUR_APP_ID";
        String apiKey = "YOUR_API_KEY";
        String senderCode = "YOUR_SENDER_CODE";
        String environment = "debug";
        LocationOpenApi.init(context, appId, apiKey, senderCode, environment, listener);
    }

    /**
     * Checks storage read, storage write, fine location and camera. If any of them is not granted,
     * it asks for the whole list, which also includes coarse location, with request code 0. When
     * all four are granted, nothing is requested.
     */
    private void checkPermission(H5Event event) {
        if (ContextCompat.checkSelfPermission(event.getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(event.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(event.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(event.getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(event.getActivity(), new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.CAMERA},
                    0);
        }
    }
}
