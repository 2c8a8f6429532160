package com.webank.facelight.listerners;

import com.webank.facelight.contants.WbFaceVerifyResult;

/**
 * Part of the face verification SDK stand-in (see WbCloudFaceVerifySdk): the answer to a
 * verification.
 */
public interface WbCloudFaceVeirfyResultListener {

    void onFinish(WbFaceVerifyResult result);
}
