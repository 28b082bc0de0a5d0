/*
 * Shows one tournament name per row in the item_ai_margin_league_psim layout.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.simple.model.entity.PSimAIMarginLeague;

import ka.ee.srr.R;

public class PSimMarginLeagueAdapter extends BaseQuickAdapter<PSimAIMarginLeague, QuickViewHolder> {

        @Override
        protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position,
                PSimAIMarginLeague mAIlearnDetailLeague) {
            if (mAIlearnDetailLeague == null) {
                return;
            }
            // A null name is written as empty text rather than skipped, so a recycled row cannot
            // keep the previous league's name.
            if (mAIlearnDetailLeague.getTournament_name() != null){
                holder.setText(R.id.tv_league, mAIlearnDetailLeague.getTournament_name());
            }else {
                holder.setText(R.id.tv_league,"");
            }
        }

        @NonNull
        @Override
        protected QuickViewHolder onCreateViewHolder(@NonNull Context context,
                @NonNull ViewGroup parent, int viewType) {
            return new QuickViewHolder(R.layout.item_ai_margin_league_psim, parent);
        }
    }
