/*
 * Fills item_red_form_match rows with one RedFormMatch each: league, both teams with their logos,
 * a formatted match time, a sport icon, an optional plan count and a horizontal strip of
 * participant avatars. Each bind builds a fresh layout manager and MasterAvatarAdapter for the
 * nested avatar list, so no nested adapter is shared between rows.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.simple.model.entity.RedFormMatch;
import com.gallalio.simple.util.PsimDateUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import ka.ee.srr.R;

public class RedFormMatchAdapter extends BaseQuickAdapter<RedFormMatch, QuickViewHolder> {



    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_red_form_match, parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, RedFormMatch item) {
        if (item == null) {
            return;
        }
        holder.setText(R.id.event_short_name_zh,item.getLeague_name());//联赛名称
        // The plan-count badge appears only when the count string is non-empty and parses to more
        // than zero. A count of "3" shows "3条方案", while "0" hides rl_plan_count.
        if(!TextUtils.isEmpty(item.getPush_orders_num()) && PSimUtils.parseInt(item.getPush_orders_num()) > 0){
            holder.setGone(R.id.rl_plan_count,false);
            holder.setText(R.id.tv_plan_count,item.getPush_orders_num()+"条方案");//方案数量
        }else {
            holder.setGone(R.id.rl_plan_count,true);
        }
        holder.setText(R.id.home_short_name_zh,item.getHome_team_name());//主队
        holder.setText(R.id.away_short_name_zh,item.getAway_team_name());//客队
        // Both logos load through Glide, with moren_psim set as the placeholder shown until the
        // remote image arrives.
        Glide.with(holder.itemView.getContext())
                .applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren_psim))
                .load(item.getHome_logo_url())
                .into((CircleImageView) holder.getView(R.id.home_logo));//主队图标
        Glide.with(holder.itemView.getContext())
                .applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren_psim))
                .load(item.getAway_logo_url())
                .into((CircleImageView) holder.getView(R.id.away_logo));//客队图标
        String date = PsimDateUtil.allTimeToString3(item.getMatch_time());
        // Only match type "1" gets the football icon. Any other value, including null, falls
        // through to the basketball icon.
        if("1".equals(item.getMatch_type())){
            holder.setImageResource(R.id.iv_match,R.mipmap.ic_league_foot);
        }else {
            holder.setImageResource(R.id.iv_match,R.mipmap.ic_league_basket);
        }
        holder.setText(R.id.tv_match_time,date);//赛事时间
        // With a null or empty avatar list the whole v_master block is hidden and no nested
        // adapter is created.
        if(item.getList_head_url() == null || item.getList_head_url().isEmpty()){
            holder.setGone(R.id.v_master,true);
        }else {
            holder.setGone(R.id.v_master,false);
            RecyclerView mRecyclerView = holder.getView(R.id.rv_master); //参与的大师列表
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));

            MasterAvatarAdapter masterAvatarAdapter = new MasterAvatarAdapter();
            // At most six avatars are shown: a list of 9 is cut to subList(0,6), its first six
            // entries. That sublist is a view over the item's own list, not a copy.
            if(item.getList_head_url().size() > 6){
                masterAvatarAdapter.submitList(item.getList_head_url().subList(0,6));
            }else {
                masterAvatarAdapter.submitList(item.getList_head_url());
            }

            mRecyclerView.setAdapter(masterAvatarAdapter);
        }
    }
}
