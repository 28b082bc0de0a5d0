/*
 * Shows a loading indicator row at the head of the message list that takes full width while
 * loading and collapses to zero size otherwise.
 */
package com.tx.im.modules.chat.layout.message.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tx.im.modules.message.PsimMessageInfo;

public class PsimMessageHeaderHolder extends PsimMessageBaseHolder {
    private boolean mLoading;

    public PsimMessageHeaderHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void layoutViews(final int position, final PsimMessageInfo msg) {
        // A GONE row alone keeps its item slot, so the size is also set to zero to remove the gap.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) rootView.getLayoutParams();
        if (mLoading) {
            params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            params.width = RecyclerView.LayoutParams.MATCH_PARENT;
            rootView.setVisibility(View.VISIBLE);
        } else {
            params.height = 0;
            params.width = 0;
            rootView.setVisibility(View.GONE);
        }

        rootView.setLayoutParams(params);

    }

    /**
     * Takes effect only on the next layoutViews call.
     */
    public void setLoadingStatus(boolean isLoading){
        mLoading = isLoading;
    }
}
