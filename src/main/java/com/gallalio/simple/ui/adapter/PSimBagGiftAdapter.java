/*
 * Shows the gifts in a user's bag as a single-choice list in which the chosen gift's icon pulses.
 * A tap on a row's radio button clears the previous choice, marks the new one and refreshes both
 * rows with a payload, so only their check state is redrawn. The pulse plays on the icon view
 * stored on the gift model during bind. cancelChecked, release and the listener methods let the
 * owner clear the choice or tear the adapter down.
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
import com.gallalio.simple.model.entity.PSimUserBag;
import com.gallalio.simple.widget.PsimDrawableTextView;
import com.gallalio.simple.widget.PsimRadioButton;

import java.util.List;

import ka.ee.srr.R;

public class PSimBagGiftAdapter extends RecyclerView.Adapter<PSimBagGiftAdapter.Vh> {
    public interface ActionListener {
        void onCancel();

        void onItemChecked(PSimUserBag userBag);
    }

    class Vh extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;
        PsimDrawableTextView priceView;
        PsimRadioButton radioButton;

        public Vh(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon);
            nameView = itemView.findViewById(R.id.name);
            priceView = itemView.findViewById(R.id.price);
            radioButton = itemView.findViewById(R.id.radioButton);
            radioButton.setOnClickListener(mOnClickListener);
        }

        /**
         * A null payload means a full bind that loads the icon, records the icon view on the gift
         * and writes the texts; a payload bind only updates the tag and the check state. For
         * example, a title "Rose" with amount 3 shows "Rosex3".
         */
        void bindGift(PSimUserBag item, int position, Object payload) {
            if (payload == null) {
                Glide.with(mContext).load(item.getGift().getIcon()).into(iconView);
                item.getGift().setView(iconView);
                nameView.setText(item.getGift().getTitle() + "x" + item.getAmount());
                priceView.setText(item.getGift().getPrice() + "金币");
            }
            // The adapter position is stored as the tag so the shared click listener can find the
            // item.
            radioButton.setTag(position);
            radioButton.doChecked(item.getGift().isChecked());
        }
    }

    private Context mContext;
    private LayoutInflater mInflater;
    private List<PSimUserBag> mList;
    /**
     * Index of the selected item, or -1 when nothing is selected.
     */
    private int mCheckedPosition = -1;
    private ActionListener mActionListener;
    private View.OnClickListener mOnClickListener;
    private ScaleAnimation mAnimation;
    private View mAnimView;

    public PSimBagGiftAdapter(Context context, LayoutInflater inflater, List<PSimUserBag> list) {
        mContext = context;
        mInflater = inflater;
        mList = list;
        // One listener is shared by all radio buttons, and tapping a gift that is already chosen
        // does nothing.
        mOnClickListener = (View v) -> {
            Object tagObject = v.getTag();
            if (tagObject != null) {
                int tag = (int) tagObject;
                PSimUserBag item = mList.get(tag);
                if (!item.getGift().isChecked()) {
                    // onCancel is called only when cancelChecked finds no valid previous selection
                    // to clear.
                    if (!cancelChecked()) {
                        if (mActionListener != null) {
                            mActionListener.onCancel();
                        }
                    }
                    item.getGift().setChecked(true);
                    // The payload makes the bind update only the check state, without reloading
                    // the icon.
                    notifyItemChanged(tag, "psim_payload");
                    View view = item.getGift().getView();
                    if (view != null) {
                        view.startAnimation(mAnimation);
                        mAnimView = view;
                    }
                    mCheckedPosition = tag;
                    if (mActionListener != null) {
                        mActionListener.onItemChecked(item);
                    }
                }
            }
        };
        // Scales from 0.9 to 1.1 around the view's centre over 400 ms and reverses forever, so the
        // pulse runs until clearAnimation is called.
        mAnimation = new ScaleAnimation(0.9f, 1.1f, 0.9f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimation.setDuration(400);
        mAnimation.setRepeatMode(Animation.REVERSE);
        mAnimation.setRepeatCount(Animation.INFINITE);
    }

    /**
     * Returns true whenever the stored position is in range, even if that item was no longer
     * checked, and always resets the position to -1 in that case; it returns false when nothing
     * valid is stored.
     */
    public boolean cancelChecked() {
        if (mCheckedPosition >= 0 && mCheckedPosition < mList.size()) {
            PSimUserBag item = mList.get(mCheckedPosition);
            if (item.getGift().isChecked()) {
                View view = item.getGift().getView();
                if (mAnimView == view) {
                    mAnimView.clearAnimation();
                } else if (view != null) {
                    view.clearAnimation();
                }
                mAnimView = null;
                item.getGift().setChecked(false);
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

    /**
     * Left empty on purpose: RecyclerView calls the payload overload below, which does all the
     * binding.
     */
    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position) {
        //绑定在带payload的重载中完成
    }

    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position, @NonNull List<Object> payloads) {
        Object payload = null;
        // Only the first payload is read; any value that isn't null leads to the light update.
        if (payloads.size() > 0) {
            payload = payloads.get(0);
        }
        holder.bindGift(mList.get(position), position, payload);
    }

    /**
     * Clears the list passed to the constructor, so the caller's list is emptied too. Holders
     * already created keep the click listener they were given.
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

    public void setActionListener(ActionListener listener) {
        mActionListener = listener;
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_chat_gift_psim, parent, false));
    }
}
