/*
 * RecyclerView divider that draws a given drawable between items, vertical unless another
 * orientation is passed. The one-argument constructor uses the app's default divider drawable.
 */
package com.gallalio.simple.util;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

import ka.ee.srr.R;

public class PsimVerticalDecoration extends DividerItemDecoration {
    public PsimVerticalDecoration(Context context) {
        super(context, VERTICAL);
        // DividerItemDecoration rejects a null drawable, so the resource must resolve for this
        // context.
        setDrawable(ContextCompat.getDrawable(context, R.drawable.bg_decoration_psim));
    }

    public PsimVerticalDecoration(Context context, int drawRes) {
        super(context, VERTICAL);
        setDrawable(ContextCompat.getDrawable(context, drawRes));
    }

    public PsimVerticalDecoration(Context context, int orientation, int drawRes) {
        super(context, orientation);
        setDrawable(ContextCompat.getDrawable(context, drawRes));
    }
}
