/*
 * Holds an agent record of four strings and two string lists, each passed through a plain getter
 * and setter with no parsing or defaults, so unset fields read as null.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 第三方登录-私人代理
 */
public class ThirdPrivateAgent implements Serializable {
    private String avatar;
    private String id;
    /**
     * models and models_txt are independent lists. Nothing here keeps their lengths or order
     * aligned, and both are stored and returned by reference.
     */
    private List<String> models;
    private List<String> models_txt;
    private String nick_name;
    private String user_level;

    public String getAvatar() {
        return avatar;
    }

    public String getId() {
        return id;
    }

    public List<String> getModels() {
        return models;
    }

    public List<String> getModels_txt() {
        return models_txt;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getUser_level() {
        return user_level;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModels(List<String> models) {
        this.models = models;
    }

    public void setModels_txt(List<String> models_txt) {
        this.models_txt = models_txt;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }


}
