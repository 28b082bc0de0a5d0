/*
 * Confirmation-style dialog configured entirely through its Builder, which stores texts, button
 * listeners, a cancelable flag and a dismiss listener and then hands itself to a new dialog. When
 * the base class calls initDialogView, each empty text hides its view and each button dismisses
 * before calling its listener. The bottom row appears when at least one button has text, and the
 * divider only when both do. Single-line messages are centered once the message has been laid out.
 */
package com.gallalio.common.base;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallalio.common.R;
import com.gallalio.common.tools.PsimActivityManager;

public class PermissionDialog extends PermissionBaseDialog {
    /**
     * Held only in this field, so a copy re-created by the system through the public constructor
     * has none.
     */
    Builder builder;
    TextView titleView;
    TextView messageView;
    TextView cancelView;
    TextView confirmView;
    LinearLayout bottomLayout;
    View dividerView;

    private PermissionDialog(Builder builder) {
        this.builder = builder;

    }

    /**
     * Exists for fragment re-creation; with no builder, initDialogView dismisses the dialog.
     */
    public PermissionDialog() {

    }



    @Override
    public int getPermissionLayout() {
        return R.layout.dialog_base_common_psim;
    }

    @Override
    public void initDialogView() {
        // Without a builder there is nothing to show, so the dialog closes itself.
        if (builder == null) {
            dismiss();
            return;
        }

        confirmView = getRootperView().findViewById(R.id.tv_confirm);
        cancelView = getRootperView().findViewById(R.id.tv_cancel);
        messageView = getRootperView().findViewById(R.id.tv_message);
        titleView = getRootperView().findViewById(R.id.tv_comon_title);
        dividerView = getRootperView().findViewById(R.id.v_line);
        bottomLayout = getRootperView().findViewById(R.id.lin_bottom);
        // TextUtils.isEmpty treats null and empty strings alike, so an unset title hides the view.
        if (TextUtils.isEmpty(Builder.getTitle(builder))) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(Builder.getTitle(builder));
        }
        if (TextUtils.isEmpty(Builder.getMessage(builder))) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(Builder.getMessage(builder));
            // Before the text is laid out, getLineCount returns 0, so this only applies when a
            // layout already exists; the pre-draw listener below repeats the check.
            if (messageView.getLineCount() == 1) {
                messageView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            }
        }
        if (TextUtils.isEmpty(Builder.getCancel(builder))) {
            cancelView.setVisibility(View.GONE);
        } else {
            cancelView.setVisibility(View.VISIBLE);
            cancelView.setText(Builder.getCancel(builder));
            cancelView.setOnClickListener(v -> {
                // Dismisses first, then calls the listener; if the listener is null, the button
                // only closes the dialog.
                dismiss();
                if (Builder.getOnCancelListener(builder) != null) {
                    Builder.getOnCancelListener(builder).onClick(v);
                }
            });
        }
        if (TextUtils.isEmpty(Builder.getConfirm(builder))) {
            confirmView.setVisibility(View.GONE);
        } else {
            confirmView.setVisibility(View.VISIBLE);
            confirmView.setText(Builder.getConfirm(builder));
            confirmView.setOnClickListener(v -> {
                dismiss();
                if (Builder.getOnConfirmListener(builder) != null) {
                    Builder.getOnConfirmListener(builder).onClick(v);
                }
            });
        }
        //隐藏底部按钮行
        if (TextUtils.isEmpty(Builder.getCancel(builder)) && TextUtils.isEmpty(Builder.getConfirm(builder))) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }
        //隐藏按钮分割线
        if (TextUtils.isEmpty(Builder.getCancel(builder)) || TextUtils.isEmpty(Builder.getConfirm(builder))) {
            // With only a confirm text, the bottom row stays visible but the divider is hidden,
            // since it only separates two buttons.
            dividerView.setVisibility(View.GONE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
        }


        // The builder defaults to true, so the dialog stays cancelable unless setCancelAble(false)
        // was called.
        setCancelable(Builder.isCancelAble(builder));
        // Replaces any dismiss listener set directly on this dialog, with null when the builder
        // had none.
        setOnDismissListener(Builder.getOnDismissListener(builder));
        // Overrides the base class's bottom gravity so this dialog sits centered.
        setGravity(Gravity.CENTER);
        setFillWidth(true);
        messageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removes itself so it runs once per registration; since initDialogView may run on
                // each start, each run adds one listener.
                messageView.getViewTreeObserver().removeOnPreDrawListener(this);
                if (messageView.getLineCount() == 1) {
                    messageView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                }
                // Returning false cancels this draw pass, so the frame is redrawn with the new
                // gravity.
                return false;
            }
        });
    }


    @Override
    public int getTheme() {
        return R.style.dialog_base;
    }

    /**
     * Setters return the builder for chaining; fields left unset stay null and hide their views.
     */
    public static class Builder {
        private boolean cancelAble = true;
        private PermissionBaseDialog.OnDismissListener onDismissListener;
        private String title;
        private String message;
        private String cancel;
        private String confirm;
        private View.OnClickListener onCancelListener;
        private View.OnClickListener onConfirmListener;

        /**
         * Package-level static readers let the dialog read the builder's private fields.
         */
        static String getTitle(Builder builder) {
            return builder.title;
        }

        static String getMessage(Builder builder) {
            return builder.message;
        }

        static String getCancel(Builder builder) {
            return builder.cancel;
        }

        static String getConfirm(Builder builder) {
            return builder.confirm;
        }

        static View.OnClickListener getOnCancelListener(Builder builder) {
            return builder.onCancelListener;
        }

        static View.OnClickListener getOnConfirmListener(Builder builder) {
            return builder.onConfirmListener;
        }

        static PermissionBaseDialog.OnDismissListener getOnDismissListener(Builder builder) {
            return builder.onDismissListener;
        }

        static boolean isCancelAble(Builder builder) {
            return builder.cancelAble;
        }

        public Builder setTitle(int titleID) {
            // Resolves the resource immediately through the application held by
            // PsimActivityManager, so the text is fixed at call time.
            title = PsimActivityManager.getAppManager().mApplication.getString(titleID);
            return this;
        }

        public Builder setMessage(int messageID) {
            message = PsimActivityManager.getAppManager().mApplication.getString(messageID);
            return this;
        }

        public Builder setCancelAble(boolean decide) {
            this.cancelAble = decide;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = (title);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * One call sets both the button text and its listener; an empty text hides the button
         * whatever the listener.
         */
        public Builder setCancelBtn(View.OnClickListener onCancelListener, String cancel) {
            this.cancel = cancel;
            this.onCancelListener = onCancelListener;
            return this;
        }

        public Builder setConfirmBtn(View.OnClickListener onConfirmListener, String confirm) {
            this.confirm = confirm;
            this.onConfirmListener = onConfirmListener;
            return this;
        }



        /**
         * Each call creates a new dialog that shares this builder, so later setter calls reach any
         * dialog whose initDialogView has not yet run.
         */
        public PermissionDialog build() {
            return new PermissionDialog(this);
        }
    }
}
