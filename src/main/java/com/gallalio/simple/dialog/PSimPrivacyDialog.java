/*
 * Consent dialog assembled by its Builder. create inflates the layout, attaches handlers to the
 * four buttons and returns a new dialog styled with the DialogNoCloseOnTouchOutside theme. Each
 * handler calls the OnFinishListener without a null check, so setOnFinishListener must be called
 * before the user can tap.
 */
package com.gallalio.simple.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import ka.ee.srr.R;

public class PSimPrivacyDialog extends Dialog {

    public PSimPrivacyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        private TextView tvPolicyStrategy;
        private TextView tvUserAgreement;
        private TextView btnCancel;
        private TextView btnAgree;
        /**
         * Holds the dialog from the latest create call, and the cancel and agree handlers dismiss
         * through this field.
         */
        PSimPrivacyDialog dialog;
        private OnFinishListener onFinishListener;

        public Builder setOnFinishListener(OnFinishListener onFinishListener) {
            this.onFinishListener = onFinishListener;
            return this;
        }

        public Builder(Context context) {
            this.context = context;
        }

        public PSimPrivacyDialog create() {
            dialog = new PSimPrivacyDialog(context, R.style.DialogNoCloseOnTouchOutside);
            View v = LayoutInflater.from(context).inflate(R.layout.dialog_privacy_psim, null);
            tvPolicyStrategy = (TextView) v.findViewById(R.id.tv_policy_strategy);
            tvUserAgreement = (TextView) v.findViewById(R.id.tv_user_agreement);

            btnCancel = (TextView) v.findViewById(R.id.btn_cancel);
            btnAgree = (TextView) v.findViewById(R.id.btn_agree);
            // The flag passed to onClickLink tells which link was tapped: true for the policy
            // text, false for the user agreement.
            tvPolicyStrategy.setOnClickListener(v1 -> {
                onFinishListener.onClickLink(true);
            });
            tvUserAgreement.setOnClickListener(v1 -> {

                onFinishListener.onClickLink(false);

            });
            // Cancel notifies the listener before dismissing, while agree dismisses first and then
            // notifies.
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    onFinishListener.onCancel();

                    dialog.dismiss();
                }
            });
            btnAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    onFinishListener.onAgree();
                }
            });
            dialog.setContentView(v);
            return dialog;
        }

    }

    public interface OnFinishListener {
        void onAgree();
        void onCancel();
        void onClickLink(boolean isPinchStrategy);
    }
}
