/*
 * Lists a match's stream sources in three kinds of row: playback recordings (type 3), anchor
 * streams (type 2) and other video sources (type 1). getItemViewType chooses the kind from each
 * item, onCreateViewHolder inflates the matching layout, and onBindViewHolder branches on the
 * holder's type. Playback and video rows choose gold or white styling from VIP flags held by the
 * PsimUserInstance singleton; anchor rows show the anchor's nickname and avatar.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter4.BaseMultiItemAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.simple.model.entity.PSimVideoPlayBackBean;
import com.gallalio.simple.model.entity.PsimMatchSource;
import com.gallalio.simple.util.PsimMatchUtils;
import com.gallalio.simple.util.PsimUserInstance;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import ka.ee.srr.R;

/**
 * 比赛直播源
 */
public class PSimMatchSourceAdapter extends BaseMultiItemAdapter<PsimMatchSource> {


    @Override
    protected int getItemViewType(int dataIndex, @NonNull List<? extends PsimMatchSource> dataSource) {
        // The order of checks matters: a playback item is type 3 even if it also has an anchor, an
        // item with an anchor is type 2, and everything else is type 1.
        PsimMatchSource itemBean = dataSource.get(dataIndex);
        if (itemBean.isPlayback()) {//回放
            return 3;
        } else if (itemBean.getAnchor() != null) {
            return 2;
        } else {
            return 1;
        }
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup viewGroup,
                                            int i) {
        // Any type other than 1 or 2 inflates the record layout, which covers type 3.
        if (i == 1) {
            return new QuickViewHolder(R.layout.item_match_video_psim, viewGroup);
        } else if (i == 2) {
            return new QuickViewHolder(R.layout.item_match_anchor_psim, viewGroup);
        } else {
            return new QuickViewHolder(R.layout.item_match_record_psim, viewGroup);
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i,
                                    PsimMatchSource itemData) {
        if (itemData == null){
            return;
        }
        // Every holder comes from onCreateViewHolder, which only builds QuickViewHolder, so the
        // cast holds.
        QuickViewHolder holder = (QuickViewHolder) viewHolder;
        PSimVideoPlayBackBean videoBean = itemData.getVideo();
        // The branch follows the holder's inflated type, so the bound views always match the
        // layout.
        if (holder.getItemViewType() == 3) {//回放背景图
            if (videoBean != null) {
                //回放需要判断vip
                if (PsimUserInstance.getInstance().isShowPlaybackVideoVip()) {
                    // VIP styling uses the gold record background, a yellow icon and color_FAEED8
                    // text; the free style uses a white icon, the free background and white text.
                    holder.setBackgroundResource(R.id.v_item, R.mipmap.bg_record_item);
                    holder.setImageResource(R.id.iv_avatar, R.mipmap.ic_record_yellow);
                    holder.setTextColor(R.id.tv_name, getContext().getResources().getColor(R.color.color_FAEED8));
                } else {
                    holder.setImageResource(R.id.iv_avatar, R.mipmap.ic_record_white);
                    holder.setBackgroundResource(R.id.v_item, R.mipmap.bg_record_free);
                    holder.setTextColor(R.id.tv_name, getContext().getResources().getColor(R.color.white));
                }
                //优先使用第几场
                if (TextUtils.isEmpty(videoBean.getType_name_nth())) {
                    holder.setText(R.id.tv_name, PsimMatchUtils.getRecordVideoText(videoBean.getType_name()));
                } else {
                    holder.setText(R.id.tv_name, PsimMatchUtils.getRecordVideoText(videoBean.getType_name_nth()));
                }
            }
        } else if (holder.getItemViewType() == 1) {
            if (videoBean != null) {
                // The first matching rule sets needVip. For example, source "na" checks
                // isShowDJNamiVideoVip when isEsports is true and isShowNamiVideoVip when it is
                // false, and any source other than "wa", "waf" or "na" never needs VIP.
                boolean needVip = false;//这个文案是否需要vip
                String sourceType = videoBean.getSource();//视频级别
                if ("wa".equals(sourceType) && PsimUserInstance.getInstance().isShowWaleVideoVip()) {
                    needVip = true;
                } else if ("waf".equals(sourceType) && PsimUserInstance.getInstance().isShowWaleFreeVideoVip()) {
                    needVip = true;
                } else if ("na".equals(sourceType) && videoBean.isEsports() && PsimUserInstance.getInstance().isShowDJNamiVideoVip()) {
                    needVip = true;
                } else if ("na".equals(sourceType) && !videoBean.isEsports() && PsimUserInstance.getInstance().isShowNamiVideoVip()) {
                    needVip = true;
                }
                if (needVip) {
                    holder.setTextColor(R.id.tv_name, getContext().getResources().getColor(R.color.color_FAEED8));
                } else {
                    holder.setTextColor(R.id.tv_name, getContext().getResources().getColor(R.color.white));
                }
                //优先使用第几场
                if (TextUtils.isEmpty(videoBean.getType_name_nth())) {
                    holder.setText(R.id.tv_name, PsimMatchUtils.getVideoSourceText(videoBean.getType_name()));
                } else {
                    holder.setText(R.id.tv_name, PsimMatchUtils.getVideoSourceText(videoBean.getType_name_nth()));
                }
                // The icon is chosen from type_name even when the label above came from
                // type_name_nth.
                holder.setImageResource(R.id.iv_avatar,
                        PsimMatchUtils.getVideoSourceImg(needVip, videoBean.getType_name()));
            }
        } else {
            // Anchor rows always use white text. When the anchor is null the row is left as it
            // was.
            PSimUserRegist anchorBean = itemData.getAnchor();
            if (anchorBean != null) {
                holder.setTextColor(R.id.tv_name, getContext().getResources().getColor(R.color.white));
                holder.setText(R.id.tv_name, anchorBean.getNick_name());
                // The avatar shows a placeholder until it loads and is loaded with the adapter's
                // context rather than the item view.
                Glide.with(getContext()).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren_psim))
                        .load(anchorBean.getAvatar()).into((CircleImageView) holder.getView(R.id.iv_avatar));
            }
        }
    }
}
