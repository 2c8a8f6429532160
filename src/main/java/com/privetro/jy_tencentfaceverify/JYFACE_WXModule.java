/*
 * Exposes one script-callable method that reads face-verification parameters from a JSON options
 * object and packs them into a Bundle with fixed display and video settings. It then starts the
 * face SDK in two asynchronous steps: initSdk logs in, and only on login success does the login
 * listener launch verification. The result listener then reports back through one of the two
 * script callbacks. faceResult receives the SDK result object whether the check passed or failed,
 * while faceError receives a JSON error on login failure or a null result.
 */
package com.privetro.jy_tencentfaceverify;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;

public class JYFACE_WXModule extends WXSDKEngine.DestroyableModule {
    final static String TAG = "JYFaceVerify";
    // 定义uniapp方法，供uniapp调用
    @JSMethod(uiThread = true)

    public void startWbFaceVerifySdk(JSONObject options, final JSCallback faceError, final JSCallback faceResult) {

        Context context = mWXSDKInstance.getContext();
        // Only an Activity context proceeds; otherwise the method returns without starting the SDK
        // and neither callback is ever invoked.
        if ( context instanceof Activity) {
            Bundle bundle = new Bundle();

            final String faceId = options.getString("faceId");
            final String agreementNo = options.getString("agreementNo");                // 订单号
            final String clientIp = options.getString("clientIp");                      // 本机ip地址
            final String gps = options.getString("gps");                                // 经纬度信息
            final String openApiAppId = options.getString("openApiAppId");
            final String openApiAppVersion = options.getString("openApiAppVersion");    // API版本号
            final String openApiNonce = options.getString("openApiNonce");
            final String userId = options.getString("userId");

            final String userSign = options.getString("userSign");                      // 签名

            final String keyLicence = options.getString("keyLicence");

            final String verifyMode = options.getString("verifyMode");                  // 活体检测模式

            // ACT is the fallback. Any mode other than the exact, case-sensitive "ACT", "NUM" or
            // "REFLECTION", including a missing key, keeps ACT; for example "num" yields ACT.
            FaceVerifyStatus.Mode verifyModeTemp = FaceVerifyStatus.Mode.ACT;
            if ("ACT".equals(verifyMode)) {
                verifyModeTemp = FaceVerifyStatus.Mode.ACT;
            } else if ("NUM".equals(verifyMode)) {
                verifyModeTemp = FaceVerifyStatus.Mode.NUM;
            } else if ("REFLECTION".equals(verifyMode)) {
                verifyModeTemp = FaceVerifyStatus.Mode.REFLECTION;
            }

            // Argument order must match the InputData constructor, with the mode second to last
            // and keyLicence last. Absent option keys come through as null from getString.
            bundle.putSerializable("inputData", new WbCloudFaceVerifySdk.InputData(
                    faceId, agreementNo, clientIp, gps, openApiAppId, openApiAppVersion, openApiNonce,
                    userId, userSign, verifyModeTemp, keyLicence));

            bundle.putBoolean("showSuccessPage", false);  //设置是否显示刷脸成功页
            bundle.putBoolean("showFailPage", false);     //设置是否显示刷脸失败页
            bundle.putString("colorMode", "white");       //白色主题值为 white，黑色主题值为  black
            bundle.putString("compareType", "idCard");    //照片对比:idCard 照片对比占位 liveness 活体检测
            bundle.putBoolean("videoUpload", false);      //设置是否上传视频
            bundle.putBoolean("videoCheck", false);       //设置是否进行视频校验
            bundle.putBoolean("enableCloseEyes", true);  //整个流程是否需要闭眼

            // Verification is started only inside onLoginSuccess, so it always follows a completed
            // login.
            WbCloudFaceVerifySdk.getInstance().initSdk(mWXSDKInstance.getContext(), bundle, new WbCloudFaceVeirfyLoginListner() {
                @Override
                public void onLoginSuccess() {
                    // 登陆成功，拉起SDK
                    Log.d(TAG,"登录成功，拉起SDK");
                    WbCloudFaceVerifySdk.getInstance().startWbFaceVeirifySdk(mWXSDKInstance.getContext(), new WbCloudFaceVeirfyResultListener() {
                        @Override
                        public void onFinish(WbFaceVerifyResult result) {
                            // Pass and fail both go to faceResult, so the script side must read
                            // the success flag from the result itself.
                            if (result != null) {
                                if (result.isSuccess()) {
                                    Log.d(TAG,"刷脸成功!");
                                    faceResult.invoke(result);
                                } else {
                                    Log.d(TAG,"刷脸失败！");
                                    faceResult.invoke(result);
                                }
                            } else {
                                // A null result reuses errorCode "1", the same code as a login
                                // failure; the two cases differ only by the presence of desc and
                                // code.
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("errorCode","1");
                                jsonObject.put("msg","失败");
                                faceError.invoke(jsonObject);
                            }
                        }
                    });
                }

                @Override
                public void onLoginFailed(WbFaceError error) {
                    JSONObject jsonObject = new JSONObject();
                    Log.d(TAG,error.getCode());
                    Log.d(TAG,error.getDesc());
                    Log.d(TAG,error.getDomain());
                    Log.d(TAG,error.getReason());
                    // errorCode is fixed at "1"; the SDK's own error code is passed separately
                    // under "code", and its reason under "msg".
                    jsonObject.put("errorCode","1");
                    jsonObject.put("desc",error.getDesc());
                    jsonObject.put("code",error.getCode());
                    jsonObject.put("msg",error.getReason());
                    faceError.invoke(jsonObject);
                }
            });
        }
    }

    /**
     * Nothing is released here; the module keeps no fields beyond the log tag.
     */
    @Override
    public void destroy() {
    }
}
