package com.webank.facelight.listerners;

import com.webank.facelight.contants.WbFaceError;

/**
 * Part of the face verification SDK stand-in (see WbCloudFaceVerifySdk): the answer to a login.
 */
public interface WbCloudFaceVeirfyLoginListner {

    void onLoginSuccess();

    void onLoginFailed(WbFaceError error);
}
