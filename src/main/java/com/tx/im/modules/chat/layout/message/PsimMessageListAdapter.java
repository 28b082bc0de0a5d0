package com.tx.im.modules.chat.layout.message;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tx.im.modules.chat.interfaces.PsimIChatProvider;
import com.tx.im.modules.chat.layout.message.holder.MessageOnlineCustomHolder;
import com.tx.im.modules.chat.layout.message.holder.PsimMessageBaseHolder;
import com.tx.im.modules.chat.layout.message.holder.PsimMessageHeaderHolder;
import com.tx.im.modules.message.PsimMessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the message list: a loading header first, then the provider's messages, each drawn by
 * the holder of its type (revoked ones as tips).
 */
public class PsimMessageListAdapter extends RecyclerView.Adapter {

    /**
     * Negative, so it can never clash with a message type, which are all 0 and up.
     */
    private static final int HEADER_TYPE = -99;

    private PsimMessageLayout mRecycleView;
    /**
     * Holds whatever list the provider returns. The provider reports changes through
     * onDataSourceChanged and onItemChanged.
     */
    private List<PsimMessageInfo> mDataSource = new ArrayList<>();
    private final List<String> mGroupAdmins = new ArrayList<>();
    private boolean mLoading;

    public void setMessageLayout(PsimMessageLayout layout) {
        mRecycleView = layout;
    }

    public void setDataSource(PsimIChatProvider provider) {
        if (provider == null) {
            // Without a provider, only the header row remains.
            mDataSource = new ArrayList<>();
        } else {
            mDataSource = provider.getDataSource();
            // Lets the provider report later changes back to this adapter.
            provider.setAdapter(this);
        }
        // Clears a loading header left over from the previous source.
        mLoading = false;
        notifyDataSetChanged();
        scrollToEnd();
    }

    public void setGroupAdmins(List<String> admins) {
        mGroupAdmins.clear();
        if (admins != null) {
            mGroupAdmins.addAll(admins);
        }
        // Rows are rebound so the admin mark beside names follows the new list.
        notifyDataSetChanged();
    }

    public boolean isGroupAdmin(String userId) {
        return userId != null && mGroupAdmins.contains(userId);
    }

    /**
     * Message at a list position; position 0 is the header and has none.
     */
    public PsimMessageInfo getItem(int position) {
        // List position p holds data index p - 1. With 3 messages there are 4 rows: positions 1 to
        // 3 hold indexes 0 to 2, and 0 and out-of-range positions give null.
        if (position <= 0 || position > mDataSource.size()) {
            return null;
        }
        return mDataSource.get(position - 1);
    }

    @Override
    public int getItemCount() {
        return mDataSource.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        PsimMessageInfo info = getItem(position);
        if (info == null) {
            return HEADER_TYPE;
        }
        // A revoked message is drawn as a tip, whatever its own type.
        if (info.getStatus() == PsimMessageInfo.MSG_STATUS_REVOKE) {
            return PsimMessageInfo.MSG_TYPE_TIPS;
        }
        return info.getMsgType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The online customer card comes from its own factory, not the base holder factory.
        if (viewType == PsimMessageInfo.MSG_TYPE_ONLINE_CUSTOMER) {
            return MessageOnlineCustomHolder.Factory.getInstance(parent, this);
        }
        RecyclerView.ViewHolder holder = PsimMessageBaseHolder.Factory.getInstance(parent, this, viewType);
        if (holder == null) {
            // Types the app does not draw on their own are shown as a plain custom row.
            holder = PsimMessageBaseHolder.Factory.getInstance(parent, this, PsimMessageInfo.MSG_TYPE_CUSTOM);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PsimMessageHeaderHolder) {
            ((PsimMessageHeaderHolder) holder).setLoadingStatus(mLoading);
        }
        if (holder instanceof PsimMessageBaseHolder) {
            PsimMessageBaseHolder baseHolder = (PsimMessageBaseHolder) holder;
            if (mRecycleView != null) {
                // Handed over on every bind, so rows created earlier also get a newer listener.
                baseHolder.setOnItemClickListener(mRecycleView.getOnItemClickListener());
            }
            baseHolder.layoutViews(position, getItem(position));
        } else if (holder instanceof MessageOnlineCustomHolder) {
            ((MessageOnlineCustomHolder) holder).layoutViews(position, getItem(position));
        }
    }

    /**
     * Shows or hides the "loading older messages" header.
     */
    public void showLoading(boolean loading) {
        // Repeated calls with the same value do nothing. The header is always position 0.
        if (mLoading == loading) {
            return;
        }
        mLoading = loading;
        notifyItemChanged(0);
    }

    /**
     * Called by the provider after its list changed; atBottom true when the change is at the
     * newest end (the list then follows it), count the rows added there.
     */
    public void onDataSourceChanged(boolean atBottom, int count) {
        // Any change from the provider ends the loading state and hides the header.
        mLoading = false;
        notifyDataSetChanged();
        if (atBottom && count > 0) {
            scrollToEnd();
        }
    }

    public void onItemChanged(int index) {
        // A data index is one less than its list position because of the header: index 0 is row 1.
        notifyItemChanged(index + 1);
    }

    private void scrollToEnd() {
        if (mRecycleView != null) {
            mRecycleView.scrollToEnd();
        }
    }
}
