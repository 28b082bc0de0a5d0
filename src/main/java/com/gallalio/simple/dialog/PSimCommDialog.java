/*
 * Builds a yes-or-no dialog on the shared common layout. The Builder stores the title, message,
 * confirm text and listener, and each create() call makes a new dialog, copies the texts into its
 * views and wires both buttons. Texts are copied once, so setters called after create() leave a
 * built dialog unchanged. The confirm handler reads the Builder's listener only when tapped, so a
 * later setOnFinishListener still takes effect.
 */
package com.gallalio.simple.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import ka.ee.srr.R;

/**
 * Plain confirm dialog for a yes-or-no question: cancel only closes it, confirm closes it and
 * calls the OnFinishListener.
 */
public class PSimCommDialog extends Dialog {

    public PSimCommDialog(Context context) {
        super(context, R.style.dialog_base);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        /**
         * Default confirm label; setComfirmBtn replaces it, and passing null there leaves the
         * button blank.
         */
        private String confirmText = "确定";
        private OnFinishListener onFinishListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setComfirmBtn(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setOnFinishListener(OnFinishListener onFinishListener) {
            this.onFinishListener = onFinishListener;
            return this;
        }

        public PSimCommDialog create() {
            PSimCommDialog dialog = new PSimCommDialog(context);
            // Inflated without a parent, so layout params on the layout's root are ignored.
            View v = LayoutInflater.from(context).inflate(R.layout.dialog_common_psim, null);
            TextView titleView = v.findViewById(R.id.tv_title);
            TextView messageView = v.findViewById(R.id.tv_message);
            TextView cancelView = v.findViewById(R.id.tv_cancel);
            TextView confirmView = v.findViewById(R.id.tv_confirm);
            titleView.setText(title);
            messageView.setText(message);
            // An empty message, as most callers pass, leaves only the title as the question.
            messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
            // The cancel label is fixed; no Builder setter changes it.
            cancelView.setText("取消");
            confirmView.setText(confirmText);
            cancelView.setOnClickListener(v1 -> dialog.dismiss());
            confirmView.setOnClickListener(v1 -> {
                // Closes first, so the listener runs with this dialog gone and may open another
                // one.
                dialog.dismiss();
                if (onFinishListener != null) {
                    onFinishListener.onFinish();
                }
            });
            dialog.setContentView(v);
            return dialog;
        }
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
