/*
 * Holds a list of Enquity items with page, size and total kept as Strings. Only total is converted
 * to a number, by getTotal.
 */
package com.gallalio.simple.model.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class PopEnquityData implements Serializable {
    private ArrayList<Enquity> list;
    private String page;
    private String size;
    private String total;

    public ArrayList<Enquity> getList() {
        return list;
    }

    public String getPage() {
        return page;
    }

    public String getSize() {
        return size;
    }

    /**
     * A null or empty total gives 0, and "25" gives 25. Text that is not an integer, such as " 25"
     * or "abc", makes Integer.parseInt throw NumberFormatException.
     */
    public int getTotal() {
        if (TextUtils.isEmpty(total)) {
            return 0;
        }
        return Integer.parseInt(total);
    }

    public void setList(ArrayList<Enquity> list) {
        this.list = list;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
