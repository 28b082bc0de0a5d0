/*
 * Builds a small loading dialog in code: a centred spinner inside a rounded, semi-transparent
 * black box. The window is made transparent and undimmed, so only the box shows. All sizes are
 * density-independent pixels converted by hand.
 */
package com.gallalio.simple.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 加载中对话框
 */
public class PsimDialogs {

    /**
     * A spinner on a small dark rounded square; back closes it, a touch outside does not.
     */
    public static Dialog createLoadingDialog(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Truncates to whole pixels: at a density of 2.75, 80 becomes 220.
        int box = (int) (80 * density);
        FrameLayout content = new FrameLayout(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xB3000000);
        background.setCornerRadius(8 * density);
        content.setBackground(background);
        ProgressBar progressBar = new ProgressBar(context);
        int spinner = (int) (40 * density);
        content.addView(progressBar, new FrameLayout.LayoutParams(spinner, spinner, Gravity.CENTER));

        Dialog dialog = new Dialog(context);
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content, new FrameLayout.LayoutParams(box, box));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // Without this, the dialog's default frame would show around the rounded box.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }
        return dialog;
    }
}
