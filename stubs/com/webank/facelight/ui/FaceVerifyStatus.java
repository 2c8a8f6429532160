package com.webank.facelight.ui;

/**
 * Part of the face verification SDK stand-in (see WbCloudFaceVerifySdk): the liveness modes.
 */
public class FaceVerifyStatus {

    public enum Mode {
        ACT, NUM, REFLECTION
    }
}
