/*
 * Lists system messages as rows of title, body text and creation time, filled straight from each
 * message's getters, and leaves null items unbound. The row layout is inflated once per view
 * holder and reused across rows.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.simple.model.entity.PSimSystemMeaasge;

import ka.ee.srr.R;

public class PSimSystemMessageAdapter extends BaseQuickAdapter<PSimSystemMeaasge, QuickViewHolder> {
    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, PSimSystemMeaasge item) {
        if (item == null) {
            return;
        }
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_msg, item.getContent());
        // The creation time is shown exactly as the string the entity holds, with no formatting.
        holder.setText(R.id.tv_time, item.getCreate_time());
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_system_message_psim, parent);
    }
}
