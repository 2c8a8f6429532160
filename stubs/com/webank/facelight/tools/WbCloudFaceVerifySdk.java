package com.webank.facelight.tools;

import android.content.Context;
import android.os.Bundle;

import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.ui.FaceVerifyStatus;

import java.io.Serializable;

/**
 * Stand-in for the WeBank face verification SDK, which is not rebuilt here. Its login checks the
 * licence with a licence server that always refuses, so no verification ever starts. It keeps the
 * InputData of the last login.
 */
public class WbCloudFaceVerifySdk {

    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();

    private InputData lastInputData;

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    public InputData getLastInputData() {
        return lastInputData;
    }

    public void initSdk(Context context, Bundle data, WbCloudFaceVeirfyLoginListner listener) {
        lastInputData = (InputData) data.getSerializable("inputData");
        // Every login fails here, whatever the InputData, and the listener is called on the
        // calling thread before initSdk returns; the SDK itself answers only after asking its
        // server.
        listener.onLoginFailed(new WbFaceError("WBFaceErrorDomainLoginServer", "LICENCE_REFUSED",
                "licence refused", "the licence server refused keyLicence"));
    }

    /**
     * Reached only after a login, which this stand-in never grants: no verification runs, and no
     * result is given.
     */
    public void startWbFaceVeirifySdk(Context context, WbCloudFaceVeirfyResultListener listener) {
        // The listener gets null here, where the SDK passes a WbFaceVerifyResult, so a listener
        // that reads the result without a null check throws.
        listener.onFinish(null);
    }

    public static class InputData implements Serializable {

        public final String faceId;
        public final String agreementNo;
        public final String clientIp;
        public final String gps;
        public final String openApiAppId;
        public final String openApiAppVersion;
        public final String openApiNonce;
        public final String userId;
        public final String userSign;
        public final FaceVerifyStatus.Mode verifyMode;
        public final String keyLicence;

        public InputData(String faceId, String agreementNo, String clientIp, String gps, String openApiAppId,
                         String openApiAppVersion, String openApiNonce, String userId, String userSign,
                         FaceVerifyStatus.Mode verifyMode, String keyLicence) {
            this.faceId = faceId;
            this.agreementNo = agreementNo;
            this.clientIp = clientIp;
            this.gps = gps;
            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.openApiNonce = openApiNonce;
            this.userId = userId;
            this.userSign = userSign;
            this.verifyMode = verifyMode;
            this.keyLicence = keyLicence;
        }
    }
}
