/*
 * Carries a plan id; getInstance makes a new object on each call and stores its message argument
 * as planId.
 */
package com.gallalio.simple.eventbus;

import java.io.Serializable;

/**
 * 购买方案事件
 */

public class PlanPurchaseEvent implements Serializable {

    public String planId;

    private PlanPurchaseEvent(String planId) {
        this.planId = planId;
    }

    public static PlanPurchaseEvent getInstance(String message) {
        return new PlanPurchaseEvent(message);
    }
}
