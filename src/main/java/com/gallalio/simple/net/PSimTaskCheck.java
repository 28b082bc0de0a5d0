/*
 * Serializable holder for a single integer award value, with a getter and setter.
 */
package com.gallalio.simple.net;

import java.io.Serializable;

public class PSimTaskCheck implements Serializable {

    int award;

    public int getAward() {
        return award;
    }

    public void setAward(int award) {
        this.award = award;
    }

}
