package com.gallalio.simple.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.gallalio.common.tools.PSimUtils;

import ka.ee.srr.R;

/**
 * New-version notice: the update button opens the download address from the config in the
 * browser; the close button runs the caller's OnClose, or only closes the dialog when none is set.
 */
public class PSimUpdateDialog extends Dialog {
    private OnClose onClose;

    public PSimUpdateDialog(Context context, String url) {
        this(context, url, null);
    }

    public PSimUpdateDialog(Context context, String url, String info) {
        super(context, R.style.dialog_base);
        // Reuses the common dialog layout, filling its title, message and both buttons here.
        setContentView(R.layout.dialog_common_psim);
        ((TextView) findViewById(R.id.tv_title)).setText("发现新版本");
        TextView messageView = findViewById(R.id.tv_message);
        // A null or empty info shows the default update prompt.
        messageView.setText(TextUtils.isEmpty(info) ? "请更新到最新版本后使用" : info);
        TextView closeView = findViewById(R.id.tv_cancel);
        closeView.setText("关闭");
        closeView.setOnClickListener(v -> {
            // With OnClose set, the dialog is not dismissed here; closing is left to the listener.
            if (onClose != null) {
                onClose.close();
            } else {
                dismiss();
            }
        });
        TextView updateView = findViewById(R.id.tv_confirm);
        updateView.setText("立即更新");
        // The dialog stays open, so a forced update cannot be passed by opening the link.
        updateView.setOnClickListener(v -> PSimUtils.openWebPage(url, getContext()));
    }

    public void setClose(OnClose onClose) {
        this.onClose = onClose;
    }

    public interface OnClose {
        void close();
    }
}
