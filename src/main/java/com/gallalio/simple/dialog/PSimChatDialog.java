package com.gallalio.simple.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.common.model.Sticker;
import com.gallalio.common.model.StickerData;
import com.gallalio.simple.base.PSimBaseDialog;
import com.gallalio.simple.util.PsimUserInstance;
import com.tx.im.component.face.PsimFaceManager;
import com.tx.im.modules.message.PsimMessageInfo;

import java.util.ArrayList;
import java.util.List;

import ka.ee.srr.R;

/**
 * Live-room chat input sheet: a text field with a send button and, in a live room with stickers
 * switched on in the config, a sticker panel. Comment type 0 opens with the keyboard, 1 with the
 * sticker panel. Whatever is sent goes to OnComentSendListener and the sheet closes.
 */
public class PSimChatDialog extends PSimBaseDialog implements View.OnClickListener {
    /**
     * These are set only through the constructor and are not kept in arguments. After re-creation,
     * host is null, commentType is 0 and isLive is false: keyboard only, with no stickers.
     */
    private final Fragment host;
    private final int commentType;
    private final boolean isLive;
    private OnComentSendListener onComentSendListener;
    private EditText etChat;
    private RecyclerView rvSticker;

    /**
     * Used by the framework when it re-creates the dialog; host stays null then.
     */
    public PSimChatDialog() {
        // The defaults give a replay-style input with no sticker panel.
        this(null, 0, false);
    }

    /**
     * @param host        the chat fragment the input belongs to; its window gets the keyboard
     *                    back when the sheet closes
     * @param commentType 0 for the keyboard, 1 for the sticker panel
     * @param isLive      true in a live room, false in a replay, where stickers are not offered
     */
    public PSimChatDialog(Fragment host, int commentType, boolean isLive) {
        this.host = host;
        this.commentType = commentType;
        this.isLive = isLive;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_chat_input_psim;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_input;
    }

    @Override
    public void initViewAndData() {
        etChat = getRootdialogView().findViewById(R.id.et_chat);
        rvSticker = getRootdialogView().findViewById(R.id.rv_sticker);
        etChat.setHint(PsimUserInstance.getInstance().getRoom_input_placeholder());
        getRootdialogView().findViewById(R.id.tv_send).setOnClickListener(this);
        View expression = getRootdialogView().findViewById(R.id.iv_expression);
        // Stickers need both a live room and the config switch. In a replay, the expression button
        // is hidden.
        boolean canSticker = isLive && PsimUserInstance.getInstance().isShowSticker();
        expression.setVisibility(canSticker ? View.VISIBLE : View.GONE);
        expression.setOnClickListener(this);
        // The adapter is built once and kept when this method runs again.
        if (canSticker && rvSticker.getAdapter() == null) {
            initStickers();
        }
        // commentType 1 without sticker rights falls back to the keyboard.
        showStickers(canSticker && commentType == 1);
    }

    private void initStickers() {
        List<Sticker> stickers = new ArrayList<>();
        // Null groups and null sticker lists are skipped. The rest are flattened in group order,
        // so a click position indexes this flat list.
        for (StickerData data : PsimFaceManager.getStickers()) {
            if (data != null && data.getStickers() != null) {
                stickers.addAll(data.getStickers());
            }
        }
        BaseQuickAdapter<Sticker, QuickViewHolder> adapter = new BaseQuickAdapter<Sticker, QuickViewHolder>(stickers) {
            @NonNull
            @Override
            protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.item_sticker_psim, parent);
            }

            @Override
            protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, Sticker item) {
                Glide.with(holder.itemView).load(item.getThumb_url()).into((ImageView) holder.getView(R.id.iv_sticker));
            }
        };
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            PsimMessageInfo messageInfo = new PsimMessageInfo();
            messageInfo.setSticker(stickers.get(position));
            if (onComentSendListener != null) {
                onComentSendListener.onSendStickerMsg(messageInfo);
            }
            // Allowing state loss keeps the dismiss from throwing if the state is already saved.
            dismissAllowingStateLoss();
        });
        // Five stickers a row.
        rvSticker.setLayoutManager(new GridLayoutManager(getContext(), 5));
        rvSticker.setAdapter(adapter);
    }

    /**
     * The panel and the keyboard take turns: showing one hides the other.
     */
    private void showStickers(boolean show) {
        rvSticker.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            KeyboardUtils.hideSoftInput(etChat);
        } else {
            etChat.requestFocus();
            // ALWAYS_VISIBLE brings the keyboard up even when the window first opens.
            // ADJUST_RESIZE shrinks the sheet so it stays above the keyboard.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            KeyboardUtils.showSoftInput(etChat);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_expression) {
            // Toggles between the sticker panel and the keyboard.
            showStickers(rvSticker.getVisibility() != View.VISIBLE);
            return;
        }
        // Any other click sends. Blank or whitespace-only text is ignored and the sheet stays
        // open.
        String msg = etChat.getText().toString().trim();
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (onComentSendListener != null) {
            onComentSendListener.onSendMsg(msg);
        }
        // Cleared before closing, so a reused instance opens empty.
        etChat.setText("");
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The host's window loses the keyboard. After re-creation host is null and this step is
        // skipped.
        if (host != null && host.getActivity() != null) {
            KeyboardUtils.hideSoftInput(host.getActivity());
        }
    }

    public void setOnComentSendListener(OnComentSendListener onComentSendListener) {
        this.onComentSendListener = onComentSendListener;
    }

    public interface OnComentSendListener {
        void onSendMsg(String msg);

        void onSendStickerMsg(PsimMessageInfo messageInfo);
    }
}
