/*
 * Shows prediction results grouped by date. Each outer row is a collapsible header with a summary,
 * above an inner RecyclerView of that day's matches rendered by PSimAiDiffAdapter. The summary
 * counts the matches that hit each of the three prediction statuses and colours the counts and the
 * hit rate. A tap on an inner match reaches the listener set through setOnClickSingleItem only
 * when a visitor is logged in; otherwise a toast appears. Each bind builds a fresh inner adapter
 * and resets the group to expanded.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.simple.model.entity.PSimDiffMatchData;
import com.gallalio.simple.model.entity.PSimDiffMatchTitle;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;

import java.text.DecimalFormat;
import java.util.ArrayList;

import ka.ee.srr.R;

public class PSimAiDiffWithTitleAdapter extends BaseQuickAdapter<PSimDiffMatchTitle, QuickViewHolder> {

    /**
     * This stays null until setOnClickSingleItem is called, and taps are dropped while it is null.
     */
    onClickSingleItem singleItemClickListener;
    @Override
    protected void onBindViewHolder(@NonNull  QuickViewHolder holder, int position, @Nullable PSimDiffMatchTitle item) {

        // A null item leaves the recycled row untouched.
        if (item != null) {
            ArrayList<PSimDiffMatchData> list = item.getList();
            RecyclerView recyclerView = holder.getView(R.id.rv_index);
            // A new inner adapter per bind keeps its list and click handler matched to this item's
            // matches.
            PSimAiDiffAdapter adapter = new PSimAiDiffAdapter();
            adapter.submitList(list);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            // position1 indexes the same list submitted above, so list.get returns the tapped
            // match.
            adapter.setOnItemClickListener((adapter1, view, position1) -> {
                if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                    PsimToastUtils.showT(getContext().getResources().getString(R.string.no_login_tip));
                    return;
                }
                if (singleItemClickListener != null) {
                    singleItemClickListener.onClick(list.get(position1));
                }
            });
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
            // Every bind starts expanded, with the label "收起" and the collapse icon.
            holder.setText(R.id.tv_operate, "收起");
            ((TextView) holder.getView(R.id.tv_operate)).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.ic_collapse, 0);
            // A header click first writes the label "展开" and the up-triangle icon, then hides the
            // list if it is visible. If the list was hidden, the label and icon go back to "收起"
            // and the list is shown. The listener is replaced on each bind, so it always refers to
            // this bind's RecyclerView.
            holder.getView(R.id.v_history_titl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView textView = holder.getView(R.id.tv_operate);
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.up_triangle_psim, 0);
                    holder.setText(R.id.tv_operate, "展开");
                    if (recyclerView.getVisibility() == View.VISIBLE) {
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        holder.setText(R.id.tv_operate, "收起");
                        TextView textView1 = holder.getView(R.id.tv_operate);
                        textView1.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.ic_collapse, 0);
                        recyclerView.setVisibility(View.VISIBLE);


                    }
                }
            });
            holder.setText(R.id.tv_date,item.getDate());
            // The non-empty check keeps num above zero for the division below. With an empty or
            // null list, the summary views keep whatever they held before.
            if (list != null && !list.isEmpty()) {
                int num = list.size();
                int winnum = 0;
                int goalnum = 0;
                int subscore = 0;
                for (PSimDiffMatchData info : list) {
                    if (info.getPredict_info()!=null) {
                        // wdl status feeds winnum, conner status feeds goalnum (printed as
                        // corners), and tl status feeds subscore (printed as over/under).
                        if ("1".equals(info.getPredict_info().getWdl_predict_status())) {
                            winnum++;
                        }
                        if ("1".equals(info.getPredict_info().getConner_predict_status())) {
                            goalnum++;
                        }
                        if ("1".equals(info.getPredict_info().getTl_predict_status())) {
                            subscore++;
                        }
                    }

                }
                // The rate is rounded to at most two decimals: 9 hits of 12 gives "75%", and 2 of
                // 3 gives "66.67%".
                String temp = new DecimalFormat("#.##").format(winnum * 1f / num * 100f) + "%";
                String start = "推荐";
                String content = start + list.size() + "场 胜平负命中" + winnum + "场 命中率" + temp;
                SpannableString spannableString = new SpannableString(content);
                // Three spans colour parts of the text. With 12 matches and 9 hits the text is
                // "推荐12场 胜平负命中9场 命中率75%", and startIndex 2 to endIndex 4 covers "12".
                int startIndex = (start + "").length();
                int endIndex = (start + list.size() + "").length();
                spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_FF7517)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                String realEnd = "胜平负命中";
                // In the same example, realStart is 11 and realEnd2 is 12, which marks "9".
                int realStart = (start + list.size() + "场 " + realEnd).length();
                int realEnd2 = (start + list.size() + "场 " + realEnd + winnum).length();
                spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_FF7517)), realStart, realEnd2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // skip the five characters of "场 命中率" before the rate
                spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_FF7517)), realEnd2 + 5, realEnd2 + 5 + temp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.tv_content,spannableString);
                // For example, 4 corner hits and 7 over/under hits read "角球：命中4场 大小球：命中7场".
                holder.setText(R.id.tv_corner, "角球：命中" + goalnum + "场 大小球：命中" + subscore + "场");
            }

        }
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.layout_diff_with_title_psim, parent);
    }

    /**
     * This replaces any earlier listener; passing null stops taps from being forwarded.
     */
    public void setOnClickSingleItem(onClickSingleItem listener) {
        this.singleItemClickListener = listener;
    }

    /**
     * Receives the tapped match from the inner list once the login check passes.
     */
    public interface onClickSingleItem {
        void onClick(PSimDiffMatchData item);
    }
}
