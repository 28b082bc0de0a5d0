/*
 * Abstract holder of one static method, enterPipMode, which does nothing.
 */
package com.gallalio.simple.ui.act;

public abstract class PipHelper {

    public static void enterPipMode() {
    }

}
