/*
 * Keeps the checked state on the gift beans themselves and the checked index in mCheckedPosition.
 * A tap on a cell's radio button calls check, which first clears this page's check, or asks the
 * listener to clear another page when this page had none. It then marks the new gift, rebinds that
 * cell with a payload and starts the shared pulse on the icon view stored in the bean.
 * cancelChecked undoes the same steps and is also called by the pager that owns the page.
 */
package com.gallalio.simple.ui.adapter;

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
import com.gallalio.simple.widget.PsimRadioButton;

import java.util.Collections;
import java.util.List;

import ka.ee.srr.R;

/**
 * One page of the gift grid: at most one gift is checked, and its icon pulses until another gift
 * is chosen. The item layout is the portrait or the landscape gift cell.
 */
public class PSimChatGiftAdapter extends RecyclerView.Adapter<PSimChatGiftAdapter.Vh> {
    /**
     * Callbacks to the page's owner: onCancel when a gift is checked while this page had none
     * checked, and onItemChecked with each newly checked gift.
     */
    public interface ActionListener {
        void onCancel();

        void onItemChecked(PSimChatGiftBean gift);
    }

    private final List<PSimChatGiftBean> mList;
    private final int mItemLayout;
    private final ScaleAnimation mAnimation;
    /**
     * Index of the checked gift on this page, or -1 when none; cancelChecked checks it against the
     * list size before using it.
     */
    private int mCheckedPosition = -1;
    private ActionListener mActionListener;

    public PSimChatGiftAdapter(List<PSimChatGiftBean> list, int itemLayout) {
        mList = list;
        mItemLayout = itemLayout;
        // One animation object serves every cell. It scales the icon between 90% and 110% about
        // its centre, 400 ms each way, reversing without end.
        mAnimation = new ScaleAnimation(0.9f, 1.1f, 0.9f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimation.setDuration(400);
        mAnimation.setRepeatMode(Animation.REVERSE);
        mAnimation.setRepeatCount(Animation.INFINITE);
    }

    public void setActionListener(ActionListener listener) {
        mActionListener = listener;
    }

    private void check(int position) {
        PSimChatGiftBean gift = mList.get(position);
        // Tapping the gift that is already checked does nothing, so the listener is not told
        // twice.
        if (gift.isChecked()) {
            return;
        }
        // Nothing was checked on this page, so the pager clears the page that had the choice.
        if (!cancelChecked() && mActionListener != null) {
            mActionListener.onCancel();
        }
        gift.setChecked(true);
        // The payload makes the rebind update only the radio button, so the icon is not reloaded.
        notifyItemChanged(position, "psim_payload");
        // The view was stored in the bean by the last full bind; a gift whose cell was never bound
        // has none, and no pulse starts.
        if (gift.getView() != null) {
            gift.getView().startAnimation(mAnimation);
        }
        mCheckedPosition = position;
        if (mActionListener != null) {
            mActionListener.onItemChecked(gift);
        }
    }

    /**
     * Unchecks this page's gift and stops its pulse; false when nothing on this page was checked.
     */
    public boolean cancelChecked() {
        if (mCheckedPosition < 0 || mCheckedPosition >= mList.size()) {
            return false;
        }
        PSimChatGiftBean gift = mList.get(mCheckedPosition);
        if (gift.getView() != null) {
            gift.getView().clearAnimation();
        }
        gift.setChecked(false);
        notifyItemChanged(mCheckedPosition, "psim_payload");
        mCheckedPosition = -1;
        return true;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(LayoutInflater.from(parent.getContext()).inflate(mItemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position) {
        // The plain bind goes through the payload version with an empty list, which performs the
        // full bind.
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    /**
     * A payload means only the checked state changed, so the icon is not reloaded while it pulses.
     */
    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position, @NonNull List<Object> payloads) {
        PSimChatGiftBean gift = mList.get(position);
        if (payloads.isEmpty()) {
            Glide.with(holder.itemView).load(gift.getIcon()).into(holder.icon);
            // Stores the icon view in the bean so check and cancelChecked can start and stop the
            // pulse without looking up the holder.
            gift.setView(holder.icon);
            holder.name.setText(gift.getTitle());
            holder.price.setText(gift.getPrice() + "金币");
        }
        // Runs on full and partial binds alike, so a recycled cell shows its own gift's checked
        // state.
        holder.radioButton.doChecked(gift.isChecked());
    }

    class Vh extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView price;
        PsimRadioButton radioButton;

        Vh(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.name);
            price = itemView.findViewById(R.id.price);
            radioButton = itemView.findViewById(R.id.radioButton);
            // getAdapterPosition returns NO_POSITION while the item is being removed or before
            // layout; such taps are dropped so check never indexes with -1.
            radioButton.setOnClickListener(v -> {
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    check(getAdapterPosition());
                }
            });
        }
    }
}
