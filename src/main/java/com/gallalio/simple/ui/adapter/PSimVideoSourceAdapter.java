/*
 * Lists the video sources of a match as two row kinds: recorded or live streams, and anchors.
 * getItemViewType returns 2 when the item has an anchor and 1 otherwise, onCreateViewHolder maps 1
 * to the stream layout and any other type to the anchor layout, and onBindViewHolder branches on
 * the same type. selectName holds the current choice and is compared with a stream's type plus its
 * type_name_nth, or with an anchor's id, so one string serves both row kinds. setSelectName stores
 * the choice and redraws every row.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter4.BaseMultiItemAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.simple.model.entity.PSimVideoPlayBackBean;
import com.gallalio.simple.model.entity.PsimVideoSource;
import com.gallalio.simple.util.PsimMatchUtils;
import com.gallalio.simple.util.PsimUserInstance;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import ka.ee.srr.R;

public class PSimVideoSourceAdapter extends BaseMultiItemAdapter<PsimVideoSource> {

    /**
     * A row is highlighted only when its key equals this value.
     */
    private String selectName;

    public String getSelectName() {
        return selectName;
    }

    @Override
    protected int getItemViewType(int position, List<? extends PsimVideoSource> data) {
        // An anchor takes precedence even if the item also carries a video, so such an item binds
        // as an anchor row.
        if (data.get(position).getAnchor() != null) {
            return 2;
        }
        return 1;


    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {

        if (viewType == 1) {
            return new QuickViewHolder(R.layout.item_video_source_psim, parent);
        } else {
            return new QuickViewHolder(R.layout.item_anchor_psim, parent);
        }


    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, PsimVideoSource item) {

        if (item == null) {
            return;
        }
        QuickViewHolder holder = (QuickViewHolder) viewHolder;
        // Switches on the holder's own view type, which matches the layout chosen in
        // onCreateViewHolder.
        switch (holder.getItemViewType()) {
            case 1:
                PSimVideoPlayBackBean data = item.getVideo();
                if (data == null) {
                    return;
                }
                // The flag drives both the name colour and the icon below; it starts false and
                // each rule can only switch it on.
                boolean isShowVip = false;
                // Playback sources follow one user flag, while live sources pick a flag by source
                // code: "wa", "waf", or "na" split into esports and non-esports. Any other type or
                // source stays non-VIP.
                if ("playback".equals(data.getType())) {
                    if (PsimUserInstance.getInstance().isShowPlaybackVideoVip()) {
                        isShowVip = true;
                    }
                }
                if ("live".equals(data.getType())) {
                    String type = data.getSource();
                    if ("wa".equals(type) && PsimUserInstance.getInstance().isShowWaleVideoVip()) {
                        isShowVip = true;
                    }
                    else if ("waf".equals(type) && PsimUserInstance.getInstance().isShowWaleFreeVideoVip()) {
                        isShowVip = true;
                    }
                    else if ("na".equals(type) && data.isEsports() && PsimUserInstance.getInstance().isShowDJNamiVideoVip()) {
                        isShowVip = true;
                    }
                    else if ("na".equals(type) && !data.isEsports() && PsimUserInstance.getInstance().isShowNamiVideoVip()) {
                        isShowVip = true;
                    }
                }
                // The key is type and type_name_nth joined, so type "live" with nth "2" gives
                // "live2"; a null nth turns into the text "null" when joined.
                if (TextUtils.equals(selectName, data.getType() + data.getType_name_nth())) {
                    holder.getView(R.id.v_item).setBackgroundResource(R.drawable.shape_corner_white_stroke_6_psim);
                } else {
                    holder.getView(R.id.v_item).setBackgroundResource(R.drawable.trans_bg);
                }
                if (isShowVip) {
                    holder.setTextColor(R.id.tv_name, getContext().getResources().getColor(R.color.color_FAEED8));
                } else {
                    holder.setTextColor(R.id.tv_name, getContext().getResources().getColor(R.color.white));
                }

                // The label uses type_name_nth when it is not empty and falls back to type_name;
                // playback rows go through the record text helper and all other types through the
                // source text helper.
                if ("playback".equals(data.getType())) {
                    if (TextUtils.isEmpty(data.getType_name_nth())) {
                        holder.setText(R.id.tv_name, PsimMatchUtils.getRecordVideoText(data.getType_name()));
                    } else {
                        holder.setText(R.id.tv_name, PsimMatchUtils.getRecordVideoText(data.getType_name_nth()));
                    }
                } else {
                    if (TextUtils.isEmpty(data.getType_name_nth())) {
                        holder.setText(R.id.tv_name, PsimMatchUtils.getVideoSourceText(data.getType_name()));
                    } else {
                        holder.setText(R.id.tv_name, PsimMatchUtils.getVideoSourceText(data.getType_name_nth()));
                    }
                }

                // The icon is chosen from the VIP flag and type_name, never from type_name_nth.
                holder.setImageResource(R.id.iv_avatar, PsimMatchUtils.getVideoSourceImg(isShowVip, data.getType_name()));
                break;
            default:
                PSimUserRegist anchor = item.getAnchor();
                if (anchor == null) {
                    return;
                }
                // Anchor names are always white; no VIP rule applies to them.
                holder.setTextColor(R.id.tv_name,  getContext().getResources().getColor(R.color.white));
                // Anchor rows are matched by id, so selectName must hold an anchor's id for that
                // anchor to be highlighted.
                if(TextUtils.equals(selectName, anchor.getId())){
                    holder.getView(R.id.v_item).setBackgroundResource(R.drawable.shape_corner_white_stroke_6_psim);
                }else{
                    holder.getView(R.id.v_item).setBackgroundResource(R.drawable.trans_bg);
                }
                holder.setText(R.id.tv_name, anchor.getNick_name());
                Glide.with(getContext()).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren_psim)).load(anchor.getAvatar()).into((CircleImageView) holder.getView(R.id.iv_avatar));
                break;
        }
    }

    /**
     * Redraws the whole list, so the old highlight clears and the new one appears in the same
     * pass.
     */
    public void setSelectName(String selectName) {
        this.selectName = selectName;
        notifyDataSetChanged();
    }
}
