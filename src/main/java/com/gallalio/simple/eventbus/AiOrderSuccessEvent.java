/*
 * Carries no data; the class type alone is the information it conveys.
 */
package com.gallalio.simple.eventbus;

import java.io.Serializable;

/**
 * AI订单成功
 */
public class AiOrderSuccessEvent implements Serializable {


    public AiOrderSuccessEvent() {
    }
}
