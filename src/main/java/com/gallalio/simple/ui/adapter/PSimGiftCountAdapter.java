/*
 * Shows the fixed quantities in COUNTS, one text cell each; a tap sends that quantity string and
 * its index to the listener set by setOnItemClickListener.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gallalio.simple.interfaces.OnPsimItemClickListener;

import ka.ee.srr.R;

/**
 * The gift quantities offered in the count picker; a tap hands the chosen count, as text, to the
 * listener.
 */
public class PSimGiftCountAdapter extends RecyclerView.Adapter<PSimGiftCountAdapter.Vh> {
    /**
     * Array order is display order, and both the bind and the click read this array by position,
     * so the label and the reported value match.
     */
    private static final String[] COUNTS = {"1", "10", "66", "99", "188", "520", "1314"};

    private final LayoutInflater mInflater;
    private OnPsimItemClickListener<String> mOnItemClickListener;

    public PSimGiftCountAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnPsimItemClickListener<String> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return COUNTS.length;
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_gift_count_psim, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position) {
        holder.countView.setText(COUNTS[position]);
    }

    class Vh extends RecyclerView.ViewHolder {
        TextView countView;

        Vh(View itemView) {
            super(itemView);
            // The item layout's root must itself be a TextView, or this cast throws.
            countView = (TextView) itemView;
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // Clicks during removal or before layout (NO_POSITION) are ignored, as are clicks
                // before a listener is set.
                if (position != RecyclerView.NO_POSITION && mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(COUNTS[position], position);
                }
            });
        }
    }
}
