/*
 * Shows a member's login history, one GroupMemberInfoData.LoginLog per item_login_record_psim row.
 * Binding copies each log field straight into its own text view, with no formatting or fallback
 * text.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.simple.model.entity.GroupMemberInfoData;

import ka.ee.srr.R;

public class ItemLoginRecordAdapter extends BaseQuickAdapter<GroupMemberInfoData.LoginLog, QuickViewHolder> {
    @Override
    protected void onBindViewHolder(@NonNull QuickViewHolder quickViewHolder, int i, @Nullable GroupMemberInfoData.LoginLog log) {
        // A null entry returns before any field is set, so the recycled row keeps its earlier
        // values.
        if (log==null){
            return;
        }

        quickViewHolder.setText(R.id.tv_product_name, log.getSp_source_txt());
        quickViewHolder.setText(R.id.tv_channel, log.getChannel());
        quickViewHolder.setText(R.id.tv_login_addr, log.getCountry());

        // The user agent string fills the login-type field, and the country fills the address
        // field a few lines above.
        quickViewHolder.setText(R.id.tv_login_ip, log.getIp());
        quickViewHolder.setText(R.id.tv_login_type, log.getUser_agent());
        quickViewHolder.setText(R.id.tv_device, log.getDevice_model());
        quickViewHolder.setText(R.id.tv_login_time, log.getLast_login());
        quickViewHolder.setText(R.id.tv_latest_login_time, log.getLast_online());
        quickViewHolder.setText(R.id.tv_register_time, log.getRegist_time());
    }

    @NonNull
    @Override
    protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup viewGroup, int i) {
        return new QuickViewHolder(R.layout.item_login_record_psim, viewGroup);
    }
}
