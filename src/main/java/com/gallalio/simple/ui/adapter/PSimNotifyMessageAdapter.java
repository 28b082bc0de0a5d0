/*
 * Renders notification rows as the acting user's nickname followed by a fixed Chinese phrase
 * chosen by category, plus the creation time shown as given.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.simple.model.entity.PSimNotifyMsg;

import ka.ee.srr.R;

public class PSimNotifyMessageAdapter extends BaseQuickAdapter<PSimNotifyMsg, QuickViewHolder> {


    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, PSimNotifyMsg item) {
        if(item==null){
            return;
        }
        String str = item.getUser().getNick_name();
        // Category 1 appends the liked-your-post phrase, 2 the commented-on-your-post phrase and 3
        // the liked-your-comment phrase. Any other value shows the nickname alone.
        if (item.getCategory()== 1){
            str+="点赞了你的动态";
        }else if (item.getCategory()==2){
            str+="评论你的动态";
        }else if (item.getCategory()==3){
            str+="点赞了你的评论";
        }
        holder.setText(R.id.tv_msg,str);
        holder.setText(R.id.tv_time,item.getCreate_time());
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_notify_message_psim,parent);
    }
}
