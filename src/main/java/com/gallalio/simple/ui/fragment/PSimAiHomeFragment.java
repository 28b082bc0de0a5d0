/*
 * Drives the AI analysis home screen. initView creates and attaches a presenter, which is asked
 * for data on every resume and on pull-to-refresh, and searchAImodelIndex(PSimAiHomeData) turns a
 * response into summary texts and four paged match sections. Each section splits its match list
 * into groups of three and shows one child fragment per group in a ViewPager, with a
 * MagicIndicator tab strip bound to that pager. The latest response is cached so the radio group
 * can switch the cold-index section between its four lists without a new request. Taps on a
 * section's title, container or more link open that section's detail activity.
 */
package com.gallalio.simple.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gallalio.common.tools.PSimUtils;
import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.model.entity.PSimAiHomeData;
import com.gallalio.simple.model.entity.PSimColdMatchData;
import com.gallalio.simple.model.entity.PSimDiffMatchData;
import com.gallalio.simple.model.entity.PSimMarginMatchData;
import com.gallalio.simple.model.entity.PSimSBRangeHitData;
import com.gallalio.simple.model.entity.PSimShortVideo;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.act.AIDiffDataActivity;
import com.gallalio.simple.ui.act.AIMarginDataActivity;
import com.gallalio.simple.ui.act.AiColdIndexActivity;
import com.gallalio.simple.ui.act.AiSbArrayDataActivity;
import com.gallalio.simple.ui.adapter.PSimAITabFragmentAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import ka.ee.srr.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 *  分析页面 - 首页
 */
public class PSimAiHomeFragment extends PSimBaseMvpFragment<PSimHomePresenter> implements PSimHomeContract.View, OnRefreshListener,  OnLoadMoreListener {

    /**
     * Views bound by ButterKnife. The *_data views hold headline figures and the *_sub views hold
     * the coloured summary sentences built in searchAImodelIndex.
     */
    @BindView(R.id.tv_margin_data)
    TextView tv_margin_data;
    @BindView(R.id.tv_margin2_sub)
    TextView tv_margin2_sub;
    @BindView(R.id.tv_offset_data)
    TextView tv_offset_data;
    @BindView(R.id.tv_offset2_sub)
    TextView tv_offset2_sub;
    @BindView(R.id.tv_arr_data)
    TextView tv_arr_data;
    @BindView(R.id.tv_index_data)
    TextView tv_index_data;
    /**
     * Chooses which of the four cold-match lists feeds the index section. Its checked id is read
     * both by its own listener and by searchAImodelIndex when fresh data arrives, and both use the
     * same button-to-list mapping.
     */
    @BindView(R.id.rg_category)
    RadioGroup rg_category;

    /**
     * Each more link is shown and hidden together with its pager, and it also opens its section's
     * detail activity through onClickView.
     */
    @BindView(R.id.tv_sbarr2_more)
    TextView tv_sbarr2_more;
    @BindView(R.id.tv_index2_more)
    TextView tv_index2_more;
    @BindView(R.id.tv_margin2_more)
    TextView tv_margin2_more;
    @BindView(R.id.tv_offset2_more)
    TextView tv_offset2_more;

    /**
     * Each indicator is paired with the pager below it through ViewPagerHelper.bind each time its
     * section is built.
     */
    @BindView(R.id.magic_indicator_sbarr)
    MagicIndicator magic_indicator_sbarr;
    @BindView(R.id.vp_sbarr)
    ViewPager vp_sbarr;
    @BindView(R.id.magic_indicator_index)
    MagicIndicator magic_indicator_index;
    @BindView(R.id.vp_index)
    ViewPager vp_index;
    @BindView(R.id.magic_indicator_margin)
    MagicIndicator magic_indicator_margin;
    @BindView(R.id.vp_margin)
    ViewPager vp_margin;
    @BindView(R.id.magic_indicator_offset)
    MagicIndicator magic_indicator_offset;
    @BindView(R.id.vp_offset)
    ViewPager vp_offset;

