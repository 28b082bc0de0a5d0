/*
 * Builds the input bar from one layout and wires its buttons. Typed text, a gallery picture or a
 * tapped sticker each become a new row from newMessage, carrying the current quote, and go to the
 * MessageHandler; emojis are only inserted into the text. The emoji and sticker panels open and
 * close together through showPanels, and the ChatInputHandler hears when the input area or the
 * emoji panel opens. Every send needs setMessageHandler; text and sticker sends also need a chat
 * layout that has chat info.
 */
package com.tx.im.modules.chat.layout.input;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gallalio.common.model.Sticker;
import com.gallalio.common.model.StickerData;
import com.gallalio.simple.util.PsimUserInstance;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.tencent.qcloud.tim.uikit.R;
import com.tx.im.component.face.PsimFaceManager;
import com.tx.im.component.photoview.PsimGlideEngine;
import com.tx.im.modules.chat.interfaces.PsimIChatLayout;
import com.tx.im.modules.message.PsimMessageInfo;
import com.tx.im.modules.message.PsimMessageInfoUtil;
import com.tx.im.utils.PsimSoftKeyBoardUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat input bar: text with an emoji panel, a picture from the gallery, and the quote of the
 * message being answered. What the user sends goes to the message handler as a message row:
 * text as type 0, a picture as type 32 with its file in dataPath.
 */
public class PsimInputLayout extends LinearLayout {

    private EditText mTextInput;
    private View mReplyView;
    private TextView mReplyText;
    private RecyclerView mEmojiPanel;
    private RecyclerView mStickerPanel;
    /**
     * Copied from PsimFaceManager once in init, so later face-manager loads do not reach this bar
     * unless setResList is called.
     */
    private final List<String> mEmojis = new ArrayList<>();
    /**
     * Attached to every message newMessage builds until hideReplyView clears it.
     */
    private PsimMessageInfo mReplyInfo;
    private PsimIChatLayout mChatLayout;
    private ChatInputHandler mChatInputHandler;
    private MessageHandler mMessageHandler;

    public PsimInputLayout(Context context) {
        super(context);
        init();
    }

    public PsimInputLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PsimInputLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        // Inflating comes first because every findViewById below looks inside the inflated layout.
        inflate(getContext(), R.layout.chat_input_layout_psim, this);
        mTextInput = findViewById(R.id.chat_et);
        mReplyView = findViewById(R.id.v_reply);
        mReplyText = findViewById(R.id.tv_reply);
        mEmojiPanel = findViewById(R.id.recyclerView);
        mEmojiPanel.setLayoutManager(new GridLayoutManager(getContext(), 8));
        mEmojiPanel.setAdapter(new EmojiAdapter());
        mEmojis.addAll(PsimFaceManager.getEmojis());
        mStickerPanel = findViewById(R.id.rv_sticker);
        mStickerPanel.setLayoutManager(new GridLayoutManager(getContext(), 5));
        mStickerPanel.setAdapter(new StickerAdapter());

