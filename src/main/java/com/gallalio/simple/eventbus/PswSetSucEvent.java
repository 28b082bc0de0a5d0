/*
 * Empty serializable class carrying no values beyond its own type.
 */
package com.gallalio.simple.eventbus;

import java.io.Serializable;

/**
 * 密码设置成功
 */
public class PswSetSucEvent implements Serializable {


    public PswSetSucEvent() {
    }
}
