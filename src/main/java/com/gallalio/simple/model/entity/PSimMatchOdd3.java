/*
 * Groups four PSimMatchOddData values, under asia, bs, cr and eu, with plain accessors and no
 * logic; PSimMatchList holds one through its odd field, and any of the four may be null.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

public class PSimMatchOdd3 implements Serializable {
    private PSimMatchOddData asia;
    private PSimMatchOddData bs;
    private PSimMatchOddData cr;
    private PSimMatchOddData eu;

    public PSimMatchOddData getAsia() {
        return asia;
    }

    public void setAsia(PSimMatchOddData asia) {
        this.asia = asia;
    }

    public PSimMatchOddData getBs() {
        return bs;
    }

    public void setBs(PSimMatchOddData bs) {
        this.bs = bs;
    }

    public PSimMatchOddData getCr() {
        return cr;
    }

    public void setCr(PSimMatchOddData cr) {
        this.cr = cr;
    }

    public PSimMatchOddData getEu() {
        return eu;
    }

    public void setEu(PSimMatchOddData eu) {
        this.eu = eu;
    }
}
