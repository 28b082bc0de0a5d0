/*
 * Represents one selectable search-time entry. text and upTime are fixed by the constructor
 * because they have no setters, while count and the selection flag can change later.
 */
package com.gallalio.simple.model.entity;

public class PSimSearchTimeBean {
    private String text;
    private String upTime;
    private int count = 0;
    private boolean isSelected;

    /**
     * This is the only constructor, so the field's initial 0 for count is always replaced by num.
     */
    public PSimSearchTimeBean(String tiem,String up,int num,boolean isSelected) {
        this.text = tiem;
        this.upTime = up;
        this.count = num;
        this.isSelected = isSelected;
    }

    public int getCount() {
        return count;
    }

    public String getText() {
        return text;
    }

    public String getUpTime() {
        return upTime;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
