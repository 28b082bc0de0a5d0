/*
 * Holds one list of PSimShortVideo entries that is reachable only through a getter, so
 * deserialization fills it and it is null when the key is absent.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PSimListBean implements Serializable {
    private ArrayList<PSimShortVideo> list;

    public ArrayList<PSimShortVideo> getList() {
        return list;
    }
}
