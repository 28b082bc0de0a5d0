/*
 * Serializable holder for a single string field, free_claims, with a getter and setter; the field
 * is null until set.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

public class FreeClaimsData implements Serializable {
    private String free_claims;

    public String getFree_claims() {
        return free_claims;
    }

    public void setFree_claims(String free_claims) {
        this.free_claims = free_claims;
    }
}
