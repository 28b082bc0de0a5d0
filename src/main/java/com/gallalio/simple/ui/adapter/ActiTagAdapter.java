/*
 * Renders a list of tags as colored cards. RecyclerView asks getItemCount for the size,
 * onCreateViewHolder inflates item_tag and caches its text and card views in a ViewHolder, and
 * onBindViewHolder fills them with each tag's name and background color. The constructor keeps a
 * reference to the caller's list rather than a copy, so that list is what gets shown.
 */
package com.gallalio.simple.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.gallalio.simple.model.entity.NewAds;

import java.util.List;

import ka.ee.srr.R;

public class ActiTagAdapter extends RecyclerView.Adapter<ActiTagAdapter.ViewHolder> {
    private List<NewAds.Tags> attendGroupList;
    public PSimConversationAdapter.OnItemClickListener onItemClickListener ;
    public ActiTagAdapter(List<NewAds.Tags> attendGroupList) {
        this.attendGroupList = attendGroupList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        if (attendGroupList == null) {
            return 0;
        }
        return attendGroupList.size();
    }

    public void setOnItemClickListener(PSimConversationAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        // Skips a position past the end of the list and any null entry, leaving that row as it was
        // last bound.
        if (attendGroupList!=null&&attendGroupList.size()>i) {
            NewAds.Tags  info = attendGroupList.get(i);
            if (info!=null){
                holder.tagText.setText(info.getName());
                // getColor must return a string Color.parseColor accepts, such as "#FF5722", and
                // the card uses that color as its background.
                holder.tagCard.setCardBackgroundColor(Color.parseColor(info.getColor()));

            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_tag, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Holds the looked-up views so each bind does not call findViewById again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tagText;
        CardView tagCard;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tagText = itemView.findViewById(R.id.tv_tag);
            tagCard = itemView.findViewById(R.id.v_item);
        }
    }
}
