/*
 * Binds each PushOrder into an item_master_plan row: the league and sport icon, a streak badge, a
 * title with a coloured status suffix, the match line, and either a buy button or a purchase
 * summary. Slip items that carry a non-empty sub-list become BeVPFragment pages in the row's
 * ViewPager2. A MagicIndicator tab strip drives those pages. Taps on the unlock area of an
 * unbought row go to the OnClickBuy listener. The pager adapter is only attached when a
 * FragmentManager has been set before binding. A result badge replaces the unlock area once
 * event_status is "2" and a result code is present.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.common.tools.PsimFormatCurrentData;
import com.gallalio.simple.base.PsimApp;
import com.gallalio.simple.model.entity.PushOrder;
import com.gallalio.simple.ui.fragment.BeVPFragment;
import com.gallalio.simple.util.PsimDateUtil;
import com.gallalio.simple.widget.ViewPagerHelper2;

import java.util.ArrayList;
import java.util.List;

import ka.ee.srr.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class ItemMasterPlanAdapter extends BaseQuickAdapter<PushOrder, QuickViewHolder> {
    /**
     * Only used to build each row's Viewpager2TabFragmentAdapter; while it is null, the row pagers
     * get no adapter and no indicator binding.
     */
    private FragmentManager fragmentManager;
    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Receives the plan id and price when the unlock area of an unbought row is tapped; if it is
     * null, taps do nothing.
     */
    private OnClickBuy onClickBuy;

    public void setOnClickBuy(OnClickBuy onClickBuy) {
        this.onClickBuy = onClickBuy;
    }

    /**
     * Sets every view on the row from one PushOrder; several branches hide or show views
     * explicitly so that a recycled row does not keep the previous item's state.
     */
    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int i, PushOrder Item) {
        // Returns before any view is touched, so the row keeps whatever the holder last showed.
        if (Item == null) {
            return;
        }

        holder.setText(R.id.event_short_name_zh, Item.getLeague_name());
        // Only match type "1" gets the football icon; every other value, null included, gets the
        // basketball icon.
        if ("1".equals(Item.getMatch_type())) {
            holder.setImageResource(R.id.iv_match, R.mipmap.ic_league_foot);
        } else {
            holder.setImageResource(R.id.iv_match, R.mipmap.ic_league_basket);
        }

        // The badge shows only for a streak of 3 or more, e.g. lian_hong "5" shows "x5", while "2"
        // hides the badge.
        int continueRed = PSimUtils.parseInt(Item.getLian_hong());
        holder.setGone(R.id.rl_continue_red, continueRed <= 2);
        holder.setText(R.id.tv_continue_red, "x" + continueRed);

        String statusStr;
        int statusColorResId;

        String eventStatus = Item.getEvent_status();
        // Only "0" and "1" are recognised; every other status, null included, is labelled as
        // finished.
        if ("0".equals(eventStatus)) {
            //赛事未开始
            statusStr = "(未开始)";
            statusColorResId = R.color.color_999999;
        } else if ("1".equals(eventStatus)) {
            //赛事进行中
            statusStr = "(进行中)";
            statusColorResId = R.color.theme_bg;
        } else {
            //赛事结束
            statusStr = "(已结束)";
            statusColorResId = R.color.read_dot_bg;
        }

        // Every branch above assigns a non-empty label, so only an empty title skips the span
        // path.
        if (!TextUtils.isEmpty(Item.getTitle()) && !TextUtils.isEmpty(statusStr)) {
            String mTextResult = Item.getTitle() + statusStr;
            SpannableString spannableString = new SpannableString(mTextResult);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getContext().getResources().getColor(statusColorResId));
            // The span runs from the first occurrence of the label to the end, e.g. "AB(进行中)" is 7
            // chars, so the label covers 2..7.
            spannableString.setSpan(colorSpan, mTextResult.indexOf(statusStr), mTextResult.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The true flag makes the 10 a dip value, so the suffix scales with screen density.
            spannableString.setSpan(new AbsoluteSizeSpan(10, true), mTextResult.indexOf(statusStr), mTextResult.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体大小

            holder.setText(R.id.tv_title, spannableString);
        } else {
            holder.setText(R.id.tv_title, Item.getTitle());
        }

        //未看
        if (TextUtils.isEmpty(Item.getBuy_time()) && !"1".equals(Item.getIs_purchased())) {
            // The row counts as unbought only when buy_time is empty and is_purchased is not "1";
            // the time shown comes from create_time, converted to a timestamp by PsimDateUtil.
            holder.setText(R.id.tv_publish_time, PsimFormatCurrentData.getMaterTime(PsimDateUtil.date2TimeStamp(Item.getCreate_time())) + " 发布");
            holder.setText(R.id.tv_unlock_price, Item.getPrice() + "余额");
            holder.setBackgroundResource(R.id.v_unlock_rice, R.drawable.stroke_theme_corners20);
            holder.setGone(R.id.iv_price_left, false);
            // The lambda captures this bind's Item, so the listener is replaced on every bind and
            // is cleared in the bought branch.
            holder.getView(R.id.v_unlock_rice).setOnClickListener(v -> {
                if (onClickBuy != null) {
                    onClickBuy.onclickBuy(Item.getPlan_id(), Item.getPrice());
                }
            });
        } else {
            //已看
            holder.setText(R.id.tv_publish_time, PsimFormatCurrentData.getMaterTime(PsimDateUtil.date2TimeStamp(Item.getPurchased_time())) + " 购买(价值:" + Item.getPrice() + "余额)");
            // The bought branch formats purchased_time, not buy_time, even though buy_time is one
            // of the two values that decide the branch.
            holder.setText(R.id.tv_unlock_price, "已购买");
            // A resource id of 0 removes the stroke background that the unbought branch sets.
            holder.setBackgroundResource(R.id.v_unlock_rice, 0);
            holder.setGone(R.id.iv_price_left, true);
            holder.getView(R.id.v_unlock_rice).setOnClickListener(null);
        }

        holder.setText(R.id.tv_time, Item.getMatch_time());

        String titleStr = "";
        // Only types "1" and "2" write tv_content_title; any other type leaves its text as it was.
        if (!TextUtils.isEmpty(Item.getMatch_type())) {
            switch (Item.getMatch_type()) {
                case "1"://足球
                case "2"://篮球
                    titleStr = Item.getHome_team_name() + "VS" + Item.getAway_team_name();
                    holder.setText(R.id.tv_content_title, titleStr);
                    break;
            }
        }

        // With no slip items, both the bracketed fallback text and the pager container are hidden.
        if (Item.getSlip_items_list() == null || Item.getSlip_items_list().isEmpty()) {
            holder.setGone(R.id.tv_no_dataitem, true);
            holder.setGone(R.id.v_data_item, true);
        } else {
            StringBuilder builder = new StringBuilder();
            List<PushOrder.BeItems> itemsList = Item.getSlip_items_list();
            List<PushOrder.BeItems> beItemsList = new ArrayList<>();
            boolean isNoData = false;
            // Each non-null item adds its getOne() in full-width brackets to the fallback text;
            // only items with a non-empty sub-list become pages, and isNoData turns true once any
            // such item is found.
            for (PushOrder.BeItems items : itemsList) {
                if (items == null) {
                    continue;
                }
                builder.append("（").append(items.getOne()).append("）");
                if (items.getSlipItemsList() == null || items.getSlipItemsList().isEmpty()) {
                    continue;
                }
                beItemsList.add(items);
                isNoData = true;
            }

            // The text is set every time but is shown only in the branch where no item has a
            // sub-list.
            holder.setText(R.id.tv_no_dataitem, builder);
            if (isNoData) {
                holder.setGone(R.id.tv_no_dataitem, true);
                ViewPager2 viewPager2 = (ViewPager2) holder.getView(R.id.vp_hdc);
                MagicIndicator magicIndicator = (MagicIndicator) holder.getView(R.id.mi_hdc);

                // Gives each row's pager a view id derived from its position, e.g. position 0 gets
                // id 1, so that rows do not share one pager id.
                viewPager2.setId(i + 1);
                ArrayList<Fragment> fragments = new ArrayList<>();
                if (!beItemsList.isEmpty()) {
                    //有
                    holder.setGone(R.id.v_data_item, false);
                    for (PushOrder.BeItems items : beItemsList) {
                        if (items == null) {
                            continue;
                        }
                        // Each page gets the slip item together with the parent order's purchase
                        // flag and event status.
                        BeVPFragment beVPFragment = BeVPFragment.newInstance(items, Item.getIs_purchased(), Item.getEvent_status());
                        fragments.add(beVPFragment);
                    }
                } else {
                    holder.setGone(R.id.v_data_item, true);
                }

                // The tab strip is hidden when there is at most one page.
                holder.setGone(R.id.mi_hdc, beItemsList.size() <= 1);

                CommonNavigator commonNavigator = new CommonNavigator(getContext());
                // The tab count follows the fragments list; every tab inflates layout_pager_title
                // and swaps the background of tv_sub_title on select and deselect.
                commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                    @Override
                    public int getCount() {
                        return fragments.size();
                    }

                    @Override
                    public IPagerTitleView getTitleView(Context context, int index) {
                        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                        commonPagerTitleView.setContentView(R.layout.layout_pager_title);
                        TextView titleText = commonPagerTitleView.findViewById(R.id.tv_sub_title);

                        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                            @Override
                            public void onSelected(int index, int totalCount) {
                                titleText.setBackgroundResource(R.drawable.bg_indicator_master_sel);
                            }

                            @Override
                            public void onDeselected(int index, int totalCount) {
                                titleText.setBackgroundResource(R.drawable.bg_indicator_master_nol);
                            }

                            @Override
                            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                            }

                            @Override
                            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                            }
                        });

                        // Tapping a tab moves this row's pager to the tab's index.
                        commonPagerTitleView.setOnClickListener(v -> viewPager2.setCurrentItem(index));
                        return commonPagerTitleView;
                    }

                    @Override
                    public IPagerIndicator getIndicator(Context context) {
                        // No indicator is drawn, so the selected tab is marked only by its title
                        // background.
                        return null;
                    }
                });
                // In adjust mode the titles share the navigator width instead of scrolling.
                commonNavigator.setAdjustMode(true);
                magicIndicator.setNavigator(commonNavigator);

                if (fragmentManager != null) {
                    Viewpager2TabFragmentAdapter adapter = new Viewpager2TabFragmentAdapter(fragments, fragmentManager);
                    // Keeps one page on each side of the current page alive.
                    viewPager2.setOffscreenPageLimit(1);
                    viewPager2.setAdapter(adapter);
                    ViewPagerHelper2.bind(magicIndicator, viewPager2);
                }
            } else {
                holder.setGone(R.id.tv_no_dataitem, false);
                holder.setGone(R.id.v_data_item, true);
            }
        }

        // heightView is 1 only for the last row; e.g. with 5 items, adapter position 4 gives 4 + 1
        // == 5, which hides rl_view.
        int heightView = 0;
        if (holder.getAdapterPosition() + 1 == getItems().size()) {
            heightView = 1;
        }
        holder.setGone(R.id.rl_view, heightView == 1);

        // The badge appears only for status "2" with a non-empty result, and it then hides the
        // unlock area. Codes: "0" gives a blue "?", "1" red, "2" black, "3" green, "4" or "5" a
        // grey X, and any other code a red "?".
        if ("2".equals(Item.getEvent_status()) && !TextUtils.isEmpty(Item.getCompetition_results())) {
            holder.setGone(R.id.rl_color, false);
            holder.setGone(R.id.v_unlock_rice, true);

            switch (Item.getCompetition_results()) {
                case "0":
                    // The drawables come from the PsimApp context instance, not from the adapter's
                    // getContext().
                    holder.getView(R.id.rl_color).setBackground(PsimApp.getContextInstance().getDrawable(R.drawable.shape_blue_319cfc_psim));
                    holder.setText(R.id.tv_color, "?");
                    break;
                case "1":
                    holder.getView(R.id.rl_color).setBackground(PsimApp.getContextInstance().getDrawable(R.drawable.shape_red_psim));
                    holder.setText(R.id.tv_color, "红");
                    break;
                case "2":
                    holder.getView(R.id.rl_color).setBackground(PsimApp.getContextInstance().getDrawable(R.drawable.shape_black_psim));
                    holder.setText(R.id.tv_color, "黑");
                    break;
                case "3":
                    holder.getView(R.id.rl_color).setBackground(PsimApp.getContextInstance().getDrawable(R.drawable.shape_green_psim));
                    holder.setText(R.id.tv_color, "和");
                    break;
                case "4":
                case "5":
                    holder.getView(R.id.rl_color).setBackground(PsimApp.getContextInstance().getDrawable(R.drawable.shape_gray_psim));
                    holder.setText(R.id.tv_color, "X");
                    break;
                default:
                    holder.getView(R.id.rl_color).setBackground(PsimApp.getContextInstance().getDrawable(R.drawable.shape_red_psim));
                    holder.setText(R.id.tv_color, "?");
                    break;
            }
        } else {
            // Restores the unlock area and hides the badge, undoing what a finished item did to
            // this recycled row.
            holder.setGone(R.id.rl_color, true);
            holder.setGone(R.id.v_unlock_rice, false);
        }
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int viewType) {
        // Every row uses the same layout; viewType is ignored.
        return new QuickViewHolder(R.layout.item_master_plan, viewGroup);
    }

    /**
     * Both values are passed as strings; the first argument is the item's plan_id.
     */
    public interface OnClickBuy {
        void onclickBuy(String orderId, String price);
    }
}
