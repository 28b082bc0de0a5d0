/*
 * Shows purchasable packages, marks one as selected, and shows discount details when a package has
 * a discount rate. setSelectId stores the chosen id and rebinds every row, and each bind compares
 * the row's id against it.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.simple.model.entity.PSimAIModelPac;

import ka.ee.srr.R;

public class AiOrderePacAdapter extends BaseQuickAdapter<PSimAIModelPac, QuickViewHolder> {

    /**
     * Id of the chosen package; null or empty means none has been chosen yet.
     */
    String selectId;
    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int i, PSimAIModelPac data) {

        if (data == null) {
            return;
        }

        if (TextUtils.equals(selectId, data.getId())) {
            holder.getView(R.id.v_bg).setSelected(true);
        } else {
            // With no id chosen, the row at absolute position 0 is shown selected as the default.
            // Every other row is cleared, which also resets recycled views.
            holder.getView(R.id.v_bg).setSelected(TextUtils.isEmpty(selectId) && holder.getAbsoluteAdapterPosition() == 0);
        }

        holder.setText(R.id.tv_pa_title, data.getDays_txt());



        ((TextView)holder.getView(R.id.tv_origin_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.setText(R.id.tv_pac_price, data.getDiscount_price());

        // The three discount views are shown only when a rate is present. Otherwise all are
        // hidden, so a recycled row does not keep another package's discount.
        if (!TextUtils.isEmpty(data.getDiscount_rate())) {
            holder.setGone(R.id.tv_discount, false);
            holder.setText(R.id.tv_discount, data.getDiscount_rate());
            holder.setGone(R.id.tv_origin_price, false);
            holder.setText(R.id.tv_origin_price, "￥" + data.getOriginal_price());

            holder.setGone(R.id.tv_discount_count, false);
            // Savings are the original price minus the discount price, cut toward zero by the int
            // cast. Original "99" and discount "68.5" give 30.5, which is shown as 30. Both
            // strings must parse as floats.
            float dis = Float.parseFloat(data.getOriginal_price()) - Float.parseFloat(data.getDiscount_price());
            holder.setText(R.id.tv_discount_count, String.format("省%s元", (int) dis));
        } else {
            holder.setGone(R.id.tv_discount, true);
            holder.setGone(R.id.tv_origin_price, true);
            holder.setGone(R.id.tv_discount_count, true);
        }
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int i) {
        return new QuickViewHolder(R.layout.item_ai_order_pac, viewGroup);
    }

    /**
     * Rebinds all rows because both the newly chosen row and the previously chosen row change
     * their look.
     */
    public void setSelectId(String selectId) {
        this.selectId = selectId;
        notifyDataSetChanged();
    }
}
