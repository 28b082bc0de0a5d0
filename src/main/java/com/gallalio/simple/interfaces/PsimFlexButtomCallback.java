/*
 * Single callback that passes a boolean visibility flag to the implementer.
 */
package com.gallalio.simple.interfaces;

public interface PsimFlexButtomCallback {
    void setVisibility(boolean isVisibility);
}
