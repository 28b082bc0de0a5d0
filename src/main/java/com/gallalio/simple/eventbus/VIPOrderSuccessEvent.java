/*
 * Serializable marker with no fields or behaviour beyond its type.
 */
package com.gallalio.simple.eventbus;

import java.io.Serializable;

/**
 * VIP订单成功
 */
public class VIPOrderSuccessEvent implements Serializable {


    public VIPOrderSuccessEvent() {
    }
}
