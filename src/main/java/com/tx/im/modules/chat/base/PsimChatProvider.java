package com.tx.im.modules.chat.base;

import android.text.TextUtils;

import com.tx.im.modules.chat.interfaces.PsimIChatProvider;
import com.tx.im.modules.chat.layout.message.PsimMessageListAdapter;
import com.tx.im.modules.message.PsimMessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of the open chat, oldest first, and the list adapter that shows them.
 */
public class PsimChatProvider implements PsimIChatProvider {

    private final ArrayList<PsimMessageInfo> mDataSource = new ArrayList<>();
    private PsimMessageListAdapter mAdapter;
    private TypingListener mTypingListener;

    @Override
    public List<PsimMessageInfo> getDataSource() {
        return mDataSource;
    }

    @Override
    public void setAdapter(PsimMessageListAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * Kept for the chat layout's typing label; the app's IM traffic carries no typing signal, so
     * it is not called here.
     */
    public void setTypingListener(TypingListener listener) {
        mTypingListener = listener;
    }

    /**
     * refresh true replaces the whole list (a first load or a reloaded history); false puts older
     * messages above the IM messages shown (below a leading card such as the customer-service
     * one). Messages already in the list (same id) are not added twice.
     */
    public void addMessageList(boolean refresh, List<PsimMessageInfo> msgs) {
        if (refresh) {
            mDataSource.clear();
        }
        List<PsimMessageInfo> added = new ArrayList<>();
        if (msgs != null) {
            for (PsimMessageInfo info : msgs) {
                // Rows with an empty id always count as new, since indexOf never matches them.
                if (info != null && indexOf(info.getId()) < 0) {
                    added.add(info);
                }
            }
        }
        int index = 0;
        while (index < mDataSource.size() && mDataSource.get(index).getTimMessage() == null) {
            index++;
        }
        mDataSource.addAll(index == mDataSource.size() ? 0 : index, added);
        if (mAdapter != null) {
            // Only a full reload tells the adapter how many rows arrived; an older page passes 0.
            mAdapter.onDataSourceChanged(refresh, refresh ? added.size() : 0);
        }
    }

    /**
     * Appends a new message at the bottom; one with an id already shown replaces that row.
     */
    public void addMessageInfo(PsimMessageInfo info) {
        if (info == null) {
            return;
        }
        int index = indexOf(info.getId());
        if (index >= 0) {
            // Same id: the row is swapped in place, so a message is never listed twice.
            mDataSource.set(index, info);
            if (mAdapter != null) {
                mAdapter.onItemChanged(index);
            }
            return;
        }
        mDataSource.add(info);
        if (mAdapter != null) {
            mAdapter.onDataSourceChanged(true, 1);
        }
    }

    /**
     * Redraws a row whose state (status, id) changed.
     */
    public void updateMessageInfo(PsimMessageInfo info) {
        // Looked up by the list's equality, not by id; a row not in the list is ignored.
        int index = mDataSource.indexOf(info);
        if (index >= 0 && mAdapter != null) {
            mAdapter.onItemChanged(index);
        }
    }

    public void remove(int index) {
        // Out-of-range indexes, including -1 from indexOf, do nothing.
        if (index < 0 || index >= mDataSource.size()) {
            return;
        }
        mDataSource.remove(index);
        if (mAdapter != null) {
            mAdapter.onDataSourceChanged(false, 0);
        }
    }

    /**
     * Position of the message with this id, or -1.
     */
    public int indexOf(String id) {
        // An empty or null id never matches any row.
        if (TextUtils.isEmpty(id)) {
            return -1;
        }
        for (int i = 0; i < mDataSource.size(); i++) {
            if (TextUtils.equals(id, mDataSource.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    public interface TypingListener {
        void onTyping();
    }
}
