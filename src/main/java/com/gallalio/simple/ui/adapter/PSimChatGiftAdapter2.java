/*
 * Shows chat gifts where a click leaves at most one gift checked, and the checked gift's icon
 * pulses. A click on an item's radio button reads the position stored in the button's tag. It then
 * unchecks any other checked bean, checks the clicked one and notifies those positions with a
 * payload, so the rebind only refreshes the check state and does not reload the icon. The pulsing
 * view is remembered so the pulse can be stopped on the next selection or in release(), which also
 * empties the list and drops the click listener.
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
import com.gallalio.simple.widget.PsimDrawableTextView;
import com.gallalio.simple.widget.PsimRadioButton;

import java.util.List;

import ka.ee.srr.R;

public class PSimChatGiftAdapter2 extends RecyclerView.Adapter<PSimChatGiftAdapter2.ChatGiftViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<PSimChatGiftBean> mList;
    private View.OnClickListener mOnClickListener;
    /**
     * One animation is shared by all items. It scales between 90% and 110% about the view's
     * centre, taking 400 ms per leg and reversing forever.
     */
    private ScaleAnimation mAnimation;
    /**
     * Holds the icon currently running mAnimation, so its pulse can be cleared before another view
     * starts it.
     */
    private View mAnimView;

    public PSimChatGiftAdapter2(Context context, LayoutInflater layoutInflater, List<PSimChatGiftBean> list) {
        mContext = context;
        mInflater = layoutInflater;
        mList = list;
        mOnClickListener = view -> {

            Object tagObj = view.getTag();
            if (tagObj != null) {
                // The tag is the adapter position that bind() writes, boxed as an Integer.
                int tag = (int) tagObj;
                PSimChatGiftBean bean = mList.get(tag);
                // Re-clicking a checked gift does nothing; checking a new gift clears any other
                // checked item and its pulse.
                if (!bean.isChecked()) {
                    for (int i = 0; i < mList.size(); i++) {
                        PSimChatGiftBean other = mList.get(i);
                        if (other.isChecked()) {
                            other.setChecked(false);
                            // A non-null payload makes bind() skip the Glide reload and the text
                            // setup for this row.
                            notifyItemChanged(i, "psim_payload");
                        }
                    }
                    if (mAnimView != null) {
                        // The previous pulse is stopped before the shared animation starts on the
                        // newly checked icon.
                        mAnimView.clearAnimation();
                    }
                    bean.setChecked(true);
                    notifyItemChanged(tag, "psim_payload");

                    // The bean receives its icon view only during a full bind, so this is null if
                    // that bean was never fully bound.
                    View giftView = bean.getView();
                    if (giftView != null) {
                        giftView.startAnimation(mAnimation);
                        mAnimView = giftView;
                    }
                }
            }
        };

        mAnimation = new ScaleAnimation(0.9f, 1.1f, 0.9f, 1.1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimation.setDuration(400);
        mAnimation.setRepeatMode(Animation.REVERSE);    // 设置是否重复 和 重复方式
        mAnimation.setRepeatCount(Animation.INFINITE);      // 设置重复次数
    }

    @NonNull
    @Override
    public ChatGiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChatGiftViewHolder(mInflater.inflate(R.layout.item_chat_gift_2_psim, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChatGiftViewHolder holder, int position) {
    }

    @Override
    public void onBindViewHolder(@NonNull ChatGiftViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only the first payload is looked at. An empty list means a full bind, so null is passed
        // and every field is set.
        Object payload = payloads.size() > 0 ? payloads.get(0) : null;
        holder.bind(mList.get(position), position, payload);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Stops the pulse, empties the list in place and drops the click listener; getItemCount() then
     * returns zero.
     */
    public void release() {
        if (mAnimView != null) {
            mAnimView.clearAnimation();
        }

        if (mList != null) {
            mList.clear();
        }

        mOnClickListener = null;
    }

    class ChatGiftViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        ImageView guardianIcon;
        ImageView allIcon;
        TextView nameText;
        PsimDrawableTextView priceText;
        PsimRadioButton radioButton;

        public ChatGiftViewHolder(View item) {
            super(item);
            icon = item.findViewById(R.id.icon);
            guardianIcon = item.findViewById(R.id.iv_guardian);
            allIcon = item.findViewById(R.id.iv_all);
            nameText = item.findViewById(R.id.name);
            priceText = item.findViewById(R.id.price);
            radioButton = item.findViewById(R.id.radioButton);
            // Every holder shares the one listener built in the constructor, which tells items
            // apart by the button's tag.
            radioButton.setOnClickListener(mOnClickListener);
        }

        void bind(PSimChatGiftBean bean, int pos, Object payload) {
            // With a null payload this is a full bind of icon, name, price and hidden badges; with
            // any payload only the tag and check state below are refreshed.
            if (payload == null) {
                Glide.with(mContext).load(bean.getIcon()).into(icon);
                bean.setView(icon);
                nameText.setText(bean.getTitle());
                // For example, a price of 50 is shown as "50金币".
                priceText.setText(bean.getPrice() + "金币");
                guardianIcon.setVisibility(View.GONE);
                allIcon.setVisibility(View.GONE);
            }

            radioButton.setTag(pos);
            radioButton.doChecked(bean.isChecked());
        }
    }
}
