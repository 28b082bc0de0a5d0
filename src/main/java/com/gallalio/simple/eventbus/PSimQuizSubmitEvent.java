/*
 * Immutable event; getType returns the constructor's type exactly as given, with no check of its
 * value.
 */
package com.gallalio.simple.eventbus;

import java.io.Serializable;

/**
 * 竞猜提交成功，type为"home"或"other"
 */
public class PSimQuizSubmitEvent implements Serializable {

    private String type;

    public PSimQuizSubmitEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
