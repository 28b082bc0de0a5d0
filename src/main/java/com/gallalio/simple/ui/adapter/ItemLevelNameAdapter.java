/*
 * Shows a plain list of strings, each as the title text of an item_level_name row.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

import ka.ee.srr.R;

public class ItemLevelNameAdapter extends BaseQuickAdapter<String, QuickViewHolder> {
    @Override
    protected void onBindViewHolder(@NonNull QuickViewHolder quickViewHolder, int i, @Nullable String s) {
        // A null entry skips binding, so a recycled row keeps the text of the string it showed
        // before.
        if (s==null){
            return;
        }
        quickViewHolder.setText(R.id.tv_name_title, s);
    }

    @NonNull
    @Override
    protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup viewGroup, int i) {
        return new QuickViewHolder(R.layout.item_level_name, viewGroup);
    }
}
