package com.gallalio.simple.dialog;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.gallalio.simple.base.PSimBaseDialog;

import ka.ee.srr.R;

/**
 * Centred message dialog with an optional title, message and cancel button and a confirm button.
 * Built with Builder; the notice dialogs beside it extend it and fill the same fields. A button
 * tap closes the dialog, then runs that button's listener, which may be null.
 */
public class PSimCommonDialog extends PSimBaseDialog implements View.OnClickListener {
    /**
     * These fields are package-private so the dialogs built on this one can fill them before it is
     * shown. They are read only in initViewAndData, so later changes do not reach views already
     * set up.
     */
    CharSequence title;
    CharSequence message;
    String cancelText;
    /**
     * Default confirm label. setTexts replaces it, and a null there hides the confirm button too.
     */
    String confirmText = "确定";
    View.OnClickListener cancelListener;
    View.OnClickListener confirmListener;

    /**
     * For the dialogs built on this one; a null text hides its view.
     */
    void setTexts(CharSequence title, CharSequence message, String cancelText, String confirmText) {
        this.title = title;
        this.message = message;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_common_psim;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_base;
    }

    @Override
    public void initViewAndData() {
        setGravity(Gravity.CENTER);
        View root = getRootdialogView();
        setText(root.findViewById(R.id.tv_title), title);
        TextView messageView = root.findViewById(R.id.tv_message);
        setText(messageView, message);
        // Lets a clickable span in the message, such as a copy link, receive taps.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        setText(root.findViewById(R.id.tv_cancel), cancelText);
        setText(root.findViewById(R.id.tv_confirm), confirmText);
        // Both buttons share onClick, which tells them apart by view id.
        root.findViewById(R.id.tv_cancel).setOnClickListener(this);
        root.findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    /**
     * Empty text hides the view.
     */
    private static void setText(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Any view other than tv_cancel counts as confirm.
        View.OnClickListener listener = v.getId() == R.id.tv_cancel ? cancelListener : confirmListener;
        // The dialog closes before the listener runs, so a listener that opens another dialog does
        // not stack it on this one.
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.onClick(v);
        }
    }

    public static class Builder {
        /**
         * Every setter writes straight into this one instance, and build() returns that same
         * instance each time.
         */
        private final PSimCommonDialog dialog;

        public Builder() {
            this(new PSimCommonDialog());
        }

        /**
         * Lets a subclass builder fill an instance of its own dialog type.
         */
        protected Builder(PSimCommonDialog dialog) {
            this.dialog = dialog;
        }

        public Builder setTitle(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            dialog.message = message;
            return this;
        }

        /**
         * Shown in place of the plain message.
         */
        public Builder setSpannableString(CharSequence message) {
            dialog.message = message;
            return this;
        }

        public Builder setCancelBtn(String text, View.OnClickListener listener) {
            dialog.cancelText = text;
            dialog.cancelListener = listener;
            return this;
        }

        /**
         * Cancel button with its default text.
         */
        public Builder setCancelBtn(View.OnClickListener listener) {
            return setCancelBtn("取消", listener);
        }

        public Builder setConfirmBtn(String text, View.OnClickListener listener) {
            dialog.confirmText = text;
            dialog.confirmListener = listener;
            return this;
        }

        /**
         * False keeps back and outside taps from closing it, so only a button does.
         */
        public Builder setCancelAble(boolean cancelAble) {
            dialog.setCancelable(cancelAble);
            return this;
        }

        public PSimCommonDialog build() {
            return dialog;
        }
    }
}
