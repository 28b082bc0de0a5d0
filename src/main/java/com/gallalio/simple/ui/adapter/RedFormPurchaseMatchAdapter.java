/*
 * Binds each MyPurchasePlan into an item_red_form_plan_list_psim row. A row shows the master's
 * avatar, name and badges, the league and sport, the plan title and publish time, a fixed
 * purchased label, the event status tag and a nested history strip. When the plan has slip items,
 * the row also gets a tabbed ViewPager2 of BeVPFragment pages with a MagicIndicator. That pager is
 * wired up only once setFragmentManager has supplied the FragmentManager that
 * Viewpager2TabFragmentAdapter needs, so the call must come before rows are bound. Every bind
 * rebuilds the row's nested adapters and fragments rather than reusing those of a recycled holder.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.common.tools.PsimFormatCurrentData;
import com.gallalio.simple.model.entity.MyPurchasePlan;
import com.gallalio.simple.model.entity.PushOrder;
import com.gallalio.simple.ui.act.MasterInfoActivity;
import com.gallalio.simple.ui.fragment.BeVPFragment;
import com.gallalio.simple.util.PsimDateUtil;
import com.gallalio.simple.util.PsimDpUtil;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.simple.widget.ViewPagerHelper2;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import ka.ee.srr.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * @Description: 已购买的方案列表
 */
