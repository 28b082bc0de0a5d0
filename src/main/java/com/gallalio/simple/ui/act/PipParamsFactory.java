/*
 * Hands out a fresh platform picture-in-picture parameter builder from one static call and keeps
 * no state.
 */
package com.gallalio.simple.ui.act;

import android.app.PictureInPictureParams;

public abstract class PipParamsFactory {

    /**
     * Returns a new {@code PictureInPictureParams.Builder}.
     */
    public static PictureInPictureParams.Builder newPictureInPictureParamsBuilder() {
            return new PictureInPictureParams.Builder();
    }
}
