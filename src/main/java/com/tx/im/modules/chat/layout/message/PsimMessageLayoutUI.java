/*
 * Base of the message list view: it fixes a vertical, top-to-bottom linear layout and holds the
 * adapter and the four listeners that PsimMessageLayout sets and its rows read. Properties is a
 * single shared holder of the row look, reached through getInstance.
 */
package com.tx.im.modules.chat.layout.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The chat's message list view, with the listeners its rows report to.
 */
public abstract class PsimMessageLayoutUI extends RecyclerView {

    /**
     * Set only when the adapter is a PsimMessageListAdapter and null otherwise; PsimMessageLayout
     * checks it for null before each use.
     */
    protected PsimMessageListAdapter mAdapter;
    protected PsimMessageLayout.OnItemClickListener mOnItemClickListener;
    protected PsimMessageLayout.OnPopActionClickListener mOnPopActionClickListener;
    protected PsimMessageLayout.OnLoadMoreHandler mHandler;
    protected PsimMessageLayout.OnEmptySpaceClickListener mEmptySpaceClickListener;

    public PsimMessageLayoutUI(Context context) {
        super(context);
        init();
    }

    public PsimMessageLayoutUI(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PsimMessageLayoutUI(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setFocusableInTouchMode(false);
        // Not reversed, so position 0 (the adapter's loading header) is at the top and the last
        // position is the newest message; PsimMessageLayout's load-more check casts to
        // LinearLayoutManager and depends on this order.
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    public PsimMessageLayout.OnItemClickListener getOnItemClickListener() {
        // The adapter reads this each time it binds a row, so each row gets whatever listener is
        // current at that moment.
        return mOnItemClickListener;
    }

    /**
     * Look of the message rows. Nothing in the app changes it, so rows keep their layouts' fonts,
     * colours and tip background (0 and null mean "as laid out").
     */
    public static class Properties {

        /**
         * Created once when the class loads; every caller of getInstance gets this same object.
         */
        private static final Properties sProperties = new Properties();

        private int chatContextFontSize;
        private int leftChatContentFontColor;
        private int rightChatContentFontColor;
        private Drawable tipsMessageBubble;
        private int tipsMessageFontColor;
        private int tipsMessageFontSize;

        public static Properties getInstance() {
            return sProperties;
        }

        public int getChatContextFontSize() {
            return chatContextFontSize;
        }

        public int getLeftChatContentFontColor() {
            return leftChatContentFontColor;
        }

        public int getRightChatContentFontColor() {
            return rightChatContentFontColor;
        }

        public Drawable getTipsMessageBubble() {
            return tipsMessageBubble;
        }

        public int getTipsMessageFontColor() {
            return tipsMessageFontColor;
        }

        public int getTipsMessageFontSize() {
            return tipsMessageFontSize;
        }
    }
}