    /**
     * Empty placeholder that getShortVideoList toggles.
     */
    @BindView(R.id.rl_null)
    View rl_null;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;//刷新控件

    /**
     * Page counter that starts at 1. onLoadMore advances it; onRefresh and result code 1003 reset
     * it; onErrOcurred steps it back after a failed load.
     */
    private int page = 1;
    /**
     * Formats percentages with at most two decimals and no trailing zeros. A rate of 0.8567 times
     * 100 prints as 85.67, and a rate of 0.5 prints as 50.
     */
    DecimalFormat decimalFormat = new DecimalFormat("#.##");
    /**
     * Last response, kept so a radio switch can rebuild the index section from memory. It stays
     * null until the first response arrives.
     */
    PSimAiHomeData aiHomeData = null;

    /**
     * Current groups of at most three matches per section. Each build clears and refills them, and
     * the entries are subList views of the list passed in.
     */
    private ArrayList<List<PSimDiffMatchData>> diffMatchLists = new ArrayList<>();
    private ArrayList<List<PSimMarginMatchData>> marginMatchLists = new ArrayList<>();
    private ArrayList<List<PSimSBRangeHitData>> sbArrMatchLists = new ArrayList<>();
    private ArrayList<List<PSimColdMatchData>> indexMatchLists = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ai_home_psim;
    }

    /**
     * Creates and attaches the presenter before any listener is wired, because the refresh lambda
     * and onResume both call it.
     */
    @Override
    protected void initView(View rootView) {
        presenter = new PSimHomePresenter();
        presenter.attachView(this);

        //刷新isEnableRefresh和加载isEnableLoadmore：启用、禁用
        refreshLayout.setEnableLoadMore(false);

        //刷新
        refreshLayout.setOnRefreshListener(layout -> ((PSimHomePresenter) presenter).searchAImodelIndex());

        // Rebuilds the index section from the cached response whenever the selection changes. If
        // no response has arrived yet, or the chosen list is null, the index pager and its more
        // link are hidden instead.
        rg_category.setOnCheckedChangeListener((group, checkedId) -> {
            switch (rg_category.getCheckedRadioButtonId()){
                case R.id.btn_lv1:
                    if(aiHomeData != null && aiHomeData.getCold_hot_match_data() != null){
                        initIndexTab(aiHomeData.getCold_hot_match_data());
                    }else{
                        vp_index.setVisibility(View.GONE);
                        tv_index2_more.setVisibility(View.GONE);
                    }
                    break;
                case R.id.btn_foot:
                    if(aiHomeData != null && aiHomeData.getCold_jc_match_data() != null){
                        initIndexTab(aiHomeData.getCold_jc_match_data());
                    }else{
                        vp_index.setVisibility(View.GONE);
                        tv_index2_more.setVisibility(View.GONE);
                    }
                    break;
                case R.id.btn_all:
                    if(aiHomeData != null && aiHomeData.getCold_match_data() != null){
                        initIndexTab(aiHomeData.getCold_match_data());
                    }else{
                        vp_index.setVisibility(View.GONE);
                        tv_index2_more.setVisibility(View.GONE);
                    }
                    break;
                case R.id.btn_single:
                    if(aiHomeData != null && aiHomeData.getCold_bd_match_data() != null){
                        initIndexTab(aiHomeData.getCold_bd_match_data());
                    }else{
                        vp_index.setVisibility(View.GONE);
                        tv_index2_more.setVisibility(View.GONE);
                    }
                    break;
            }
        });
    }

    /**
     * Three views per section, namely the title, the container and the more link, lead to the same
     * detail activity. Ids that are not in this annotation never reach the switch.
     */
    @OnClick({R.id.tv_ai_arr, R.id.v_arr, R.id.tv_sbarr2_more,
            R.id.tv_ai_index, R.id.v_index, R.id.tv_index2_more,
            R.id.tv_ai_margin, R.id.v_margin, R.id.tv_margin2_more,
            R.id.tv_ai_offset, R.id.v_offset, R.id.tv_offset2_more})
    public void onClickView(View view){
        switch (view.getId()){
            case R.id.tv_ai_arr:
            case R.id.v_arr:
            case R.id.tv_sbarr2_more:
                startActivity(new Intent(getActivity(), AiSbArrayDataActivity.class));
                break;
            case R.id.tv_ai_index:
            case R.id.v_index:
            case R.id.tv_index2_more:
                startActivity(new Intent(getActivity(), AiColdIndexActivity.class));
                break;
            case R.id.tv_ai_margin:
            case R.id.v_margin:
            case R.id.tv_margin2_more:
                startActivity(new Intent(getActivity(), AIMarginDataActivity.class));
                break;
            case R.id.tv_ai_offset:
            case R.id.v_offset:
            case R.id.tv_offset2_more:
                startActivity(new Intent(getActivity(), AIDiffDataActivity.class));
                break;
        }
    }

    /**
     * Splits the list into pages of three and hands each page to an AiSbArrVPFragment shown in
     * vp_sbarr. For a null or empty list the single added entry is skipped later, so the pager
     * gets no pages even though it was made visible.
     */
    private void initSbArrTab(ArrayList<PSimSBRangeHitData> list){
        vp_sbarr.setVisibility(View.VISIBLE);
        tv_sbarr2_more.setVisibility(View.VISIBLE);
        int size = list != null ? list.size() : 0;
        ArrayList<Fragment> rankFragmentList = new ArrayList<>();
        sbArrMatchLists.clear();
        // A list of up to three items goes in as one group. This includes a null or empty list,
        // which the loop below filters out.
        if (size <= 3) {
            sbArrMatchLists.add(list);
        } else {
            // Steps by three and clamps the last end to size. For 7 items this yields [0,3), [3,6)
            // and [6,7), which makes three pages.
            for (int i = 0; i < size; i += 3) {
                int end = i + 3;
                if (end > size) {
                    end = size;
                    sbArrMatchLists.add(list.subList(i, end));
                } else {
                    sbArrMatchLists.add(list.subList(i, end));
                }
            }
        }
        if (!sbArrMatchLists.isEmpty()) {
            for (List<PSimSBRangeHitData> item : sbArrMatchLists) {
                if (item == null || item.isEmpty()) {
                    continue;
                }
                ArrayList<PSimSBRangeHitData> matchDataArrayList = new ArrayList<>(); // ArrayList 把List包一层
                // A subList is a view that stops working once its backing list is structurally
                // changed, so the copy gives the page fragment a list of its own.
                matchDataArrayList.addAll(item);
                AiSbArrVPFragment rankFragment = AiSbArrVPFragment.newInstance(matchDataArrayList);
                rankFragmentList.add(rankFragment);
            }
        }
        // Tab strip with one title view per page fragment. The titles carry no text here; a
        // sub-title view's background marks the selected page instead.
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Counts fragments, not groups, so skipped empty groups produce no tab and the
                // tabs stay in step with the adapter's pages.
                return rankFragmentList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.layout_pager_title_score_psim);
                TextView subTitle = commonPagerTitleView.findViewById(R.id.tv_sub_title);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        // The background switches between the selected and the normal drawable as
                        // the pager moves, since no separate indicator line is drawn.
                        subTitle.setBackgroundResource(R.drawable.bg_indicator_sel);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        subTitle.setBackgroundResource(R.drawable.bg_indicator_nol);
                    }
                });
                // Tapping a tab moves the pager to that tab's page index.
                commonPagerTitleView.setOnClickListener(v -> vp_sbarr.setCurrentItem(index));
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null leaves the strip without an indicator line.
                return null;
            }
        });
        // Adjust mode spreads the titles evenly across the strip's width.
        commonNavigator.setAdjustMode(true);
        magic_indicator_sbarr.setNavigator(commonNavigator);
        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        PSimAITabFragmentAdapter tabFragmentAdapter = new PSimAITabFragmentAdapter(rankFragmentList, getChildFragmentManager());
        vp_sbarr.setOffscreenPageLimit(0);
        vp_sbarr.setAdapter(tabFragmentAdapter);
        // Binding forwards the pager's scroll and selection events to the tab strip, and those
        // events drive the onSelected and onDeselected callbacks above.
        ViewPagerHelper.bind(magic_indicator_sbarr, vp_sbarr);
    }

    /**
     * Uses the same paging of three per page as initSbArrTab, here for cold-index matches shown by
     * AiColdIndexVPFragment. This section is rebuilt each time the radio group changes, so the
     * previous pager state is torn down first.
     */
    private void initIndexTab(ArrayList<PSimColdMatchData> list){
        vp_index.setVisibility(View.VISIBLE);
        tv_index2_more.setVisibility(View.VISIBLE);
        int size = list != null ? list.size() : 0;
        ArrayList<Fragment> rankFragmentList = new ArrayList<>();
        // Removes the listeners that an earlier ViewPagerHelper.bind added, so repeated rebuilds
        // do not stack them. The old adapter and navigator are then detached before the new ones
        // are set.
        vp_index.clearOnPageChangeListeners();
        vp_index.setAdapter(null);
        indexMatchLists.clear();
        magic_indicator_index.setNavigator(null);
        if (size <= 3) {
            indexMatchLists.add(list);
        } else {
            // For example, 4 items give a page of 3 and a page of 1.
            for (int i = 0; i < size; i += 3) {
                int end = i + 3;
                if (end > size) {
                    end = size;
                    indexMatchLists.add(list.subList(i, end));
                } else {
                    indexMatchLists.add(list.subList(i, end));
                }
            }
        }
        if (!indexMatchLists.isEmpty()) {
            for (List<PSimColdMatchData> item : indexMatchLists) {
                if (item == null || item.isEmpty()) {
                    continue;
                }
                ArrayList<PSimColdMatchData> matchDataArrayList = new ArrayList<>(); // ArrayList 把List包一层
                matchDataArrayList.addAll(item);
                // Each non-empty group becomes one page fragment, and its position in
                // rankFragmentList is its tab index.
                AiColdIndexVPFragment rankFragment = AiColdIndexVPFragment.newInstance(matchDataArrayList);
                rankFragmentList.add(rankFragment);
            }
        }
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return rankFragmentList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.layout_pager_title_score_psim);
                TextView subTitle = commonPagerTitleView.findViewById(R.id.tv_sub_title);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        subTitle.setBackgroundResource(R.drawable.bg_indicator_sel);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        subTitle.setBackgroundResource(R.drawable.bg_indicator_nol);
                    }
                });
                // Tab clicks move vp_index, the pager this strip is bound to below.
                commonPagerTitleView.setOnClickListener(v -> vp_index.setCurrentItem(index));
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        commonNavigator.setAdjustMode(true);
        magic_indicator_index.setNavigator(commonNavigator);
        PSimAITabFragmentAdapter tabFragmentAdapter = new PSimAITabFragmentAdapter(rankFragmentList, getChildFragmentManager());
        vp_index.setOffscreenPageLimit(0);
        vp_index.setAdapter(tabFragmentAdapter);
        ViewPagerHelper.bind(magic_indicator_index, vp_index);
    }

    /**
     * Same paging as initSbArrTab for margin matches. Shows the pager and the "more" link before
     * building.
     */
    private void initMarginTab(ArrayList<PSimMarginMatchData> list){
        vp_margin.setVisibility(View.VISIBLE);
        tv_margin2_more.setVisibility(View.VISIBLE);
        int size = list != null ? list.size() : 0;
        ArrayList<Fragment> rankFragmentList = new ArrayList<>();
        // Clearing first means a refresh replaces the previous groups rather than appending to
        // them.
        marginMatchLists.clear();
        if (size <= 3) {
            marginMatchLists.add(list);
        } else {
            for (int i = 0; i < size; i += 3) {
                int end = i + 3;
                if (end > size) {
                    end = size;
                    marginMatchLists.add(list.subList(i, end));
                } else {
                    marginMatchLists.add(list.subList(i, end));
                }
            }
        }
        if (!marginMatchLists.isEmpty()) {
            for (List<PSimMarginMatchData> item : marginMatchLists) {
                if (item == null || item.isEmpty()) {
                    continue;
                }
                ArrayList<PSimMarginMatchData> matchDataArrayList = new ArrayList<>(); // ArrayList 把List包一层
                matchDataArrayList.addAll(item);
                // Each page of up to three margin matches becomes one AiMarginVPFragment.
                AiMarginVPFragment rankFragment = AiMarginVPFragment.newInstance(matchDataArrayList);
                rankFragmentList.add(rankFragment);
            }
        }
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return rankFragmentList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.layout_pager_title_score_psim);
                TextView subTitle = commonPagerTitleView.findViewById(R.id.tv_sub_title);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        subTitle.setBackgroundResource(R.drawable.bg_indicator_sel);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        subTitle.setBackgroundResource(R.drawable.bg_indicator_nol);
                    }
                });
                // Tab clicks move vp_margin, the pager bound to magic_indicator_margin below.
                commonPagerTitleView.setOnClickListener(v -> vp_margin.setCurrentItem(index));
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        commonNavigator.setAdjustMode(true);
        magic_indicator_margin.setNavigator(commonNavigator);
        PSimAITabFragmentAdapter tabFragmentAdapter = new PSimAITabFragmentAdapter(rankFragmentList, getChildFragmentManager());
        vp_margin.setOffscreenPageLimit(0);
        vp_margin.setAdapter(tabFragmentAdapter);
        ViewPagerHelper.bind(magic_indicator_margin, vp_margin);
    }

    /**
     * Builds the offset section from diff matches in groups of three, with one AiDiffVPFragment
     * per page. It uses the same tab strip and binding as the other sections.
     */
    private void initOffsetTab(ArrayList<PSimDiffMatchData> list){
        tv_offset2_more.setVisibility(View.VISIBLE);
        vp_offset.setVisibility(View.VISIBLE);
        int size = list != null ? list.size() : 0;
        ArrayList<Fragment> rankFragmentList = new ArrayList<>();
        diffMatchLists.clear();
        if (size <= 3) {
            diffMatchLists.add(list);
        } else {
            // Exactly 3 items take the earlier branch as one group. From 4 upward, for example 10
            // items, this loop gives groups of 3, 3, 3 and 1.
            for (int i = 0; i < size; i += 3) {
                int end = i + 3;
                if (end > size) {
                    end = size;
                    diffMatchLists.add(list.subList(i, end));
                } else {
                    diffMatchLists.add(list.subList(i, end));
                }
            }
        }
        if (!diffMatchLists.isEmpty()) {
            for (List<PSimDiffMatchData> item : diffMatchLists) {
                if (item == null || item.isEmpty()) {
                    continue;
                }
                ArrayList<PSimDiffMatchData> matchDataArrayList = new ArrayList<>(); // ArrayList 把List包一层
                matchDataArrayList.addAll(item);
                // The page order follows the list order, so the first tab shows the first three
                // matches.
                AiDiffVPFragment rankFragment = AiDiffVPFragment.newInstance(matchDataArrayList);
                rankFragmentList.add(rankFragment);
            }
        }
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return rankFragmentList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.layout_pager_title_score_psim);
                TextView subTitle = commonPagerTitleView.findViewById(R.id.tv_sub_title);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        subTitle.setBackgroundResource(R.drawable.bg_indicator_sel);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        subTitle.setBackgroundResource(R.drawable.bg_indicator_nol);
                    }
                });
                // Tab clicks move vp_offset.
                commonPagerTitleView.setOnClickListener(v -> vp_offset.setCurrentItem(index));
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        commonNavigator.setAdjustMode(true);
        magic_indicator_offset.setNavigator(commonNavigator);
        PSimAITabFragmentAdapter tabFragmentAdapter = new PSimAITabFragmentAdapter(rankFragmentList, getChildFragmentManager());
        vp_offset.setOffscreenPageLimit(0);
        vp_offset.setAdapter(tabFragmentAdapter);
        ViewPagerHelper.bind(magic_indicator_offset, vp_offset);
    }

    /**
     * Renders a response. It stores the response, stops any refresh or load-more animation, writes
     * the summary texts, then rebuilds each paged section or hides it when its list is null. A
     * null response only stores null and stops the animations, so earlier content stays on screen.
     */
    @Override
    public void searchAImodelIndex(PSimAiHomeData data) {
        this.aiHomeData = data;
        if(refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
        if(data != null){
            if(data.getDiff_range_hit_data() != null){
                String total_count = data.getDiff_range_hit_data().getRange_total_datas_count();
                try {
                    // Each rate is parsed, multiplied by 100 and formatted, so 0.9 becomes 90%.
                    // The overall hit rate goes on the headline, and the win-draw-loss and
                    // total-goal rates go into the sentence. Any exception in this block is caught
                    // and printed, so the texts not yet set keep their previous values.
                    String had = decimalFormat.format(PSimUtils.parseFloat(data.getDiff_range_hit_data().getHit_rate()) * 100.0f) + "%";
                    String hhad = decimalFormat.format(PSimUtils.parseFloat(data.getDiff_range_hit_data().getWdl_hit_rate()) * 100.0f) + "%";
                    String ttg = decimalFormat.format(PSimUtils.parseFloat(data.getDiff_range_hit_data().getTl_hit_rate()) * 100.0f) + "%";
                    tv_offset_data.setText(had);
                    // Each coloured span is located by rebuilding the same prefix string. The
                    // offsets therefore match the content even when total_count is null, because
                    // concatenation turns it into the text null in both places.
                    String content = "近7天连中" + total_count + "场，命中率：胜平负"+hhad+"、总进球"+ttg;
                    SpannableString spannableString = new SpannableString(content);
                    int start0 = ("").length();
                    // The prefix before the count is five characters long, which is why 5 is
                    // added. With total_count 12, the coloured range is [5, 7).
                    int end0 = (""+total_count).length() + start0 + 5;
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_EC5C69)), start0 + 5, end0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The second span starts where the win-draw-loss rate begins and covers
                    // exactly that rate's formatted text.
                    int start1 = ("近7天连中" + total_count + "场，命中率：胜平负").length();
                    int end1 = start1 + hhad.length();
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_EC5C69)), start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The third span covers the total-goal rate that ends the sentence.
                    int start2 = ("近7天连中" + total_count + "场，命中率：胜平负"+hhad+"、总进球").length();
                    int end2 = start2 + ttg.length();
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_EC5C69)), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_offset2_sub.setText(spannableString);
                } catch(Exception e){
                    e.printStackTrace();
                }
            }
            // Shows only the text after the marker, which is the segment between its first
            // occurrence and any second occurrence. Without the marker, or for null or empty
            // input, the raw value is shown unchanged.
            String arrStr = data.getSb_yesterday_hit_info();
            if(!TextUtils.isEmpty(arrStr) && arrStr.contains("昨日命中")) {
                tv_arr_data.setText(arrStr.split("昨日命中")[1]);
            }else{
                tv_arr_data.setText(arrStr);
            }
            // Uses the same extraction as above, with a different marker, for the cold-index
            // headline.
            String indexStr = data.getCold_range_hit_info();
            if(!TextUtils.isEmpty(indexStr) && indexStr.contains("七日抓冷成功")) {
                tv_index_data.setText(indexStr.split("七日抓冷成功")[1]);
            }else{
                tv_index_data.setText(indexStr);
            }
            // Example: with a total of 10, a hit count of 8 and a rate of 0.8, the sentence is 20
            // characters long. Its three coloured spans then cover [5,7), [11,12) and [17,20): the
            // total, the hit count and the rate.
            if(data.getMargin_range_hit_data() != null){
                String margin = decimalFormat.format(PSimUtils.parseFloat(data.getMargin_range_hit_data().getHit_rate()) * 100.0f) + "%";
                tv_margin_data.setText(margin);
                String total_count = data.getMargin_range_hit_data().getRange_total_data_count();
                String hit_count = data.getMargin_range_hit_data().getRange_hit_data_count();
                String content = "本期已完赛" + total_count + "场，命中"+hit_count+"场，准确率"+margin;
                SpannableString spannableString = new SpannableString(content);
                int start0 = ("本期已完赛").length();
                int end0 = (""+total_count).length() + start0;
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_EC5C69)), start0, end0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                int start1 = ("本期已完赛" + total_count + "场，命中").length();
                int end1 = start1 + (""+hit_count).length();
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_EC5C69)), start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                int start2 = ("本期已完赛" + total_count + "场，命中"+hit_count+"场，准确率").length();
                int end2 = start2 + margin.length();
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_EC5C69)), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_margin2_sub.setText(spannableString);
            }
            // A null list hides the pager and its more link. A non-null but empty list still shows
            // them, with no pages.
            if (data.getSb_match_data() != null) {
                initSbArrTab(data.getSb_match_data());
            } else {
                vp_sbarr.setVisibility(View.GONE);
                tv_sbarr2_more.setVisibility(View.GONE);
            }
            if (data.getMargin_match_data() != null){
                initMarginTab(data.getMargin_match_data());
            } else {
                vp_margin.setVisibility(View.GONE);
                tv_margin2_more.setVisibility(View.GONE);
            }
            if (data.getDiff_match_data() != null) {
                initOffsetTab(data.getDiff_match_data());
            } else {
                vp_offset.setVisibility(View.GONE);
                tv_offset2_more.setVisibility(View.GONE);
            }
            // The index section follows the currently checked radio button. If no mapped button is
            // checked, or the matching list is null, the section is hidden.
            if(rg_category.getCheckedRadioButtonId() == R.id.btn_all && data.getCold_match_data() != null){
                initIndexTab(data.getCold_match_data());
            }else if(rg_category.getCheckedRadioButtonId() == R.id.btn_single && data.getCold_bd_match_data() != null){
                initIndexTab(data.getCold_bd_match_data());
            }else if(rg_category.getCheckedRadioButtonId() == R.id.btn_lv1 && data.getCold_hot_match_data() != null){
                initIndexTab(data.getCold_hot_match_data());
            }else if(rg_category.getCheckedRadioButtonId() == R.id.btn_foot && data.getCold_jc_match_data() != null){
                initIndexTab(data.getCold_jc_match_data());
            } else {
                vp_index.setVisibility(View.GONE);
                tv_index2_more.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Shows the empty placeholder only when the first page comes back empty. Any later page, even
     * an empty one, hides it.
     */
    @Override
    public void getShortVideoList(ArrayList<PSimShortVideo> data) {
        if(data.size() == 0 & page == 1){
            rl_null.setVisibility(View.VISIBLE);
        }else{
            rl_null.setVisibility(View.GONE);
        }
    }

    /**
     * Undoes the page increment made for the failed load without going below 1. It then stops both
     * refresh animations and hides the progress view.
     */
    @Override
    public void onErrOcurred(Throwable throwable) {
        if(page > 1){
            page--;
        }
        if(refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
        hidePSimProgress();
    }

    /**
     * Stops any running refresh or load-more animation before the base class tears the fragment
     * down.
     */
    @Override
    public void onDestroy() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        super.onDestroy();
    }

    /**
     * Result code 1003 resets paging to the first page, and every other result leaves the page
     * counter unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1003) {
            page = 1;
        }
    }

    /**
     * Resets paging to 1 and turns load-more on, which initView starts off disabled.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        refreshLayout.setEnableLoadMore(true);
    }

    /**
     * Advances to the next page. onErrOcurred undoes this step if the load fails.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page ++;
    }

    /**
     * Requests fresh data each time the fragment resumes. The null check covers a resume before
     * any presenter has been created.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(presenter != null){
            ((PSimHomePresenter) presenter).searchAImodelIndex();
        }
    }
}
