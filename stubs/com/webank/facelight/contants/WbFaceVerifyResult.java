package com.webank.facelight.contants;

/**
 * Part of the face verification SDK stand-in (see WbCloudFaceVerifySdk): the outcome of a
 * verification, which this stand-in never runs.
 */
public class WbFaceVerifyResult {

    /**
     * success is never set here, so isSuccess is always false; the SDK's own result also carries
     * the error and the scores, which this stub lacks.
     */
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
