/*
 * Serializable event carrying one ban flag, which reads false until setBan is called.
 */
package com.gallalio.common.event;

import java.io.Serializable;

public class UserBanChangeEvent implements Serializable {
    private boolean isBan;

    public boolean isBan() {
        return isBan;
    }

    public void setBan(boolean ban) {
        isBan = ban;
    }
}
