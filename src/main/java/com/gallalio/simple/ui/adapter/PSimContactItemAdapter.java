/*
 * Shows a friend list from the Tencent IM SDK, one row per IndexFriendInfo, with avatar, display
 * name, optional keyword highlighting and an online marker. The name shown is the friend remark
 * when present, otherwise the nickname. setData() removes entries without a profile or nickname
 * and rebinds everything. setUserStatus() swaps in presence data and rebinds, and each row
 * searches that list for its own user ID. Row taps go to the registered OnItemClickListener with
 * the row's V2TIMFriendInfo.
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
import com.gallalio.simple.widget.IndexBar.IndexFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMUserStatus;
import com.tx.im.component.PsimCircleImageView;

import java.util.Iterator;
import java.util.List;

import ka.ee.srr.R;

/**
 * 联系人item类
 */
public class PSimContactItemAdapter extends RecyclerView.Adapter<PSimContactItemAdapter.ViewHolder> {

    private List<IndexFriendInfo> v2TIMFriendInfos;
    Context context;
    /**
     * Presence entries are matched to rows by user ID. This stays null until setUserStatus() is
     * called, and while it is null every online marker stays hidden.
     */
    private List<V2TIMUserStatus> userStatusList;
    //搜索关键字
    private String keyword;

    /**
     * With no keyword, names are shown without highlighting.
     */
    public PSimContactItemAdapter(List<IndexFriendInfo> data, Context context) {

        this.context = context;
        this.v2TIMFriendInfos = data;
    }

    @Override
    public int getItemCount() {
        return v2TIMFriendInfos.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        IndexFriendInfo friendInfo = v2TIMFriendInfos.get(position);
        // Null entries are skipped without binding anything.
        if (v2TIMFriendInfos.get(position) != null) {
            V2TIMFriendInfo item = friendInfo.getV2TIMFriendInfos();
            if (item != null) {
                // The error drawable is shown in place of the avatar when the face URL fails to
                // load.
                Glide.with(context).applyDefaultRequestOptions(new RequestOptions()
                        .error(R.mipmap.ic_avatar_psim)).load(item.getUserProfile().getFaceUrl()).into(holder.avatar);
                String name = item.getUserProfile().getNickName();
                // Example: nickname A with remark B shows B; an empty remark keeps A.
                if (!TextUtils.isEmpty(item.getFriendRemark())) {
                    name = item.getFriendRemark();
                }

                if (!TextUtils.isEmpty(keyword)) {
                    // The keyword, the theme_bg colour and the name go to
                    // PSimUtils.matchSearchText, and its result becomes the displayed text.
                    holder.nickname.setText(PSimUtils.matchSearchText(keyword, context.getResources().getColor(R.color.theme_bg), name));
                } else {
                    holder.nickname.setText(name);
                }

                // The listener field is read at click time, so a listener set after binding still
                // receives taps.
                holder.contentView.setOnClickListener(v -> {
                    if (onItemClickListener != null)
                        onItemClickListener.onClick(item);
                });

                //在线状态
                holder.onlineStatus.setVisibility(View.GONE);
                // The marker is hidden first because holders are recycled. The loop then checks
                // every status, so if one user has several entries the last one decides; status
                // type 1 shows the marker.
                if (userStatusList != null && !userStatusList.isEmpty()) {
                    for (V2TIMUserStatus userStatus : userStatusList) {
                        if (userStatus != null && TextUtils.equals(userStatus.getUserID(), item.getUserID())) {
                            if (1 == userStatus.getStatusType()) {
                                holder.onlineStatus.setVisibility(View.VISIBLE);
                            } else {
                                holder.onlineStatus.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

        }
    }

    public OnItemClickListener onItemClickListener;

    public void setData(List<IndexFriendInfo> friendInfos) {
        v2TIMFriendInfos = friendInfos;

        // Entries are removed from the caller's own list through the iterator, so the caller sees
        // the filtering too.
        if (v2TIMFriendInfos != null && !v2TIMFriendInfos.isEmpty()) {
            //防止有些用户名字是空的
            Iterator iterator = v2TIMFriendInfos.iterator();
            while (iterator.hasNext()) {
                IndexFriendInfo data = (IndexFriendInfo) iterator.next();
                if (data.getV2TIMFriendInfos().getUserProfile() == null || TextUtils.isEmpty(data.getV2TIMFriendInfos().getUserProfile().getNickName())) {
                    iterator.remove();
                }
            }
        }

        // A full refresh is used because the list may have shrunk.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(V2TIMFriendInfo userBean);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_list_psim, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Same as the two-argument constructor, but the keyword is highlighted in each displayed name.
     */
    public PSimContactItemAdapter(List<IndexFriendInfo> data, Context context, String keyword) {

        this.context = context;
        this.v2TIMFriendInfos = data;
        this.keyword = keyword;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        View contentView;
        PsimCircleImageView avatar;
        TextView nickname;
        TextView onlineStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.v_item);
            avatar = itemView.findViewById(R.id.iv_avatar);
            nickname = itemView.findViewById(R.id.tv_nickname);
            onlineStatus = itemView.findViewById(R.id.tv_online);
        }
    }

    /**
     * Rebinds every row so each one repeats the status lookup against the new list.
     */
    public void setUserStatus(List<V2TIMUserStatus> userStatusList) {
        this.userStatusList = userStatusList;

        notifyDataSetChanged();
    }
}
