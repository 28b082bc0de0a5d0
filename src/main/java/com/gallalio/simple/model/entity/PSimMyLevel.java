/*
 * Holds the current level and the next one, each a DataBean of level number and point, plus a
 * separate top-level point; nothing here computes progress or checks that next is above level.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

public class PSimMyLevel implements Serializable {
    private DataBean level;
    private DataBean next;
    /**
     * Package-private, as are the DataBean fields, so code in the same package can read or write
     * them without the accessors.
     */
    int point;

    public DataBean getLevel() {
        return level;
    }

    public void setLevel(DataBean level) {
        this.level = level;
    }

    public DataBean getNext() {
        return next;
    }

    public void setNext(DataBean next) {
        this.next = next;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public static class DataBean implements Serializable {
        int level;
        int point;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }
    }
}
