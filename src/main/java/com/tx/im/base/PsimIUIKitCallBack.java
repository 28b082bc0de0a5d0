package com.tx.im.base;

/**
 * Result of a chat kit call.
 */
public interface PsimIUIKitCallBack {

    void onSuccess(Object data);

    /**
     * errCode and errMsg describe the failure; module is whatever the caller passes.
     */
    void onError(int errCode, String module, String errMsg);
}
