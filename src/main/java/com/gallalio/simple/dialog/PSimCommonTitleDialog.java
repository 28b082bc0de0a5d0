package com.gallalio.simple.dialog;

/**
 * The common message dialog as the live-room screens build it: a title, a message and a cancel
 * button with its default text beside the confirm button.
 */
public class PSimCommonTitleDialog extends PSimCommonDialog {

    public PSimCommonTitleDialog() {
        cancelText = "取消";
    }

    public static class Builder extends PSimCommonDialog.Builder {
        public Builder() {
            super(new PSimCommonTitleDialog());
        }
    }
}
