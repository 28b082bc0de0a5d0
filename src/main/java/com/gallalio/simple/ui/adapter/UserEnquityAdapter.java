/*
 * Shows each Enquity in an item_user_enquity row as its name plus a "使用截至：" line followed by its
 * valid-until value. Null items return before any view is touched.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.simple.model.entity.Enquity;

import ka.ee.srr.R;

public class UserEnquityAdapter extends BaseQuickAdapter<Enquity, QuickViewHolder> {


    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_user_enquity, parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, Enquity item) {
        if(item == null){
            return;
        }
        ((TextView)holder.getView(R.id.tv_name)).setText(item.getName()); //权益卡名称
        ((TextView)holder.getView(R.id.tv_expire)).setText("使用截至："+item.getValid_until()); //权益卡名过期时间
    }
}
