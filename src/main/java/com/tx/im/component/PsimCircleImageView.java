/*
 * Subclass of CircleImageView that adds nothing: each of the three constructors passes its
 * arguments straight to the superclass, which draws the image clipped to a circle.
 */
package com.tx.im.component;

import android.content.Context;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Round avatar of the chat UI.
 */
public class PsimCircleImageView extends CircleImageView {

    public PsimCircleImageView(Context context) {
        super(context);
    }

    public PsimCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PsimCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
