/*
 * Runs the chat's message list on top of the base view. setAdapter links a PsimMessageListAdapter
 * back to this view so the adapter can reach the click listener and scroll to the end. The other
 * setters store listeners in fields the base class declares, and rows and the menu read them
 * later. When scrolling stops with the top row fully shown, it turns on the adapter's loading
 * header and asks the load handler for older messages. showItemPopMenu builds a long-press menu
 * for one message and passes the chosen action, with the position and message, to the pop-action
 * listener; a finger lifted over no row goes to the empty-space listener.
 */
package com.tx.im.modules.chat.layout.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tx.im.modules.message.PsimMessageInfo;

/**
 * Message list of a chat: scrolls to new messages, asks for older ones at the top, and offers
 * copy, reply, revoke, delete and resend on a long press.
 */
public class PsimMessageLayout extends PsimMessageLayoutUI {

    /**
     * Own messages can be taken back within this many seconds; group admins can take back any.
     */
    private static final long REVOKE_SECONDS = 120;

    /**
     * Menu item ids that the click handler switches on, so each must differ from the others;
     * Menu.NONE is 0, so the ids start at 1.
     */
    private static final int ACTION_COPY = 1;
    private static final int ACTION_REPLY = 2;
    private static final int ACTION_REVOKE = 3;
    private static final int ACTION_DELETE = 4;
    private static final int ACTION_RESEND = 5;

    public PsimMessageLayout(Context context) {
        super(context);
    }

    public PsimMessageLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PsimMessageLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        // Only a PsimMessageListAdapter is kept in mAdapter and told about this view; any other
        // adapter is still shown, but the load-more and rebind steps that need mAdapter then do
        // nothing.
        if (adapter instanceof PsimMessageListAdapter) {
            mAdapter = (PsimMessageListAdapter) adapter;
            mAdapter.setMessageLayout(this);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        // Rows take the listener when they are bound, so rows that are already bound only get the
        // new one once the data set is redrawn.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setPopActionClickListener(OnPopActionClickListener listener) {
        mOnPopActionClickListener = listener;
    }

    public void setLoadMoreMessageHandler(OnLoadMoreHandler handler) {
        mHandler = handler;
    }

    public void setEmptySpaceClickListener(OnEmptySpaceClickListener listener) {
        mEmptySpaceClickListener = listener;
    }

