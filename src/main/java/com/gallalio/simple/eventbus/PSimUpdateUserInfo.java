/*
 * Stateless serializable marker; receivers learn only its type, never any data.
 */
package com.gallalio.simple.eventbus;

import java.io.Serializable;

/**
 * 更新用户信息
 */
public class PSimUpdateUserInfo implements Serializable {


    public PSimUpdateUserInfo() {
    }

}
