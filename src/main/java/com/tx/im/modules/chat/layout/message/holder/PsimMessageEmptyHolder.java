package com.tx.im.modules.chat.layout.message.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tx.im.modules.message.PsimMessageInfo;

/**
 * A row whose own views (getVariableLayout) sit in the row's content frame. Those views are looked
 * up (initVariableViews) when the row is first bound, after the holder is fully built.
 */
public abstract class PsimMessageEmptyHolder extends PsimMessageBaseHolder {

    /**
     * Line above the row; the rows of this app show their times inside, so it stays hidden.
     */
    public TextView chatTimeText;
    public FrameLayout msgContentFrame;
    private boolean mVariableViewsReady;

    public PsimMessageEmptyHolder(View itemView) {
        super(itemView);
        chatTimeText = itemView.findViewById(R.id.message_top_time_tv);
        msgContentFrame = itemView.findViewById(R.id.msg_content_fl);
        // This runs inside the base constructor, before subclass fields exist. getVariableLayout
        // must therefore return a fixed id without using the subclass's fields.
        LayoutInflater.from(itemView.getContext()).inflate(getVariableLayout(), msgContentFrame, true);
    }

    public abstract int getVariableLayout();

    public abstract void initVariableViews();

    @Override
    public void layoutViews(int position, PsimMessageInfo msg) {
        // Lookups happen once per holder. Reused holders keep the views they found.
        if (!mVariableViewsReady) {
            initVariableViews();
            mVariableViewsReady = true;
        }
    }
}
