/*
 * Event object carrying one error message, fixed in the constructor and read with getErrMsg.
 */
package com.gallalio.common.event;

import java.io.Serializable;

/**
 * 发消息需要先绑定手机号时发出，带着IM返回的错误提示
 */
public class BindPhoneEvent implements Serializable {

    private String errMsg;

    public BindPhoneEvent(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