    public void scrollToEnd() {
        // With no adapter or no rows nothing scrolls; with the header row plus 3 messages the
        // count is 4, and position 3, the newest message, is shown.
        if (getAdapter() != null && getAdapter().getItemCount() > 0) {
            scrollToPosition(getAdapter().getItemCount() - 1);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Loads only once scrolling is idle, the first row (the loading header) is fully visible
        // and there is at least one message: the adapter counts the header, so a count of 1 means
        // an empty chat and no load.
        if (state == SCROLL_STATE_IDLE && mHandler != null && mAdapter != null
                && getLayoutManager() instanceof LinearLayoutManager
                && ((LinearLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0
                && mAdapter.getItemCount() > 1) {
            // The header shows loading until the adapter's onDataSourceChanged clears it;
            // showLoading ignores a repeated true, so idling at the top again does not redraw the
            // header.
            mAdapter.showLoading(true);
            mHandler.loadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Only a finger lifted over a spot with no child view counts as an empty-space click; the
        // event still goes on to the list either way, so scrolling keeps working.
        if (e.getAction() == MotionEvent.ACTION_UP && mEmptySpaceClickListener != null
                && findChildViewUnder(e.getX(), e.getY()) == null) {
            mEmptySpaceClickListener.onClick();
        }
        return super.onTouchEvent(e);
    }

    /**
     * Long-press menu of a message; what it holds depends on the message and whether the user
     * administers the group.
     */
    public void showItemPopMenu(boolean isGroupAdmin, final int position, final PsimMessageInfo messageInfo, View view) {
        // Without a message, or a listener to report the choice to, there is nothing to act on, so
        // no menu opens.
        if (messageInfo == null || mOnPopActionClickListener == null) {
            return;
        }
        PopupMenu popupMenu = new PopupMenu(getContext(), view);
        Menu menu = popupMenu.getMenu();
        int type = messageInfo.getMsgType();
        // Copy is left out for pictures and voice messages, which have no text to copy.
        if (type != PsimMessageInfo.MSG_TYPE_IMAGE && type != PsimMessageInfo.MSG_TYPE_AUDIO) {
            menu.add(Menu.NONE, ACTION_COPY, Menu.NONE, "复制");
        }
        // A message counts as sent unless it is still sending or has failed; reply and revoke both
        // need it sent.
        boolean sent = messageInfo.getStatus() != PsimMessageInfo.MSG_STATUS_SENDING
                && messageInfo.getStatus() != PsimMessageInfo.MSG_STATUS_SEND_FAIL;
        if (sent) {
            menu.add(Menu.NONE, ACTION_REPLY, Menu.NONE, "回复");
        }
        // Server time in seconds, to match getMsgTime; a zero or negative value falls back to the
        // device clock, also in seconds.
        long now = V2TIMManager.getInstance().getServerTime();
        if (now <= 0) {
            now = System.currentTimeMillis() / 1000;
        }
        // Admins may revoke any sent message; others may revoke only their own, within
        // REVOKE_SECONDS. Example: sent at 1000 s, at 1119 s the difference is 119, below 120, so
        // revoke shows; at 1120 s it no longer does.
        if (sent && (isGroupAdmin || (messageInfo.isSelf() && now - messageInfo.getMsgTime() < REVOKE_SECONDS))) {
            menu.add(Menu.NONE, ACTION_REVOKE, Menu.NONE, "撤回");
        }
        // Resend is offered only for the user's own messages that failed to send.
        if (messageInfo.isSelf() && messageInfo.getStatus() == PsimMessageInfo.MSG_STATUS_SEND_FAIL) {
            menu.add(Menu.NONE, ACTION_RESEND, Menu.NONE, "重发");
        }
        // Delete is added for every message, so the menu is never empty.
        menu.add(Menu.NONE, ACTION_DELETE, Menu.NONE, "删除");
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case ACTION_COPY:
                    mOnPopActionClickListener.onCopyClick(position, messageInfo);
                    break;
                case ACTION_REPLY:
                    mOnPopActionClickListener.onReplayMessageClick(position, messageInfo);
                    break;
                case ACTION_REVOKE:
                    mOnPopActionClickListener.onRevokeMessageClick(position, messageInfo);
                    break;
                case ACTION_RESEND:
                    // Resend goes through the send callback with retry set to true and no
                    // position.
                    mOnPopActionClickListener.onSendMessageClick(messageInfo, true);
                    break;
                case ACTION_DELETE:
                // Any id not matched above is treated as delete.
                default:
                    mOnPopActionClickListener.onDeleteMessageClick(position, messageInfo);
                    break;
            }
            return true;
        });
        popupMenu.show();
    }

    public interface OnItemClickListener {
        void onMessageLongClick(int position, View view, PsimMessageInfo messageInfo);

        void onUserIconClick(int position, View view, PsimMessageInfo messageInfo);

        void onReplyMessageClick(int position, View view, PsimMessageInfo messageInfo);
    }

    public interface OnPopActionClickListener {
        void onCopyClick(int position, PsimMessageInfo messageInfo);

        void onSendMessageClick(PsimMessageInfo messageInfo, boolean retry);

        void onDeleteMessageClick(int position, PsimMessageInfo messageInfo);

        void onRevokeMessageClick(int position, PsimMessageInfo messageInfo);

        void onReplayMessageClick(int position, PsimMessageInfo messageInfo);
    }

    public interface OnLoadMoreHandler {
        void loadMore();
    }

    public interface OnEmptySpaceClickListener {
        void onClick();
    }
}
