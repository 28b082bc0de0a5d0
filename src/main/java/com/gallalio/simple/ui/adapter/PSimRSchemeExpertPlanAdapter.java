/*
 * Binds a list of expert plan rows. Each RedFormPlans item fills the expert header, streak and
 * hit-rate badges, title, purchase state, match status and time, a horizontal history list, and
 * either a text line of slip items or a tabbed pager of fragments. Match-level values (home and
 * away names, match type, status, time, league) are set on the adapter through setters and are
 * used whenever an item's own field is empty. Taps on the unlock area are forwarded to the
 * OnClickBuy listener. The pager only gets an adapter when a FragmentManager has been set before
 * binding. Because rows are recycled, most branches set both the shown and the hidden state of a
 * view.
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
import com.gallalio.simple.model.entity.PushOrder;
import com.gallalio.simple.model.entity.RedFormPlans;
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

public class PSimRSchemeExpertPlanAdapter extends BaseQuickAdapter<RedFormPlans, QuickViewHolder> {
    /**
     * Adapter-level fallbacks for the match a list belongs to, filled by the setters below and
     * read during binding only when the matching item field is empty.
     */
    private String homeName;
    private String awayName;
    private String match_type;
    private String eventStatus;
    private String match_time;
    private String leagueName;
    /**
     * Receives unlock taps; stays null until setOnClickBuy is called, and taps are then ignored.
     */
    private OnClickBuy onClickBuy;
    /**
     * Needed to build the per-row fragment pager; while null, the pager section is left without an
     * adapter.
     */
    private FragmentManager fragmentManager;


    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, RedFormPlans item) {
        if (item == null) return;
        // Only the exact string "1" shows the VIP mark; null or any other value hides it.
        boolean logoBack = "1".equals(item.getAuthentication());
        holder.setGone(R.id.iv_vip, !logoBack);
        // Both branches set the trailing drawable, so a recycled row never keeps the hot icon from
        // an earlier item.
        if ("1".equals(item.getFire_icon())) {
            TextView tvView = (TextView) holder.getView(R.id.tv_name);
            tvView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.ic_master_hot, 0);
        } else {
            TextView tvView = (TextView) holder.getView(R.id.tv_name);
            tvView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
        //头像
        Glide.with(holder.itemView.getContext()).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren_psim)).load(item.getHead_url()).into((CircleImageView) holder.getView(R.id.civ_ava));
        holder.getView(R.id.civ_ava).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Visitors who are not logged in get a toast and never reach the master page.
                if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                    PsimToastUtils.showT(getContext().getResources().getString(R.string.no_login_tip));
                    return;
                }

                if (item == null) {
                    return;
                }
                // "0" means the master hid their page; any other value, including null, opens
                // MasterInfoActivity with the item's user_id.
                if ("0".equals(item.getIs_master_has_detail())) {
                    PsimToastUtils.showT("该大师隐藏了个人主页");
                } else {
                    getContext().startActivity(new Intent(getContext(), MasterInfoActivity.class).putExtra("user_id", item.getUser_id()));
                }

            }
        });
        //大师名字
        if (!TextUtils.isEmpty(item.getNick_name())) {
            // Falls back to the user name when the nickname is null or empty.
            holder.setText(R.id.tv_name, item.getNick_name());
        } else {
            holder.setText(R.id.tv_name, item.getUser_name());
        }
        //联赛名字
        if (!TextUtils.isEmpty(item.getLeague_name())) {
            holder.setText(R.id.event_short_name_zh, item.getLeague_name());
        } else {
            // Uses the league name set on the adapter when the item has none.
            holder.setText(R.id.event_short_name_zh, leagueName);
        }
        // "1" gets one league icon; every other value, null included, gets the other.
        if ("1".equals(item.getMatch_type())) {
            holder.setImageResource(R.id.iv_match, R.mipmap.ic_league_foot);

        } else {
            holder.setImageResource(R.id.iv_match, R.mipmap.ic_league_basket);
        }
        // The level title is hidden when empty but still set, so a recycled row shows no stale
        // text.
        holder.setGone(R.id.tv_name_title, TextUtils.isEmpty(item.getLevel_config_id_name()));
        holder.setText(R.id.tv_name_title, item.getLevel_config_id_name());

        //最大连红
        int lianHong = PSimUtils.parseInt(item.getLian_hong());
        holder.setGone(R.id.rl_continue_red, lianHong <= 1);
        holder.setText(R.id.tv_continue_red, lianHong + "连红");


        //胜率
        if (TextUtils.isEmpty(item.getHit_rate_str())) {
            holder.setGone(R.id.v_hit_rate, true);
        } else {
            holder.setText(R.id.tv_win_rate, item.getHit_rate_str() + "%");
            holder.setGone(R.id.v_hit_rate, false);
        }

        //标题
        holder.setText(R.id.tv_title, item.getTitle());

        //是否已购买
        if (!"1".equals(item.getIs_purchased())) {
            //发布时间
            holder.setText(R.id.tv_publish_time, PsimFormatCurrentData.getMaterTime(PsimDateUtil.date2TimeStamp(item.getCreate_time())) + " 发布");
            //解锁金额
            holder.setText(R.id.tv_unlock_price, item.getPrice() + "余额");
            holder.setBackgroundResource(R.id.v_unlock_rice, R.drawable.stroke_theme_corners20);
            holder.setGone(R.id.iv_price_left, false);

            // The click passes this item's plan id and price, captured when the row was bound.
            holder.getView(R.id.v_unlock_rice).setOnClickListener(v -> {
                if (onClickBuy != null) {
                    onClickBuy.onclickBuy(item.getPlan_id(), item.getPrice());
                }
            });
        } else {
            //购买时间
            if (!TextUtils.isEmpty(item.getPurchased_time())) {
                // The purchase line is written only when a purchase time exists.
                holder.setText(R.id.tv_publish_time, PsimFormatCurrentData.getMaterTime(PsimDateUtil.date2TimeStamp(item.getPurchased_time())) + " 购买(价值:" + item.getPrice() + "余额)");
            }
            holder.setText(R.id.tv_unlock_price, "已购买");
            holder.setBackgroundResource(R.id.v_unlock_rice, 0);
            holder.setGone(R.id.iv_price_left, true);
            // Clearing the listener stops a recycled row from keeping the buy handler of an
            // unpurchased item.
            holder.getView(R.id.v_unlock_rice).setOnClickListener(null);
        }


        //赛事状态
        String eventStatusInner = item.getEvent_status();
        //类型
        String matchType = item.getMatch_type();
        if (TextUtils.isEmpty(matchType)) {
            matchType = this.match_type;
        }
        //甲方
        String homeNameInner = item.getHome_team_name();
        if (TextUtils.isEmpty(homeNameInner)) {
            homeNameInner = homeName;
        }
        //乙方
        String awayNameInner = item.getAway_team_name();
        if (TextUtils.isEmpty(awayNameInner)) {
            awayNameInner = awayName;
        }

        if (TextUtils.isEmpty(eventStatusInner)) {
            eventStatusInner = this.eventStatus;
        }
        if (!TextUtils.isEmpty(eventStatusInner)) {
            // "0" shows an orange "未开始" tag and "1" a blue "进行中" tag; any other status, or none at
            // all, hides the tag.
            switch (eventStatusInner) {
                case "0":
                    holder.getView(R.id.rl_no).setBackground(holder.itemView.getContext().getDrawable(R.drawable.shape_half_corner_orange_10_psim));
                    holder.setGone(R.id.rl_no, false);

                    holder.setText(R.id.tv_status, "未开始");
                    break;
                case "1":
                    holder.getView(R.id.rl_no).setBackground(holder.itemView.getContext().getDrawable(R.drawable.shape_half_corner_blue_10_psim));
                    holder.setGone(R.id.rl_no, false);
                    holder.setText(R.id.tv_status, "进行中");
                    break;
                default:
                    holder.setGone(R.id.rl_no, true);

            }
        } else {
            holder.setGone(R.id.rl_no, true);
        }


        // Shows the item's match time, or the adapter-level time when the item has none.
        if (!TextUtils.isEmpty(item.getMatch_time())) {
            holder.setText(R.id.tv_time, item.getMatch_time());
        } else {
            holder.setText(R.id.tv_time, match_time);
        }

        // Types "1" and "2" both show "home VS away"; any other type leaves the title text
        // untouched.
        if (!TextUtils.isEmpty(matchType)) {
            switch (matchType) {
                case "1":
                    holder.setText(R.id.tv_content_title, homeNameInner + "VS" + awayNameInner);
                    break;
                case "2":
                    holder.setText(R.id.tv_content_title, homeNameInner + "VS" + awayNameInner);
                    break;
            }
        }
        // The history list and its divider are shown only when results exist, and a fresh
        // horizontal adapter is attached on each bind.
        boolean hit = item.getCompetition_results_list() != null && !item.getCompetition_results_list().isEmpty();
        holder.setGone(R.id.v_history, !hit);
        holder.setGone(R.id.line_history, !hit);
        if (hit) {
            RecyclerView rvHistory = (RecyclerView) holder.getView(R.id.rv_history);
            rvHistory.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            PSimRedFormPlanAdapter recommendAdapter = new PSimRedFormPlanAdapter();
            recommendAdapter.submitList(item.getCompetition_results_list());
            rvHistory.setAdapter(recommendAdapter);
        }
        //数据
        if (item.getSlip_items_list() != null && !item.getSlip_items_list().isEmpty()) {
            StringBuilder title = new StringBuilder();
            List<PushOrder.BeItems> slip_items_list = item.getSlip_items_list();
            List<PushOrder.BeItems> badge = new ArrayList<>();
            boolean hasBadge = false;
            for (PushOrder.BeItems beItems : slip_items_list) {
                if (beItems == null) continue;
                title.append("（").append(beItems.getOne()).append("）");
                if (beItems.getSlipItemsList() != null && !beItems.getSlipItemsList().isEmpty()) {
                    hasBadge = true;
                    badge.add(beItems);
                }
            }
            holder.setText(R.id.tv_no_dataitem, title);
            // With at least one tabbed item, the text line is hidden and the pager area is shown;
            // otherwise the text line is shown in a padded rounded box.
            if (hasBadge) {
                holder.setGone(R.id.tv_no_dataitem, true);
                holder.setGone(R.id.v_data_item, false);
                holder.setBackgroundResource(R.id.v_bg1, 0);
                holder.getView(R.id.tv_content_title).setPadding(0, 0, PsimDpUtil.dp2px(10), 0);
                holder.setTextColor(R.id.tv_content_title, getContext().getResources().getColor(R.color.color_999999));
                ViewPager2 viewPager = (ViewPager2) holder.getView(R.id.vp_hdc);
                // Gives each row's pager an id derived from its position, so position 0 gets 1 and
                // no two rows share an id.
                viewPager.setId(position + 1);
                MagicIndicator magicIndicator = (MagicIndicator) holder.getView(R.id.mi_hdc);
                ArrayList<Fragment> fragmentList = new ArrayList<>();
                if (!badge.isEmpty()) {
                    for (int i = 0; i < badge.size(); i++) {
                        PushOrder.BeItems beItems = badge.get(i);
                        if (beItems == null) continue;
                        // Each tab fragment receives the item's own purchase flag and event
                        // status, not the adapter-level status fallback.
                        fragmentList.add(BeVPFragment.newInstance(beItems, item.getIs_purchased(), item.getEvent_status()));
                    }
                }
                // The tab strip is hidden when there is one tab or none.
                holder.setGone(R.id.mi_hdc, badge.size() <= 1);
                if (fragmentManager != null) {
                    CommonNavigator navigator = new CommonNavigator(getContext());
                    navigator.setAdapter(new CommonNavigatorAdapter() {
                        @Override
                        public int getCount() {
                            // Tab count follows the fragment list, which skips null entries.
                            return fragmentList.size();
                        }

                        @Override
                        public IPagerTitleView getTitleView(Context context, final int index) {
                            CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                            commonPagerTitleView.setContentView(R.layout.layout_pager_title);
                            TextView subTitle = commonPagerTitleView.findViewById(R.id.tv_sub_title);
                            commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                                @Override
                                public void onSelected(int index, int totalCount) {
                                    // No indicator is drawn, so the selected tab is marked only by
                                    // the background of its subtitle view.
                                    subTitle.setBackgroundResource(R.drawable.bg_indicator_master_sel);
                                }

                                @Override
                                public void onDeselected(int index, int totalCount) {
                                    subTitle.setBackgroundResource(R.drawable.bg_indicator_master_nol);
                                }

                                @Override
                                public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                                }

                                @Override
                                public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                                }
                            });
                            // Tapping a title moves the pager to that tab's index.
                            commonPagerTitleView.setOnClickListener(view -> {
                                viewPager.setCurrentItem(index);
                            });
                            return commonPagerTitleView;
                        }

                        @Override
                        public IPagerIndicator getIndicator(Context context) {
                            return null;
                        }
                    });
                    // Adjust mode spreads the titles across the full width of the strip instead of
                    // letting them scroll.
                    navigator.setAdjustMode(true);
                    magicIndicator.setNavigator(navigator);
                    // Keeps one page on each side of the current tab alive.
                    viewPager.setOffscreenPageLimit(1);
                    Viewpager2TabFragmentAdapter adapter = new Viewpager2TabFragmentAdapter(fragmentList, fragmentManager);
                    viewPager.setAdapter(adapter);
                    ViewPagerHelper2.bind(magicIndicator, viewPager);
                }
            } else {
                holder.setGone(R.id.tv_no_dataitem, false);
                holder.setGone(R.id.v_data_item, true);
                holder.setBackgroundResource(R.id.v_bg1, R.drawable.bg_main_bg_corner5);
                holder.getView(R.id.tv_content_title).setPadding(PsimDpUtil.dp2px(10), 0, PsimDpUtil.dp2px(10), 0);
                holder.setTextColor(R.id.tv_content_title, getContext().getResources().getColor(R.color.color_333333));
            }
        } else {
            holder.setGone(R.id.tv_no_dataitem, true);
            holder.setGone(R.id.v_data_item, true);
        }
        // Hides the trailing view on the last row: with 5 items, the row at position 4 gives 4 + 1
        // == 5.
        holder.setGone(R.id.rl_view, holder.getAdapterPosition() + 1 == getItems().size());
    }


    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        // Every row uses the same layout, whatever the view type.
        return new QuickViewHolder(R.layout.item_red_form_plan_list_psim, parent);
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public void setAwayName(String awayName) {
        this.awayName = awayName;
    }

    public void setMatch_type(String match_type) {
        this.match_type = match_type;
    }

    public void setEventStatus(String eventStatus) {
        this.eventStatus = eventStatus;
    }

    public void setOnClickBuy(OnClickBuy onClickBuy) {
        this.onClickBuy = onClickBuy;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public void setMatch_time(String match_time) {
        this.match_time = match_time;
    }

    /**
     * Called with the plan id and its price when the unlock area of an unpurchased plan is tapped.
     */
    public interface OnClickBuy {
        void onclickBuy(String planId, String price);
    }
}