public class RedFormPurchaseMatchAdapter extends BaseQuickAdapter<MyPurchasePlan, QuickViewHolder> {
    /**
     * Supplied by the host through setFragmentManager. While it is null, rows with slip items
     * still get their views toggled, but no pager or indicator is attached.
     */
    private FragmentManager fragmentManager;
    private OnClickBuy onClickBuy;



    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_red_form_plan_list_psim, parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, MyPurchasePlan item) {

        if (item == null) {
            return;
        }

        // Fire icon "1" puts ic_master_hot at the end of tv_name; otherwise all four compound
        // drawables are cleared. Clearing them means a recycled row does not keep the icon from an
        // earlier plan.
        if("1".equals(item.getFire_icon())){
            ((TextView)holder.getView(R.id.tv_name)).setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.mipmap.ic_master_hot,0);
        }else {
            ((TextView)holder.getView(R.id.tv_name)).setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0);
        }
        Glide.with(holder.itemView.getContext())
                .applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren_psim))
                .load(item.getHead_url())
                .into((CircleImageView) holder.getView(R.id.civ_ava));//头像

        // The listener is replaced on every bind and captures this row's item. A tap goes through
        // three steps in order: the visitor-login check, then the master-detail flag, then
        // launching MasterInfoActivity with the plan's user_id as the "user_id" extra.
        holder.getView(R.id.civ_ava).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                    PsimToastUtils.showT(getContext().getResources().getString(R.string.no_login_tip));
                    return;
                }
                if (item == null) return;

                // Only the exact string "0" blocks the profile; null or any other value opens it.
                if ("0".equals(item.getIs_master_has_detail())) {
                    PsimToastUtils.showT("该大师隐藏了个人主页");
                    return;
                }

                getContext().startActivity(new Intent(getContext(),
                        MasterInfoActivity.class).putExtra("user_id", item.getUser_id()));
            }
        });

        holder.setText(R.id.tv_name,item.getNick_name());//大师昵称
        if("1".equals(item.getAuthentication())){
            holder.setGone(R.id.iv_vip,false);
        }else {
            holder.setGone(R.id.iv_vip,true);
        }

        holder.setText(R.id.event_short_name_zh,item.getLeague_name());//联赛名称
        if("1".equals(item.getMatch_type())){
            holder.setImageResource(R.id.iv_match,R.mipmap.ic_league_foot);
        }else {
            holder.setImageResource(R.id.iv_match,R.mipmap.ic_league_basket);
        }


        // The level title is hidden when empty, but its text is set on the next line in both
        // cases.
        if(TextUtils.isEmpty(item.getLevel_config_id_name())){
            holder.setGone(R.id.tv_name_title,true);
        }else {
            holder.setGone(R.id.tv_name_title,false);
        }
        holder.setText(R.id.tv_name_title,item.getLevel_config_id_name());

        // A streak of one or less, including a parsed zero, hides rl_continue_red. A streak of "4"
        // shows "4连红"; the text is set even while the block is hidden.
        int lianHong = PSimUtils.parseInt(item.getLian_hong());
        if(lianHong <= 1){
            holder.setGone(R.id.rl_continue_red,true);
        }else {
            holder.setGone(R.id.rl_continue_red,false);
        }
        holder.setText(R.id.tv_continue_red,lianHong+"连红");//连红

        // A non-empty rate such as "65" shows "65%" and reveals v_hit_rate; an empty rate hides
        // the whole block.
        if(!TextUtils.isEmpty(item.getHit_rate_str())){//近期胜率
            holder.setText(R.id.tv_win_rate,item.getHit_rate_str()+"%");
            holder.setGone(R.id.v_hit_rate,false);
        }else {
            holder.setGone(R.id.v_hit_rate,true);
        }

        holder.setText(R.id.tv_title,item.getTitle()); //方案标题
        // The creation time is first turned into a timestamp by PsimDateUtil.date2TimeStamp and
        // then into display text by PsimFormatCurrentData.getMaterTime. A space and "发布" are
        // appended to the result.
        holder.setText(R.id.tv_publish_time,PsimFormatCurrentData.getMaterTime(PsimDateUtil.date2TimeStamp(item.getCreate_time())) + " " + "发布");//发布时间
        // Purchased rows always show the fixed "已购买" label, with no background on v_unlock_rice
        // and iv_price_left hidden, whatever the plan's price.
        holder.setText(R.id.tv_unlock_price,"已购买");
        holder.setBackgroundResource(R.id.v_unlock_rice,0);
        holder.setGone(R.id.iv_price_left,true);

        // Clearing the listener leaves the price area with no click action, even on a holder
        // recycled from another row.
        holder.getView(R.id.v_unlock_rice).setOnClickListener(null); //重置

        if(!TextUtils.isEmpty(item.getEvent_status())){
            // Event status "0" shows an orange tag and "1" a blue tag, each with its label; any
            // other value, or an empty status, hides rl_no. The tag background is set on each bind
            // because a holder may have last shown the other status.
            switch (item.getEvent_status()){
                case "0":
                    //未开始
                    holder.getView(R.id.rl_no).setBackground(holder.itemView.getContext().getDrawable(R.drawable.shape_half_corner_orange_10_psim));
                    holder.setGone(R.id.rl_no,false);
                    holder.setText(R.id.tv_status,"未开始");
                    break;
                case "1":
                    //进行中
                    holder.getView(R.id.rl_no).setBackground(holder.itemView.getContext().getDrawable(R.drawable.shape_half_corner_blue_10_psim));
                    holder.setGone(R.id.rl_no,false);
                    holder.setText(R.id.tv_status,"进行中");
                    break;
                default:
                    holder.setGone(R.id.rl_no,true);
                    break;
            }
        }else {
            holder.setGone(R.id.rl_no,true);
        }

        holder.setText(R.id.tv_time,item.getMatch_time());//比赛时间
        if(!TextUtils.isEmpty(item.getMatch_type())){
            switch (item.getMatch_type()){
                // Types "1" and "2" prefix the home-versus-away title with a football or
                // basketball tag. Other types set no title here.
                case "1": //方案类型 1 - 足球，2 - 篮球
                    holder.setText(R.id.tv_content_title,"[足球]"+ item.getHome_team_name()+"VS"+item.getAway_team_name());//比赛标题
                    break;
                case "2":
                    holder.setText(R.id.tv_content_title,"[篮球]"+item.getHome_team_name()+"VS"+item.getAway_team_name());//比赛标题
                    break;
            }
        }

        // The history strip and its divider are visible only when competition_results_list is
        // non-empty. In that case a new horizontal PSimRedFormPlanAdapter receives that list.
        boolean isShowHistory = false;
        if (item.getCompetition_results_list() != null && !item.getCompetition_results_list().isEmpty()){
            isShowHistory = true;
        }
        holder.setGone(R.id.v_history,!isShowHistory);
        holder.setGone(R.id.line_history,!isShowHistory);

        if (isShowHistory) {
            RecyclerView mRecyclerView = holder.getView(R.id.rv_history); // 历史战绩
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));

            PSimRedFormPlanAdapter mAdapter = new PSimRedFormPlanAdapter();
            mAdapter.submitList(item.getCompetition_results_list());

            mRecyclerView.setAdapter(mAdapter);
        }


        // The slip section has three outcomes. With no slip list, both tv_no_dataitem and
        // v_data_item are hidden. If entries exist but none has slip items of its own, the header
        // text shows in a framed box. If at least one entry has slip items, the header is hidden
        // and the pager is shown.
        if(item.getSlip_items_list() != null && !item.getSlip_items_list().isEmpty()){
            List<PushOrder.BeItems> beItems = item.getSlip_items_list();
            boolean isSlipItems = false;
            StringBuilder heads = new StringBuilder();

            List<PushOrder.BeItems> needAddVPSelItems = new ArrayList<>(); //不为空的销售列表集合,需要添加tab

            // Null entries are skipped. Every other entry adds getOne() wrapped in full-width
            // parentheses to the header, so entries "A" and "B" give "（A）（B）". Entries whose
            // getSlipItemsList is non-empty become pager tabs in list order.
            for (PushOrder.BeItems item_r : beItems) {
                if (item_r == null) {
                    continue;
                }

                heads.append("（").append(item_r.getOne()).append("）");

                if(item_r.getSlipItemsList() != null && !item_r.getSlipItemsList().isEmpty()){
                    isSlipItems = true;
                    needAddVPSelItems.add(item_r);
                }
            }


            holder.setText(R.id.tv_no_dataitem,heads);//详情头部
            if(isSlipItems){
                holder.setGone(R.id.tv_no_dataitem,true);
                // Pager mode removes the v_bg1 background, drops the title's left padding and uses
                // grey text. The other branch restores the background, 10dp padding on both sides
                // and dark text, so both branches set all three values and recycled rows stay
                // consistent.
                holder.setBackgroundResource(R.id.v_bg1,0);

                holder.getView(R.id.tv_content_title).setPadding(0, 0, PsimDpUtil.dp2px(10), 0);
                holder.setTextColor(R.id.tv_content_title, getContext().getResources().getColor(R.color.color_999999));

                ViewPager2 viewPager2 = holder.getView(R.id.vp_hdc); // 推荐vp 灭有就不用显示
                MagicIndicator magicInticator = holder.getView(R.id.mi_hdc);  // 推荐 灭有就不用显示

                // Gives each row's pager its own view id derived from the adapter position: row 0
                // gets 1 and row 4 gets 5. Pagers in different rows of this list therefore never
                // share an id.
                viewPager2.setId(position + 1);

                final List<Fragment> fragments = new ArrayList<>();
                // The indicator is shown only when there are at least two tabs; with a single page
                // it is hidden.
                holder.setGone(R.id.mi_hdc,!(needAddVPSelItems.size() > 1));
                if(!needAddVPSelItems.isEmpty()){
                    holder.setGone(R.id.v_data_item,false);
                    for (PushOrder.BeItems mBeItems : needAddVPSelItems) {
                        if (mBeItems == null) {
                            continue;
                        }
                        // Creates one BeVPFragment per tab from the entry, the fixed argument "1"
                        // and the plan's event status.
                        fragments.add(BeVPFragment
                                .newInstance(mBeItems,"1",item.getEvent_status()));
                    }
                }else {
                    holder.setGone(R.id.v_data_item,true);
                }



                if (fragmentManager != null) {
                    CommonNavigator commonNavigatorAdvise = new CommonNavigator(getContext());
                    commonNavigatorAdvise.setAdapter(new CommonNavigatorAdapter() {
                        @Override
                        public int getCount() {
                            // The tab count equals the number of fragments built for this row.
                            if(!needAddVPSelItems.isEmpty()){
                                return fragments.size();
                            }
                            return 0;
                        }
                        @Override
                        public IPagerTitleView getTitleView(Context context, int index) {
                            // Each title is inflated from layout_pager_title. Selecting it swaps
                            // tv_sub_title between the bg_indicator_master_sel and
                            // bg_indicator_master_nol backgrounds, and tapping it moves the pager
                            // to that index.
                            CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                            commonPagerTitleView.setContentView(R.layout.layout_pager_title);
                            TextView titleView = commonPagerTitleView.findViewById(R.id.tv_sub_title);
                            commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                                @Override
                                public void onSelected(int index, int totalCount) {
                                    titleView.setBackgroundResource(R.drawable.bg_indicator_master_sel);
                                }

                                @Override
                                public void onDeselected(int index, int totalCount) {
                                    titleView.setBackgroundResource(R.drawable.bg_indicator_master_nol);
                                }

                                @Override
                                public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                                }

                                @Override
                                public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                                }
                            });
                            commonPagerTitleView.setOnClickListener(view -> viewPager2.setCurrentItem(index));

                            return commonPagerTitleView;
                        }

                        @Override
                        public IPagerIndicator getIndicator(Context context) {
                            // No indicator is returned, so the selected tab is marked only by its
                            // title background.
                            return null;
                        }
                    });


                    // Adjust mode spreads the titles out so they share the navigator's full width.
                    commonNavigatorAdvise.setAdjustMode(true);
                    magicInticator.setNavigator(commonNavigatorAdvise);
                    // Keeps one page on each side of the current page alive.
                    viewPager2.setOffscreenPageLimit(1);
                    // The adapter hands the exact Fragment instances built above to ViewPager2.
                    // ViewPagerHelper2.bind then ties the indicator to this pager.
                    Viewpager2TabFragmentAdapter indicatorViewpager2TabAdapter = new Viewpager2TabFragmentAdapter(fragments,fragmentManager);
                    viewPager2.setAdapter(indicatorViewpager2TabAdapter);
                    // 绑定ViewPager2和MagicIndicator
                    ViewPagerHelper2.bind(magicInticator, viewPager2);
                }
            }else {
                holder.setGone(R.id.tv_no_dataitem,false);
                holder.setGone(R.id.v_data_item,true);
                holder.setBackgroundResource(R.id.v_bg1, R.drawable.bg_main_bg_corner5);


                holder.getView(R.id.tv_content_title).setPadding(PsimDpUtil.dp2px(10), 0, PsimDpUtil.dp2px(10), 0);

                holder.setTextColor(R.id.tv_content_title, getContext().getResources().getColor(R.color.color_333333));
            }

        } else {
            // 没有方案详情
            holder.setGone(R.id.tv_no_dataitem,true);
            holder.setGone(R.id.v_data_item,true);
        }
        // The separator rl_view is hidden only on the last row. With 5 items, adapter position 4
        // gives 4 + 1 == 5.
        holder.setGone(R.id.rl_view,(holder.getAdapterPosition() + 1) == getItems().size());
    }

    /**
     * Must be called before rows with slip items are bound; rows bound while this is null get no
     * pager.
     */
    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Callback taking a user id and a price, both as strings, registered through setOnClickBuy.
     */
    public interface OnClickBuy{
        void onclickBuy(String userId,String price);
    }

    public void setOnClickBuy(OnClickBuy onClickBuy) {
        this.onClickBuy = onClickBuy;
    }
}
