/*
 * Empty serializable class with no fields; its type is all it carries.
 */
package com.gallalio.simple.eventbus;

import java.io.Serializable;

public class SwitchRedformEvent implements Serializable {


    public SwitchRedformEvent() {
    }


}
