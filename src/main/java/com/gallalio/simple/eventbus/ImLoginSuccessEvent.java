/*
 * Empty serializable marker class whose type is the only information it holds.
 */
package com.gallalio.simple.eventbus;

import java.io.Serializable;

/**
 * IM登录成功
 */
public class ImLoginSuccessEvent implements Serializable {


    public ImLoginSuccessEvent() {
    }
}
