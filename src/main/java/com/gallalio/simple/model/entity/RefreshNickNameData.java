/*
 * Wraps one randomly generated nickname string, read through its getter.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * 随机生成的昵称
 */
public class RefreshNickNameData implements Serializable {

    private String nickname;

    public String getNickname() {
        return nickname;
    }
}
