/*
 * Carries the bind_phone string from a reply and exposes only a getter for it.
 */
package com.gallalio.simple.model.entity;

public class PSimCheckThirdBindPhoneRes {

    private String bind_phone;

    public String getBind_phone() {
        return bind_phone;
    }
}
