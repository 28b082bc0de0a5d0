/*
 * Shows one page of backpack gifts as RecyclerView items and tracks one checked gift, whose icon
 * pulses while it is checked. A tap on an item's radio button reaches onGiftClick through the
 * shared click listener, using the position that bind stored as the button's tag. It first clears
 * any earlier check on this page through cancelChecked, or, if this page has none, asks the
 * ActionListener to clear other pages; then it marks the new gift and reports it. Check changes
 * are redrawn with a payload, so only the radio state is rebound. release stops the animation and
 * drops the list and listeners.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gallalio.simple.model.entity.PSimChatGiftBean;
import com.gallalio.simple.model.entity.PSimUserBag;
import com.gallalio.simple.widget.PsimDrawableTextView;
import com.gallalio.simple.widget.PsimRadioButton;

import java.util.List;

import ka.ee.srr.R;

/**
 * 背包礼物在ViewPager中对应的layout的adapter，也就是页面布局
 */
public class PSimBagGiftHorizontalAdapter extends RecyclerView.Adapter<PSimBagGiftHorizontalAdapter.Vh> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<PSimUserBag> mList;
    /**
     * Index in mList of the checked gift, or -1 when none; cancelChecked treats any value outside
     * 0..size-1 as nothing checked on this page.
     */
    private int mCheckedPosition = -1;
    /**
     * Icon view currently running mAnimation, kept so cancelChecked and release can stop it.
     */
    private View mAnimView;

    private ActionListener mActionListener;
    private View.OnClickListener mOnClickListener;

    private ScaleAnimation mAnimation;

    public PSimBagGiftHorizontalAdapter(Context context, LayoutInflater inflater, List<PSimUserBag> list) {
        mContext = context;
        mInflater = inflater;
        mList = list;

        // One listener instance is shared by every holder's radio button; holders read it in their
        // constructor, so it must exist before onCreateViewHolder runs.
        mOnClickListener = v -> onGiftClick(v);

        // Scales from 90% to 110% around the view's centre; with REVERSE mode and a repeat count
        // of -1 (Animation.INFINITE) it pulses back and forth every 400 ms until clearAnimation is
        // called.
        mAnimation = new ScaleAnimation(0.9f, 1.1f, 0.9f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimation.setDuration(400);
        mAnimation.setRepeatMode(ScaleAnimation.REVERSE);
        mAnimation.setRepeatCount(-1);
    }

    private void onGiftClick(View v) {
        // The tag is the adapter position written by Vh.bind; a null tag means the button was
        // never bound, and the click is ignored.
        Object tag = v.getTag();
        if (tag != null) {
            int position = (int) tag;
            PSimChatGiftBean chatGiftBean = mList.get(position).getGift();
            // Tapping an already checked gift does nothing, so a check is only removed through
            // cancelChecked.
            if (!chatGiftBean.isChecked()) {
                // cancelChecked returns false only when this page has no recorded checked
                // position; the previous check, if any, is then on another page, and the listener
                // is asked to clear it.
                if (!cancelChecked()) {
                    // 本页没有选中的礼物时，通知外部取消其它页的选中状态
                    if (mActionListener != null)
                        mActionListener.onCancel();
                }

                chatGiftBean.setChecked(true);
                // The payload makes bind skip the icon reload and refresh only the radio button.
                notifyItemChanged(position, "psim_payload");

                // The icon view is recorded on the gift in bind; if it is null, no animation is
                // started and mAnimView keeps its old value.
                View view = chatGiftBean.getView();
                if (view != null) {
                    view.startAnimation(mAnimation);
                    mAnimView = view;
                }

                mCheckedPosition = position;

                // 选中状态改变了，应当触发回调
                if (mActionListener != null)
                    mActionListener.onItemChecked(chatGiftBean);
            }
        }
    }

    /**
     * Unchecks the gift at mCheckedPosition, stops its animation, rebinds it with the payload,
     * then resets the position to -1. Returns true whenever a position on this page was recorded,
     * even if its gift was already unchecked, and false otherwise; onGiftClick uses that to decide
     * whether other pages must be cleared.
     */
    public boolean cancelChecked() {
        if (mCheckedPosition >= 0 && mCheckedPosition < mList.size()) {
            PSimChatGiftBean pSimChatGiftBean = mList.get(mCheckedPosition).getGift();
            if (pSimChatGiftBean.isChecked()) {
                View view = pSimChatGiftBean.getView();
                // When the recorded animated view and the gift's current view differ, only the
                // gift's own view is cleared.
                if (mAnimView == view) {
                    mAnimView.clearAnimation();
                } else if (view != null) {
                    view.clearAnimation();
                }
                mAnimView = null;

                pSimChatGiftBean.setChecked(false);
                notifyItemChanged(mCheckedPosition, "psim_payload");
            }

            mCheckedPosition = -1;

            return true;
        }

        return false;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_chat_gift_2_psim, parent, false));
    }

    /**
     * Left empty because RecyclerView calls the payload overload below, which handles both full
     * and partial binds.
     */
    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position) {
    }

    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind; notifyItemChanged with psim_payload delivers
        // that string, which bind treats as a check-state-only refresh.
        Object payload = payloads.size() > 0 ? payloads.get(0) : null;
        holder.bind(mList.get(position), position, payload);
    }

    /**
     * Stops the pulsing icon and clears the list given to the constructor, which also empties it
     * for anyone else holding it. Holders created afterwards get no click listener, and no
     * callbacks are sent.
     */
    public void release() {
        if (mAnimView != null) {
            mAnimView.clearAnimation();
        }

        if (mList != null) {
            mList.clear();
        }

        mOnClickListener = null;
        mActionListener = null;
    }

    class Vh extends RecyclerView.ViewHolder {
        ImageView icon;

        ImageView guardianIcon;

        ImageView allIcon;

        TextView nameText;

        PsimDrawableTextView priceText;

        PsimRadioButton radioButton;

        public Vh(@NonNull View itemView) {
            super(itemView);
            
            icon = itemView.findViewById(R.id.icon);
            nameText = itemView.findViewById(R.id.name);
            priceText = itemView.findViewById(R.id.price);
            radioButton = itemView.findViewById(R.id.radioButton);

            // 设置radioButton的点击事件
            radioButton.setOnClickListener(mOnClickListener);

            guardianIcon = itemView.findViewById(R.id.iv_guardian);
            allIcon = itemView.findViewById(R.id.iv_all);
        }

        /**
         * With a null payload, loads the icon with Glide and records the icon view on the gift for
         * the check animation. It sets the name to title, "x" and amount, and the price to price
         * plus 金币; for example, title Rose, amount 3 and price 10 give Rosex3 and 10金币.
         */
        void bind(PSimUserBag bag, int position, Object payload) {
            if (payload == null) {
                Glide.with(mContext)
                        .load(bag.getGift().getIcon())
                        .into(icon);

                // 记录view
                bag.getGift().setView(icon);

                nameText.setText(bag.getGift().getTitle() + "x" + bag.getAmount());
                priceText.setText(bag.getGift().getPrice() + "金币");

                // 类型对应的图标先隐藏掉
                guardianIcon.setVisibility(View.GONE);
                allIcon.setVisibility(View.GONE);
            }

            // Tag and check state are refreshed on every bind, full or partial, so a recycled
            // holder reports and shows the gift at its current position.
            radioButton.setTag(position);
            radioButton.doChecked(bag.getGift().isChecked());
        }
    }

    public interface ActionListener {

        /**
         * 本页没有已选中的礼物时回调到外部，让外部可以移除之前选中的礼物
         */
        void onCancel();

        /**
         * 当某个礼物被选中的时候
         *
         * @param chatGiftBean 被选中的礼物
         */
        void onItemChecked(PSimChatGiftBean chatGiftBean);
    }

    /**
     * The pager adapters set this listener to clear other pages and forward checked gifts.
     */
    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }
}
