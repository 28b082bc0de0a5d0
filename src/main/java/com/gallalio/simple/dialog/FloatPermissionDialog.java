/*
 * Permission prompt on PermissionBaseDialog, centered and full width, with cancel, close and
 * confirm controls. Callers supply confirm and dismiss callbacks through Builder. build passes the
 * builder to the private constructor, and the handlers set in initDialogView read the callbacks
 * from it each time they fire. A dialog created through the public constructor has no builder, so
 * its confirm and dismiss callbacks are skipped.
 */
package com.gallalio.simple.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.gallalio.common.base.PermissionBaseDialog;

import ka.ee.srr.R;

public class FloatPermissionDialog extends PermissionBaseDialog {

    TextView cancelView;
    TextView confirmView;
    View closeView;
    /**
     * Null when the no-argument constructor was used; each callback use checks for that.
     */
    Builder builder;

    @Override
    public void initDialogView() {
        closeView = getRootperView().findViewById(R.id.rl_close);
        confirmView = getRootperView().findViewById(R.id.tv_confirm);
        cancelView = getRootperView().findViewById(R.id.tv_cancel);
        // Cancel uses dismiss, while the close control uses dismissAllowingStateLoss, which also
        // works after the host's state is saved.
        cancelView.setOnClickListener(view -> {
            dismiss();
        });
        // Confirm only forwards the click and does not dismiss, so the callback decides whether
        // the dialog closes.
        confirmView.setOnClickListener(view -> {
            if (builder != null && builder.onConfirmListener != null) {
                builder.onConfirmListener.onClick(view);
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        // Forwards the base class's dismiss notification to the builder's listener, if one was
        // set.
        setOnDismissListener(new PermissionBaseDialog.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (builder != null && builder.onDismissListener != null) {
                    builder.onDismissListener.onDismiss();
                }
            }
        });
        setCancelable(true);
        setGravity(Gravity.CENTER);
        setFillWidth(true);
    }

    @Override
    public int getPermissionLayout() {
        return R.layout.dialog_float_persmission;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_base;
    }


    /**
     * Used by the framework when it re-creates the dialog; builder stays null in that case.
     */
    public FloatPermissionDialog() {
    }

    /**
     * Private so callers create instances only through Builder.build.
     */
    private FloatPermissionDialog(Builder builder) {
        this.builder = builder;
    }


    /**
     * Each setter stores one callback and returns the same builder for chaining; calling a setter
     * twice keeps the last value.
     */
    public static class Builder {
        private View.OnClickListener onConfirmListener;
        private PermissionBaseDialog.OnDismissListener onDismissListener;


        /**
         * 创建对话框
         */
        public FloatPermissionDialog build() {
            return new FloatPermissionDialog(this);
        }

        /**
         * 确定按钮回调接口
         */
        public Builder setConfirmBtn(View.OnClickListener mConfirmListener) {
            this.onConfirmListener = mConfirmListener;
            return this;
        }


        /**
         * This listener is the one initDialogView forwards the base dismiss notification to.
         */
        public Builder setOnDismissListener(PermissionBaseDialog.OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }
    }
}
