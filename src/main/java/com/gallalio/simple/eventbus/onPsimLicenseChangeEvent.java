/*
 * Immutable carrier of one success flag, fixed by the constructor and readable through isSuccess.
 */
package com.gallalio.simple.eventbus;

import java.io.Serializable;

/**
 * 许可状态改变
 */

public class onPsimLicenseChangeEvent implements Serializable {

    private final boolean isSuccess;

    public onPsimLicenseChangeEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public boolean isSuccess() {
        return isSuccess;
    }
}
