/*
 * UnderlineSpan subclass that turns underlining off rather than on, by clearing the paint's
 * underline flag whenever the span is drawn.
 */
package com.gallalio.common.model;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

import androidx.annotation.NonNull;

public class NoUnderLineSpan extends UnderlineSpan {
    @Override
    public void updateDrawState(@NonNull TextPaint draw) {
        draw.setUnderlineText(false);
    }
}
