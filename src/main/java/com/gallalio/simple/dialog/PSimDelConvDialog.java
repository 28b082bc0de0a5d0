/*
 * Delete prompt on the common dialog with fixed texts; the confirm listener looks up onDeleteConv
 * only when tapped, so setOnDeleteConv may come after construction.
 */
package com.gallalio.simple.dialog;

/**
 * Asks before a conversation is deleted; the delete button calls OnDeleteConv.
 */
public class PSimDelConvDialog extends PSimCommonDialog {
    private OnDeleteConv onDeleteConv;

    public PSimDelConvDialog() {
        setTexts("删除会话", "删除后将清空该会话的聊天记录", "取消", "删除");
        // Runs after the base dialog's click handler has already closed the dialog.
        confirmListener = v -> {
            if (onDeleteConv != null) {
                onDeleteConv.onDeleteClick();
            }
        };
    }

    public void setOnDeleteConv(OnDeleteConv onDeleteConv) {
        this.onDeleteConv = onDeleteConv;
    }

    public interface OnDeleteConv {
        void onDeleteClick();
    }
}
