/*
 * Provides the common base for chat list view holders and a factory that maps an adapter view type
 * to a concrete holder. Each holder keeps its item view as rootView, a reference to its adapter,
 * and an item click listener that subclasses use for taps. The factory inflates the matching
 * layout against the parent, creates the holder and attaches the adapter before handing it back to
 * RecyclerView.
 */
package com.tx.im.modules.chat.layout.message.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.R;
import com.tx.im.PsimUIKit;
import com.tx.im.modules.chat.layout.message.PsimMessageLayout;
import com.tx.im.modules.chat.layout.message.PsimMessageLayoutUI;
import com.tx.im.modules.chat.layout.message.PsimMessageListAdapter;
import com.tx.im.modules.message.PsimMessageInfo;

public abstract class PsimMessageBaseHolder extends RecyclerView.ViewHolder {
    public PsimMessageListAdapter mAdapter;
    protected PsimMessageLayout.OnItemClickListener itemClickListener;
    protected View rootView;
    /**
     * Layout properties come from a single shared instance, so every holder reads the same
     * settings.
     */
    public PsimMessageLayoutUI.Properties properties = PsimMessageLayoutUI.Properties.getInstance();
    public PsimMessageBaseHolder(View itemView) {
        super(itemView);
        rootView = itemView;
    }


    /**
     * The adapter is cast to PsimMessageListAdapter, so passing any other adapter type throws
     * ClassCastException.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        mAdapter = (PsimMessageListAdapter) adapter;
    }

    /**
     * Subclasses bind the message at the given adapter position into their views.
     */
    public abstract void layoutViews(int position, PsimMessageInfo msg);

    public void setOnItemClickListener(PsimMessageLayout.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public static class Factory{

        /**
         * Header type -99 returns at once without an adapter attached. Types 256 and above get a
         * tips holder on an empty layout, and since the switch has no case at or above 256, that
         * holder is kept. Any other type not listed in the switch yields null.
         */
        public static RecyclerView.ViewHolder getInstance(ViewGroup parent, RecyclerView.Adapter adapter, int viewType){
            LayoutInflater inflater = LayoutInflater.from(PsimUIKit.getAppContext());
            PsimMessageBaseHolder holder = null;

            // header view type
            if (viewType == -99) {
                // Inflating with the parent but attachToRoot false gives the view the parent's
                // layout params while leaving attachment to RecyclerView.
                View view = inflater.inflate(R.layout.message_adapter_content_header_psim, parent, false);
                return new PsimMessageHeaderHolder(view);
            }

            // tips view types
            if (viewType >= 256) {
                View view = inflater.inflate(R.layout.message_adapter_item_empty_psim, parent, false);
                holder = new PsimMessageTipsHolder(view);
            }

            // Every non-header type inflates this shared content container layout before the
            // switch picks the holder class.
            View view = inflater.inflate(R.layout.message_adapter_item_content_psim, parent, false);
            switch (viewType) {
                case 0:
                    holder = new PsimMessageTextHolder(view);
                    break;
                // Three view types share the image holder.
                case 32:
                case 64:
                case 112:
                    holder = new PsimMessageImageHolder(view);
                    break;
                case 130:
                    holder = new PsimMessageCouponHolder(view);
                    break;
                case 129:
                    holder = new PsimMessageInviteHolder(view);
                    break;
                case 128:
                    holder = new PsimMessageCustomHolder(view);
                    break;
                case 134:
                    holder = new PsimMessageMatshInfoHolder(view);
                    break;
                case 80:
                    holder = new MessageFileHolder(view);
                    break;
                case 133:
                    holder = new MessageStickerHolder(view);
                    break;
                case 132:
                    holder = new MessageBatchHolder(view);
                    break;
                case 48:
                    holder = new MessageAudioHolder(view);
                    break;
                default:
                    break;
            }

            // Only a non-null holder gets the adapter.
            if(holder != null) {
                holder.setAdapter(adapter);
            }

            return holder;
        }
    }
}
