package com.gallalio.simple.dialog;

import android.content.Context;

/**
 * Short success notice (registered, saved, service opened); the callers close it after a moment.
 */
public class PSimRegistSucDialog extends PSimCommonDialog {

    public PSimRegistSucDialog() {
    }

    /**
     * msg becomes the title. Only the confirm button shows below it.
     */
    public PSimRegistSucDialog(Context context, String msg) {
        title = msg;
    }
}
