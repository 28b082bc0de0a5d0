/*
 * Binds the options of one group, showing odds, a shortened name and markers. Names lose their
 * spaces, and the home and away team names are replaced by "主" and "客". Odds show only when
 * event_status is "2" or isPurchased is "1"; otherwise they read a blurred "0.00". The iv_win
 * marker follows competition_result, with the rule depending on whether the option is a revealed
 * recommended one, the draw option ("平局"), or another option. DetailBeAdapter sets all these
 * fields before it submits the list.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.MaskFilter;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.simple.model.entity.PushOrder;

import java.math.BigDecimal;
import java.math.RoundingMode;

import ka.ee.srr.R;

public class DetailBeItemAdapter extends BaseQuickAdapter<PushOrder.BeItemDetail, QuickViewHolder> {

    private String event_status;
    private String isPurchased;
    private String competition_result;
    private String homeName;
    private String awayName;

    public void setEvent_status(String event_status) {
        this.event_status = event_status;
    }

    public void setIsPurchased(String isPurchased) {
        this.isPurchased = isPurchased;
    }
    public void setCompetition_result(String competition_result) {
        this.competition_result = competition_result;
    }
    public void setName(String homeName, String awayName) {
        this.homeName = homeName;
        this.awayName = awayName;
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int i, PushOrder.BeItemDetail data) {
        if (data != null) {
            // Team names are matched as given against the space-free text: a name of "Red Lions"
            // with homeName "RedLions" becomes "(RedLions)" and then "(主)".
            String name =  "(" + data.getName().replace(" ","") + ")";
            // A null team name would throw in replace, and an empty one would insert the label
            // between every character, so both are skipped.
            if (!TextUtils.isEmpty(homeName)) {
                name = name.replace(homeName, "主");
            }
            if (!TextUtils.isEmpty(awayName)) {
                name = name.replace(awayName, "客");
            }
            try {
                // Truncates to two decimals, so "3.456" becomes "3.45"; odds that cannot be parsed
                // are shown unchanged.
                holder.setText(R.id.tv_value, new BigDecimal(data.getOdds()).setScale(2, RoundingMode.DOWN).toPlainString());
            } catch (Exception e) {
                holder.setText(R.id.tv_value, data.getOdds());
            }
            holder.setText(R.id.tv_content, name);

            // Hidden state: gray card, dark text, no recommended icon. The draw option, matched on
            // the raw name and not the substituted one, shows iv_win only for result "3", and
            // every other option only for result "2".
            if (!("2".equals(event_status) ||"1".equals(isPurchased))) {
                holder.setTextColor(R.id.tv_value, getContext().getResources().getColor(R.color.color_333333));
                holder.setTextColor(R.id.tv_content, getContext().getResources().getColor(R.color.color_333333));
                holder.setBackgroundResource(R.id.v_be_item, R.drawable.shape_corner_gray5_psim);
                holder.setGone(R.id.iv_tui, true);
                if ("平局".equals(data.getName())) {
                    holder.setGone(R.id.iv_win, !("3".equals(competition_result)));
                } else {
                    holder.setGone(R.id.iv_win, !(("2".equals(competition_result))));
                }
            } else {
                // Revealed and recommended: theme background, white text, the iv_tui icon, and
                // iv_win shown only for result "1".
                if ("1".equals(data.getRecommendOf())) {
                    holder.setBackgroundResource(R.id.v_be_item, R.drawable.shape_corner_theme5_psim);
                    holder.setTextColor(R.id.tv_value, getContext().getResources().getColor(R.color.white));
                    holder.setTextColor(R.id.tv_content, getContext().getResources().getColor(R.color.white));
                    holder.setGone(R.id.iv_tui, false);
                    holder.setGone(R.id.iv_win, !(("1".equals(competition_result))));
                } else {
                    // Revealed but not recommended uses the same look and the same iv_win rule as
                    // the hidden state.
                    holder.setTextColor(R.id.tv_value, getContext().getResources().getColor(R.color.color_333333));
                    holder.setTextColor(R.id.tv_content, getContext().getResources().getColor(R.color.color_333333));
                    holder.setBackgroundResource(R.id.v_be_item, R.drawable.shape_corner_gray5_psim);
                    holder.setGone(R.id.iv_tui, true);
                    if ("平局".equals(data.getName())) {
                        holder.setGone(R.id.iv_win, !("3".equals(competition_result)));
                    } else {
                        holder.setGone(R.id.iv_win, !(("2".equals(competition_result))));
                    }
                }
            }

            // The filter is set in both branches, so a recycled row does not keep a blur from an
            // earlier bind. The hidden branch also replaces the odds with "0.00", so the blurred
            // text holds no real value.
            TextView textView = (TextView) holder.getView(R.id.tv_value);
            if (!("2".equals(event_status) || "1".equals(isPurchased))) {
                holder.setText(R.id.tv_value, "0.00");
                textView.getPaint().setMaskFilter(new BlurMaskFilter(20, BlurMaskFilter.Blur.NORMAL));
                textView.invalidate();
            } else {
                textView.getPaint().setMaskFilter(new MaskFilter());
                textView.invalidate();
            }
        }
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int i) {
        return new QuickViewHolder(R.layout.item_be, viewGroup);
    }
}
