/*
 * Renders a list of string codes as colored badges, one per row, inflating adapter_record_psim for
 * every row. Binding maps each code to a background drawable on rl_color and a one-character label
 * on tv_color. Codes 1, 2 and 3 each get their own shape and label, code 0 gets the blue shape
 * with "?", and codes 4 and 5 share the gray shape with "X". The adapter keeps no state of its own
 * beyond what the base class holds.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.simple.base.PsimApp;

import ka.ee.srr.R;

public class PSimRedFormPlanAdapter
        extends BaseQuickAdapter<String, QuickViewHolder> {
    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.adapter_record_psim, parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, String item) {
        // An empty or null code returns before any view is touched.
        if (TextUtils.isEmpty(item)) return;
        // The switch compares string contents, so only exactly "0" to "5" match. A value such as "
        // 1" or "6" matches no case and the row's views are not set.
        switch (item){
            case "0":
                // Drawables are resolved through the application context from PsimApp, not through
                // the holder's own context.
                holder.getView(R.id.rl_color).setBackground(
                        PsimApp.getContextInstance().getDrawable(R.drawable.shape_blue_319cfc_psim));
                holder.setText(R.id.tv_color,"?");
                break;
            case "1":
                //红
                holder.getView(R.id.rl_color).setBackground(
                        PsimApp.getContextInstance().getDrawable(R.drawable.shape_red_psim));
                holder.setText(R.id.tv_color,"红");
                break;
            case "2":
                //黑
                holder.getView(R.id.rl_color).setBackground(
                        PsimApp.getContextInstance().getDrawable(R.drawable.shape_black_psim));
                holder.setText(R.id.tv_color,"黑");
                break;
            case "3":
                //和
                holder.getView(R.id.rl_color).setBackground(
                        PsimApp.getContextInstance().getDrawable(R.drawable.shape_green_psim));
                holder.setText(R.id.tv_color,"和");
                break;
            // "4" falls through to "5", so both codes render identically as the gray X badge.
            case "4":
            case "5":
                holder.getView(R.id.rl_color).setBackground(
                        PsimApp.getContextInstance().getDrawable(R.drawable.shape_gray_psim));
                holder.setText(R.id.tv_color,"X");
                break;
        }
    }
}
