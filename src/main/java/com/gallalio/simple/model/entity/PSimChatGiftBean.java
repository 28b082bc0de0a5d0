/*
 * Describes one gift entry. The data values are icon, id, title, price and bag; alongside them the
 * bean keeps view-side state: a checked flag, the bound View, a page and a type. fastjson maps
 * icon and price through JSONField on their accessors, and the other fields go by their default
 * names.
 */
package com.gallalio.simple.model.entity;

import android.view.View;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class PSimChatGiftBean implements Serializable {
    private String icon;
    private int id;
    private String title;
    private String price;
    /**
     * Defaults to the text "0" rather than null, so a gift built without a bag value still has
     * one.
     */
    private String bag = "0";
    /**
     * Starts as TYPE_NORMAL, which is 0, and is kept apart from the type field below, which
     * defaults to 0 without a named constant.
     */
    private int localGiftType = TYPE_NORMAL;//用来标记自己的礼物类型

    private boolean checked;

    /**
     * The view showing this gift, set through setView; holding it keeps that view reachable for as
     * long as the bean is.
     */
    private View mView;

    private int page;

    private int type;

    public static final int TYPE_NORMAL = 0;

    public String getBag() {
        return bag;
    }

    public void setBag(String bag) {
        this.bag = bag;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @JSONField(name = "icon")
    public String getIcon() {
        return icon;
    }

    @JSONField(name = "icon")
    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public int getLocalGiftType() {
        return localGiftType;
    }

    public void setLocalGiftType(int localGiftType) {
        this.localGiftType = localGiftType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @JSONField(name = "price")
    public String getPrice() {
        return price;
    }

    @JSONField(name = "price")
    public void setPrice(String price) {
        this.price = price;
    }

    public View getView() {
        return mView;
    }

    public void setView(View mView) {
        this.mView = mView;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
