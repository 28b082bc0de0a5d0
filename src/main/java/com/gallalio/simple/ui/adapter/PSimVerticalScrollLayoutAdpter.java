/*
 * Feeds a list view with event ranking rows, each showing a type label, the rank as "第N名", the
 * team name and its logo. Rows reuse inflated views through a holder kept in the view tag; addList
 * appends and refreshes, while clear only empties the list. Tapping a row's rank area opens the
 * web activity on a league database page built from the item's sport id and event id.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gallalio.simple.model.entity.PSimEventRankBean;
import com.gallalio.simple.net.PSimAPIService;
import com.gallalio.simple.ui.act.PSimWebShopActivity;
import com.gallalio.simple.util.PsimMatchUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import ka.ee.srr.R;

public class PSimVerticalScrollLayoutAdpter extends BaseAdapter {
    private List<PSimEventRankBean> list = new ArrayList<>();

    public void addList(List<PSimEventRankBean> newsData) {
        list.addAll(newsData);
        notifyDataSetChanged();
    }

    public void clear() {
        // Empties the list without notifying, so the list view keeps showing old rows until the
        // next addList or another refresh.
        list.clear();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public PSimEventRankBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PSimVerticalScrollLayoutAdpter.ViewHolder holder;
        // A holder is created and tagged only for a freshly inflated view; a recycled convertView
        // already carries its holder in the tag from that first pass.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_match_rank_psim, parent, false);
            holder = new PSimVerticalScrollLayoutAdpter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PSimVerticalScrollLayoutAdpter.ViewHolder) convertView.getTag();
        }
        PSimEventRankBean data = getItem(position);

        holder.getTvTypeText(holder).setText(data.getType_text());
        // For position 3 this shows "第3名".
        holder.getTvPosition(holder).setText("第" + data.getPosition() + "名");
        holder.getTvName(holder).setText(data.getTeam_name());
        Glide.with(convertView.getContext()).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren_psim)).load(data.getLogo()).into(holder.getIvLogo(holder));
        // The position is stored on the clickable area so the listener reads the index from the
        // view; each bind overwrites it on recycled rows.
        holder.getLlSorceRank(holder).setTag(position);

        holder.getLlSorceRank(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) v.getTag();
                PSimEventRankBean item = getItem(index);
                // Sport id "1" picks the football league path; every other value, null included,
                // picks the basketball one.
                String sportIds = TextUtils.equals(item.getSport_id(), "1") ? "/database/league/football/" : "/database/league/basketball/";
                // The URL is H5_prep, then the sport path, then the event id, for example the
                // prefix plus "/database/league/football/" plus "42", passed through getSkinH5Url,
                // with checkLogin set to true.
                v.getContext().startActivity(new Intent(v.getContext(), PSimWebShopActivity.class).putExtra("checkLogin", true).putExtra("jump_url", PsimMatchUtils.getSkinH5Url(String.format("%s%s%s", PSimAPIService.H5_prep, sportIds, item.getEvent_id()))));
            }
        });
        return convertView;
    }

    /**
     * Holds the row views looked up once per inflated row; each getter returns the field of the
     * holder passed in, and getView always passes the same holder it calls on.
     */
    private static class ViewHolder {
        private TextView tv_type_text;
        private TextView tv_position;
        private TextView tv_name;
        private CircleImageView iv_logo;
        private LinearLayout ll_sorce_rank;

        public ViewHolder(View convertView) {
            super();
            this.tv_type_text = convertView.findViewById(R.id.tv_type_text);
            this.tv_position = convertView.findViewById(R.id.tv_position);
            this.tv_name = convertView.findViewById(R.id.tv_name);
            this.iv_logo = convertView.findViewById(R.id.iv_logo);
            this.ll_sorce_rank = convertView.findViewById(R.id.ll_sorce_rank);
        }


        private TextView getTvTypeText(PSimVerticalScrollLayoutAdpter.ViewHolder holder) {
            return holder.tv_type_text;
        }

        private TextView getTvPosition(PSimVerticalScrollLayoutAdpter.ViewHolder holder) {
            return holder.tv_position;
        }

        private TextView getTvName(PSimVerticalScrollLayoutAdpter.ViewHolder holder) {
            return holder.tv_name;
        }

        private CircleImageView getIvLogo(PSimVerticalScrollLayoutAdpter.ViewHolder holder) {
            return holder.iv_logo;
        }

        private LinearLayout getLlSorceRank(PSimVerticalScrollLayoutAdpter.ViewHolder holder) {
            return holder.ll_sorce_rank;
        }
    }
}
