// Stand-in for the Tencent IM SDK (com.tencent.imsdk): not served here in a usable version; in-process, in memory.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import static com.tencent.imsdk.v2.IMService.LOCK;

/**
 * The logged-in user's conversations: "c2c_" plus the peer's ID, "group_" plus the group ID. A
 * conversation starts with its first message (or when pinned).
 */
public class V2TIMConversationManager {

    V2TIMConversationManager() {
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        if (listener != null && !IMService.conversationListeners.contains(listener)) {
            IMService.conversationListeners.add(listener);
        }
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        IMService.conversationListeners.remove(listener);
    }

    /**
     * Pinned conversations first, then the latest message first. nextSeq is the position to start
     * at (0 for the first page); the result's next seq is where the following page starts.
     */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        synchronized (LOCK) {
            final IMService.User me = IMService.me();
            if (me == null) {
                IMService.error(callback, IMService.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            List<IMService.Conversation> all = new ArrayList<>(me.conversations.values());
            Collections.sort(all, (a, b) -> {
                if (a.pinned != b.pinned) {
                    return a.pinned ? -1 : 1;
                }
                return Long.compare(b.last == null ? 0 : b.last.seq, a.last == null ? 0 : a.last.seq);
            });
            int from = (int) Math.max(0, Math.min(nextSeq, all.size()));
            int to = (int) Math.min(all.size(), from + (long) Math.max(count, 0));
            List<V2TIMConversation> page = new ArrayList<>();
            for (IMService.Conversation c : all.subList(from, to)) {
                page.add(IMService.snapshot(me, c));
            }
            V2TIMConversationResult result = new V2TIMConversationResult();
            result.conversationList = page;
            result.nextSeq = to;
            result.finished = to >= all.size();
            IMService.success(callback, result);
        }
    }

    /** A conversation without messages yet comes back empty. */
    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        synchronized (LOCK) {
            IMService.User me = IMService.me();
            if (me == null) {
                IMService.error(callback, IMService.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (!IMService.isConversationID(conversationID)) {
                IMService.error(callback, IMService.ERR_INVALID_PARAMETERS, "no conversation " + conversationID);
                return;
            }
            IMService.Conversation c = me.conversations.get(conversationID);
            IMService.success(callback, IMService.snapshot(me, c != null ? c : new IMService.Conversation(conversationID)));
        }
    }

    /** Removes the conversation; its messages so far no longer show in its history. */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        synchronized (LOCK) {
            IMService.User me = IMService.me();
            if (me == null) {
                IMService.error(callback, IMService.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (!IMService.isConversationID(conversationID)) {
                IMService.error(callback, IMService.ERR_INVALID_PARAMETERS, "no conversation " + conversationID);
                return;
            }
            IMService.Conversation c = me.conversations.remove(conversationID);
            me.hiddenUpTo.put(conversationID, IMService.lastSeq);
            if (c != null && !c.unread.isEmpty()) {
                final long total = IMService.totalUnread(me);
                IMService.post(() -> {
                    for (V2TIMConversationListener l : IMService.conversationListeners) {
                        l.onTotalUnreadMessageCountChanged(total);
                    }
                });
            }
            IMService.success(callback);
        }
    }

    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        synchronized (LOCK) {
            IMService.User me = IMService.me();
            if (me == null) {
                IMService.error(callback, IMService.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (!IMService.isConversationID(conversationID)) {
                IMService.error(callback, IMService.ERR_INVALID_PARAMETERS, "no conversation " + conversationID);
                return;
            }
            boolean[] created = new boolean[1];
            IMService.Conversation c = IMService.conversation(me, conversationID, created);
            if (created[0] || c.pinned != isPinned) {
                c.pinned = isPinned;
                IMService.conversationEvent(me, c, created[0], false);
            }
            IMService.success(callback);
        }
    }

    /**
     * Marks messages read: those up to cleanTimestamp (seconds) or cleanSequence, or all when both
     * are 0.
     */
    public void cleanConversationUnreadMessageCount(String conversationID, long cleanTimestamp, long cleanSequence, V2TIMCallback callback) {
        synchronized (LOCK) {
            IMService.User me = IMService.me();
            if (me == null) {
                IMService.error(callback, IMService.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            IMService.Conversation c = conversationID == null ? null : me.conversations.get(conversationID);
            if (c != null) {
                boolean changed = false;
                for (Iterator<V2TIMMessage> it = c.unread.iterator(); it.hasNext(); ) {
                    V2TIMMessage m = it.next();
                    if ((cleanTimestamp <= 0 && cleanSequence <= 0)
                            || (cleanTimestamp > 0 && m.timestamp <= cleanTimestamp)
                            || (cleanSequence > 0 && m.seq <= cleanSequence)) {
                        it.remove();
                        changed = true;
                    }
                }
                if (changed) {
                    IMService.conversationEvent(me, c, false, true);
                }
            }
            IMService.success(callback);
        }
    }
}
