/*
 * Lists recommended experts for a search, showing avatar, nickname and signature. When a keyword
 * is set, the matching part of the nickname is highlighted in the theme colour. A row tap hands
 * the expert to the click listener. setKeyword does not refresh rows by itself, so the keyword
 * takes effect at the next bind, for example the one setData triggers.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.simple.model.entity.RecommendExpert;
import com.tx.im.component.PsimCircleImageView;

import java.util.List;

import ka.ee.srr.R;

public class PSimReaultContactAdapter extends RecyclerView.Adapter<PSimReaultContactAdapter.ViewHolder> {
    Context context;
    /**
     * Must not be null, since both binding and getItemCount read it directly.
     */
    private List<RecommendExpert> recommendExpertList;
    public OnItemClickListener onItemClickListener;
    private String keyword;

    public PSimReaultContactAdapter(List<RecommendExpert> recommendExpertList,Context context) {
        this.context = context;
        this.recommendExpertList = recommendExpertList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_user, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null entry leaves the row as a recycled holder last showed it, avatar and text
        // included.
        RecommendExpert recommendExpert = recommendExpertList.get(position);
        if (recommendExpert == null) {
            return;
        }
        // A failed avatar load shows the default image; there is no placeholder while it loads.
        Glide.with(context).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.moren_psim)).load(recommendExpert.getAvatar()).into(holder.avatarView);

        String nickName = recommendExpert.getNick_name();
        // Highlighting applies only when both the keyword and the nickname are non-empty;
        // otherwise the nickname is shown plain.
        if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(nickName)) {
            holder.nicknameView.setText(PSimUtils.matchSearchText(keyword, context.getResources().getColor(R.color.theme_bg), nickName));
        } else {
            holder.nicknameView.setText(nickName);

        }
        holder.signatureView.setText(recommendExpert.getSignature());

        // The listener is read at click time, so one set after binding still receives taps.
        holder.itemContainer.setOnClickListener(v -> {
            if(onItemClickListener!=null){
                onItemClickListener.onClick(recommendExpert);
            }
        });
    }

    @Override
    public int getItemCount() {
        return recommendExpertList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View itemContainer;
        PsimCircleImageView avatarView;
        TextView nicknameView;
        TextView signatureView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The click target is the inner item view, not the holder's root view.
            itemContainer  = itemView.findViewById(R.id.v_item);
            avatarView = (PsimCircleImageView) itemView.findViewById(R.id.iv_avatar);
            nicknameView = (TextView) itemView.findViewById(R.id.tv_nickname);
            signatureView = (TextView) itemView.findViewById(R.id.tv_signature);

        }
    }
    /**
     * Replaces the list reference and rebinds every row.
     */
    public void setData(List<RecommendExpert> recommendExpertList) {
        this.recommendExpertList = recommendExpertList;
        notifyDataSetChanged();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
    public interface OnItemClickListener{
        void onClick(RecommendExpert recommendExpert);
    }

}
