/*
 * Wraps one appFirstVip object whose days and received values are kept as strings, exactly as they
 * are read.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

public class PSimCheckVipAwardResult implements Serializable {

    private AppFirstVip appFirstVip;

    public AppFirstVip getAppFirstVip() {
        return appFirstVip;
    }

    public void setAppFirstVip(AppFirstVip appFirstVip) {
        this.appFirstVip = appFirstVip;
    }

    /**
     * A static nested class, so it holds no reference to the outer result and can be built and
     * serialized on its own; both fields stay null when absent.
     */
    public static class AppFirstVip implements Serializable {

        private String days;
        private String received;

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public String getReceived() {
            return received;
        }

        public void setReceived(String received) {
            this.received = received;
        }
    }
}