        findViewById(R.id.tv_close).setOnClickListener(v -> hideReplyView());
        findViewById(R.id.btn_send).setOnClickListener(v -> sendText());
        findViewById(R.id.iv_emoji).setOnClickListener(v -> toggleEmojiPanel());
        findViewById(R.id.iv_picture).setOnClickListener(v -> pickPicture());
        // On finger up the panels close and the handler is told. Returning false lets the EditText
        // still take the touch for focus, cursor and keyboard.
        mTextInput.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                showPanels(false);
                if (mChatInputHandler != null) {
                    mChatInputHandler.onInputAreaClick();
                }
            }
            return false;
        });
    }

    public EditText getInputText() {
        return mTextInput;
    }

    public void setChatLayout(PsimIChatLayout chatLayout) {
        mChatLayout = chatLayout;
    }

    public void setChatInputHandler(ChatInputHandler handler) {
        mChatInputHandler = handler;
    }

    public void setMessageHandler(MessageHandler handler) {
        mMessageHandler = handler;
    }

    /**
     * The app's own actions are the picture button alone; there are no extra actions to clear.
     */
    public void clearCustomActionList() {
    }

    /**
     * Emojis of the panel, replacing the ones the face manager had.
     */
    public void setResList(List<String> emojis) {
        mEmojis.clear();
        if (emojis != null) {
            mEmojis.addAll(emojis);
        }
        // The adapter reads mEmojis directly, so the whole grid is refreshed after the swap.
        mEmojiPanel.getAdapter().notifyDataSetChanged();
    }

    public void showReplyView(PsimMessageInfo messageInfo) {
        mReplyInfo = messageInfo;
        // The sender's nick name is preferred, else the row's own nick name. For example, name X
        // and abstract hi give "X：hi"; an empty name gives only the abstract.
        String name = messageInfo.getSender() != null ? messageInfo.getSender().getNick_name() : messageInfo.getNickName();
        mReplyText.setText((TextUtils.isEmpty(name) ? "" : name + "：") + PsimMessageInfoUtil.getReplyMessageAbstract(messageInfo));
        mReplyView.setVisibility(VISIBLE);
        // Focus moves to the text field so the answer can be typed straight away.
        mTextInput.requestFocus();
    }

    public void hideReplyView() {
        mReplyInfo = null;
        mReplyView.setVisibility(GONE);
    }

    public void hideSoftInput() {
        PsimSoftKeyBoardUtil.hideKeyBoard(mTextInput);
        // Closing the keyboard also closes the emoji and sticker panels.
        showPanels(false);
    }

    private void sendText() {
        // Whitespace-only input counts as empty and sends nothing, leaving the field as it was.
        String text = mTextInput.getText().toString().trim();
        if (TextUtils.isEmpty(text) || mMessageHandler == null || mChatLayout == null || mChatLayout.getChatInfo() == null) {
            return;
        }
        PsimMessageInfo info = newMessage(PsimMessageInfo.MSG_TYPE_TEXT);
        info.setExtra(text);
        // The field is cleared before the handler runs; the row already holds the text.
        mTextInput.setText("");
        mMessageHandler.sendMessage(info);
    }

    private void pickPicture() {
        // PictureSelector needs an Activity, so a bar placed in another kind of context offers no
        // picture pick.
        if (!(getContext() instanceof Activity) || mMessageHandler == null) {
            return;
        }
        // The keyboard and panels close before the gallery opens.
        hideSoftInput();
        PictureSelector.create((Activity) getContext())
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(new PsimGlideEngine())
                .selectionMode(1)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // A cancel or an empty result sends nothing, and from a result only the
                        // first item is used.
                        if (result == null || result.isEmpty()) {
                            return;
                        }
                        LocalMedia media = result.get(0);
                        PsimMessageInfo info = newMessage(PsimMessageInfo.MSG_TYPE_IMAGE);
                        // The real path is preferred; the selector's path is the fallback when it
                        // is empty.
                        info.setDataPath(TextUtils.isEmpty(media.getRealPath()) ? media.getPath() : media.getRealPath());
                        info.setExtra("[图片]");
                        mMessageHandler.sendMessage(info);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    private PsimMessageInfo newMessage(int type) {
        PsimMessageInfo info = new PsimMessageInfo();
        info.setMsgType(type);
        info.setSelf(true);
        // Time is in seconds, the same unit the revoke notice in PsimChatManagerKit uses.
        info.setMsgTime(System.currentTimeMillis() / 1000);
        info.setReplyInfo(mReplyInfo);
        return info;
    }

    private void toggleEmojiPanel() {
        // On an open panel this closes it. On a closed one it hides the keyboard first, then opens
        // the panels and tells the handler.
        if (mEmojiPanel.getVisibility() == VISIBLE) {
            showPanels(false);
        } else {
            PsimSoftKeyBoardUtil.hideKeyBoard(mTextInput);
            showPanels(true);
            if (mChatInputHandler != null) {
                mChatInputHandler.onInputAreaClick();
            }
        }
    }

    /**
     * The emoji panel, with the stickers the app loaded under it when the config switches them on.
     */
    private void showPanels(boolean show) {
        mEmojiPanel.setVisibility(show ? VISIBLE : GONE);
        // The sticker list is rebuilt from PsimFaceManager on every call, hiding included, so
        // stickers loaded after this bar was built still appear. Null sets and sets without
        // stickers add nothing.
        StickerAdapter adapter = (StickerAdapter) mStickerPanel.getAdapter();
        adapter.stickers.clear();
        for (StickerData data : PsimFaceManager.getStickers()) {
            if (data != null && data.getStickers() != null) {
                adapter.stickers.addAll(data.getStickers());
            }
        }
        adapter.notifyDataSetChanged();
        // Stickers show only when the panels open, the user's sticker setting is on and at least
        // one sticker exists; otherwise only the emoji grid appears.
        mStickerPanel.setVisibility(show && PsimUserInstance.getInstance().isShowSticker() && !adapter.stickers.isEmpty() ? VISIBLE : GONE);
    }

    private class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<Sticker> stickers = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(inflate(parent.getContext(), R.layout.item_sticker_psim, null)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final Sticker sticker = stickers.get(position);
            Glide.with(holder.itemView).load(sticker.getThumb_url()).into((ImageView) holder.itemView.findViewById(R.id.iv_sticker));
            // A tap builds a row of type 133 carrying the sticker, closes the panels and sends it.
            // Without a handler or chat info it does nothing.
            holder.itemView.setOnClickListener(v -> {
                if (mMessageHandler == null || mChatLayout == null || mChatLayout.getChatInfo() == null) {
                    return;
                }
                PsimMessageInfo info = newMessage(133);
                info.setSticker(sticker);
                showPanels(false);
                mMessageHandler.sendMessage(info);
            });
        }

        @Override
        public int getItemCount() {
            return stickers.size();
        }
    }

    private class EmojiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each cell is a plain centered TextView built in code, since an emoji is only text.
            TextView view = new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            view.setTextSize(22);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setPadding(0, 12, 0, 12);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final String emoji = mEmojis.get(position);
            ((TextView) holder.itemView).setText(emoji);
            holder.itemView.setOnClickListener(v -> {
                // getSelectionStart gives -1 when the field has no cursor, and the emoji then goes
                // at position 0. When text is selected, the emoji is inserted before the selection
                // without replacing it.
                int start = Math.max(mTextInput.getSelectionStart(), 0);
                mTextInput.getText().insert(start, emoji);
            });
        }

        @Override
        public int getItemCount() {
            return mEmojis.size();
        }
    }

    /**
     * Told when the input area or the emoji panel opens.
     */
    public interface ChatInputHandler {
        void onInputAreaClick();

        void onRecordStatusChanged(int status);
    }

    /**
     * Receives each message row this bar builds; sending it is up to the handler.
     */
    public interface MessageHandler {
        void sendMessage(PsimMessageInfo msg);
    }
}
