/*
 * Builds a home screen with a collapsible header and a three-page tab area below it. The header
 * holds an ad banner, three monthly-ranking avatar rows and a paged strip of master cards.
 * initView creates and attaches the presenter, fires the first three requests and builds the tab
 * pager. The presenter answers through the PSimHomeContract.View callbacks, which redraw the
 * banner, the avatar rows and the master pages. Radio groups and two selection dialogs keep filter
 * strings in fields and push them to the child fragment of the matching tab. Pull-to-refresh and a
 * login-change event both repeat the three requests, and the refresh also tells each child
 * fragment to update.
 */
package com.gallalio.simple.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.dialog.HotMatchSelectDialog;
import com.gallalio.simple.dialog.PlanDescSelectDialog;
import com.gallalio.simple.eventbus.PSimLoginChangeBus;
import com.gallalio.simple.model.entity.MasterInfo;
import com.gallalio.simple.model.entity.MonthlyRankAvatar;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimPageInfo;
import com.gallalio.simple.model.entity.RedforAdsBundle;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.act.MasterListActivity;
import com.gallalio.simple.ui.act.MasterRankActivity;
import com.gallalio.simple.ui.act.PSimWebShopActivity;
import com.gallalio.simple.ui.adapter.PSimAITabFragmentAdapter;
import com.gallalio.simple.ui.adapter.PsimRedformBannerAdapter;
import com.gallalio.simple.util.PsimCommonUtils;
import com.gallalio.simple.util.PsimMatchUtils;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.simple.widget.banner.BannerLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import ka.ee.srr.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as both the view for PSimHomePresenter and the host of the match, scheme and purchase
 * child fragments.
 */
public class RedFormHomeFragment extends PSimBaseMvpFragment<PSimHomePresenter> implements PSimHomeContract.View {


    /**
     * Indicator for the master-card pages, rebuilt by initMasterTab on every personal-info result.
     */
    @BindView(R.id.mi_master_foot)
    MagicIndicator mi_master_foot;
    @BindView(R.id.vp_master_foot)
    ViewPager vp_master_foot;
    @BindView(R.id.v_appbar)
    AppBarLayout appBarLayout;

    /**
     * Indicator and pager for the three bottom tabs. Their index order must match the cases in
     * setScrollMenu.
     */
    @BindView(R.id.mi_match)
    MagicIndicator mi_match;
    @BindView(R.id.vp_match)
    ViewPager vp_match;
    @BindView(R.id.tv_hot_match)
    TextView tv_hot_match;

    /**
     * Picks the sport for the master strip. The basket button maps to request type 2, and football
     * or no selection maps to 1.
     */
    @BindView(R.id.rg_master)
    RadioGroup rg_master;
    @BindView(R.id.rg_match)
    RadioGroup rg_match;
    @BindView(R.id.rg_plan)
    RadioGroup rg_plan;
    @BindView(R.id.rg_buy)
    RadioGroup rg_buy;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_desc_time)
    TextView tv_desc_time;
    @BindView(R.id.tv_master_more)
    TextView tv_master_more;
    @BindView(R.id.banner_layout)
    BannerLayout bannerLayout;


    @BindView(R.id.iv_continue_avatar1)
    CircleImageView iv_continue_avatar1;
    @BindView(R.id.iv_continue_avatar2)
    CircleImageView iv_continue_avatar2;
    @BindView(R.id.iv_continue_avatar3)
    CircleImageView iv_continue_avatar3;
    @BindView(R.id.iv_crown_continue)
    ImageView iv_crown_continue;

    @BindView(R.id.iv_redfor_avatar1)
    CircleImageView iv_redfor_avatar1;
    @BindView(R.id.iv_redfor_avatar2)
    CircleImageView iv_redfor_avatar2;
    @BindView(R.id.iv_redfor_avatar3)
    CircleImageView iv_redfor_avatar3;
    @BindView(R.id.iv_crown_redfor)
    ImageView iv_crown_redfor;

    @BindView(R.id.iv_hot_avatar1)
    CircleImageView iv_hot_avatar1;
    @BindView(R.id.iv_hot_avatar2)
    CircleImageView iv_hot_avatar2;
    @BindView(R.id.iv_hot_avatar3)
    CircleImageView iv_hot_avatar3;
    @BindView(R.id.iv_crown_hot)
    ImageView iv_crown_hot;
    @BindView(R.id.v_master_bg)
    View v_master_bg;


    /**
     * Created in initMatchTab, after the radio listeners are set. Every listener therefore
     * null-checks these fields before calling setParams or updateData.
     */
    private MasterMatchFragment masterMatchFragment;
    private PSimSchemeFragment schemeFragment;
    private MasterPurchaseFragment masterPurchaseFragment;

    /**
     * Hot-match flag handed to masterMatchFragment as its first setParams argument. It starts at
     * "1", and the hot-match dialog's choice replaces it.
     */
    private String isMatchHot = "1";
    /**
     * Sport filter for the match tab: "0" for all, "1" for foot, "2" for basket. It is kept so the
     * hot-match dialog can resend it alongside a new flag.
     */
    private String matchHotType = "0";

    /**
     * Plan sort key chosen in the sort dialog. The plan radio group and the dialog both resend it
     * together with planMatchType.
     */
    private String planOrderBy = "0";
    private String planMatchType = "0";


    /**
     * Master list split into pages of at most 8, one MasterVPFragment per non-empty page. It is
     * cleared on each rebuild.
     */
    private ArrayList<List<MasterInfo>> footMasterLists = new ArrayList<>();
    /**
     * Banner items. The same list instance is refilled on each ad result, and the click handler
     * reads it by adapter position.
     */
    private List<RedforAdsBundle> picImgsArr = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_redform_home;
    }

    /**
     * Sets up every listener and starts the first load. The presenter must be attached before any
     * request below or inside the listeners runs.
     */
    @Override
    protected void initView(View view) {
        // EventBus throws if the same subscriber registers twice, hence the check. onDestroy does
        // the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        presenter = new PSimHomePresenter();
        presenter.attachView(this);

        // Only pull-down refresh is used here, so load-more is turned off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Re-requests the master list for the sport now checked, plus the ranking preview
                // and the ads. The tab fragments then refresh their own data. The spinner is
                // stopped in the getPersonalInfo and error callbacks.
                presenter.getPersonalInfo(1, 24, rg_master.getCheckedRadioButtonId() == R.id.btn_master_basket ? 2 : 1);
                presenter.getMonthlyRankingPreview();
                presenter.getRedformAppAd();

                if (schemeFragment != null) {
                    schemeFragment.updateData();
                }

                if (masterMatchFragment != null) {
                    masterMatchFragment.updateData();
                }

                if (masterPurchaseFragment != null) {
                    masterPurchaseFragment.updateData();
                }
            }
        });

        // Switching sport reloads the master strip. getPersonalInfo then rebuilds the pages
        // through initMasterTab. An id matching neither case does nothing.
        rg_master.setOnCheckedChangeListener((group, checkedId) -> {
            switch (rg_master.getCheckedRadioButtonId()){
                case R.id.btn_master_basket:
                    presenter.getPersonalInfo(1, 24, 2);
                    break;
                case R.id.btn_master_football:
                    presenter.getPersonalInfo(1, 24, 1);
                    break;
            }
        });

        // Saves the sport filter so the hot-match dialog can reuse it. Each branch passes the
        // current isMatchHot unchanged. For example, picking basket while isMatchHot is "1" sends
        // ("1","2").
        rg_match.setOnCheckedChangeListener((group, checkedId) -> {
            switch (rg_match.getCheckedRadioButtonId()){
                case R.id.btn_match_all:
                    matchHotType = "0";
                    if (masterMatchFragment != null) {
                        masterMatchFragment.setParams(isMatchHot,"0");
                    }
                    break;
                case R.id.btn_match_foot:
                    matchHotType = "1";
                    if (masterMatchFragment != null) {
                        masterMatchFragment.setParams(isMatchHot,"1");
                    }
                    break;
                case R.id.btn_match_basket:
                    matchHotType = "2";
                    if (masterMatchFragment != null) {
                        masterMatchFragment.setParams(isMatchHot,"2");
                    }
                    break;
            }
        });

        // Updates the sport for the plan tab and resends it with the current planOrderBy, so a
        // sort chosen earlier is kept.
        rg_plan.setOnCheckedChangeListener((group, checkedId) -> {
            switch (rg_plan.getCheckedRadioButtonId()){
                case R.id.btn_plan_all:
                    planMatchType = "0";
                    if (schemeFragment != null) {
                        schemeFragment.setParams(planMatchType,planOrderBy);
                    }
                    break;
                case R.id.btn_plan_foot:
                    planMatchType = "1";
                    if (schemeFragment != null) {
                        schemeFragment.setParams(planMatchType,planOrderBy);
                    }
                    break;
                case R.id.btn_plan_basket:
                    planMatchType = "2";
                    if (schemeFragment != null) {
                        schemeFragment.setParams(planMatchType,planOrderBy);
                    }
                    break;
            }
        });

        // The purchase tab takes only a sport filter. Nothing is stored in a field, so a refresh
        // does not resend it.
        rg_buy.setOnCheckedChangeListener((group, checkedId) -> {
            switch (rg_buy.getCheckedRadioButtonId()){
                case R.id.btn_buy_all:
                    if (masterPurchaseFragment != null) {
                        masterPurchaseFragment.setParams("0");
                    }
                    break;
                case R.id.btn_buy_foot:
                    if (masterPurchaseFragment != null) {
                        masterPurchaseFragment.setParams("1");
                    }
                    break;
                case R.id.btn_buy_basket:
                    if (masterPurchaseFragment != null) {
                        masterPurchaseFragment.setParams("2");
                    }
                    break;
            }
        });


        // Must run before anything that touches the three child-fragment fields, which start out
        // null.
        initMatchTab();

        // First master load always asks for type 1, the same value the refresh uses when basket is
        // not checked.
        presenter.getPersonalInfo(1, 24, 1);
        presenter.getMonthlyRankingPreview();
        presenter.getRedformAppAd();

        appBarLayout.setExpanded(true);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        layoutParams.getBehavior();
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout verticalOffset, int offset) {
            }
        });
    }

    /**
     * Shows the banner only when picImgsArr has items and hides it otherwise. The banner is
     * VISIBLE in both branches of the user-instance check.
     */
    private void initBanner() {
        if (picImgsArr != null && !picImgsArr.isEmpty()) {
            if (PsimUserInstance.instance.isShowRedforBanner()) {
                bannerLayout.setVisibility(View.VISIBLE);
            } else {
                bannerLayout.setVisibility(View.VISIBLE);
            }
            // A new adapter is built on every ad result, so listeners from an earlier adapter are
            // not reused.
            PsimRedformBannerAdapter bannerAdapter = new PsimRedformBannerAdapter();
            bannerAdapter.submitList(picImgsArr);
            bannerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener<RedforAdsBundle>() {
                @Override
                public void onClick(@NonNull BaseQuickAdapter<RedforAdsBundle, ?> adapter, @NonNull View view, int position) {
                    // Clicks do nothing for visitors who are not logged in, apart from a toast.
                    if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                        PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                        return;
                    }
                    // The item is looked up in picImgsArr by the clicked position. This relies on
                    // the adapter having been given that same list.
                    RedforAdsBundle item = picImgsArr.get(position);
                    if (TextUtils.isEmpty(item.getJump_url())) {
                        return;
                    }
                    // Jump type "1" opens the in-app web activity. Any other type, including null,
                    // sends the raw url to PSimUtils.openWebPage.
                    if ("1".equals(item.getJump_type())){
                        // Parameters are appended with "&", so the url from getSkinH5Url is
                        // expected to already carry a query part. Example tail:
                        // "&system_ver=33&app_ver=…&mobile_model=" followed by brand and model
                        // with no separator.
                        String jump_url = PsimMatchUtils.getSkinH5Url(item.getJump_url());
                        jump_url += "&system_ver=" + Build.VERSION.SDK_INT;
                        // User id and token are added only when visitorIsLogin2 passes. This is a
                        // separate check from the visitorIsLogin gate above.
                        if (PsimUserInstance.getInstance().visitorIsLogin2()){
                            jump_url += "&uid=" + PsimUserInstance.getInstance().getUserinfo().getId() + "&token=" + PsimUserInstance.getInstance().getUserinfo().getToken();
                        }
                        jump_url += "&app_ver=" + PsimCommonUtils.getVersion(getActivity());
                        jump_url += "&mobile_model=" + Build.BRAND + Build.MODEL;
                        Intent intent = new Intent(getActivity(), PSimWebShopActivity.class);
                        intent.putExtra("jump_url",jump_url);
                        startActivity(intent);
                    } else {
                        PSimUtils.openWebPage(item.getJump_url(),getContext());
                    }



                }
            });
            bannerLayout.setAdapter(bannerAdapter);
            // With a single ad there is no autoplay and no indicator. Both turn on from two items
            // up.
            bannerLayout.setAutoPlaying(picImgsArr.size() > 1);
            bannerLayout.setShowIndicator(picImgsArr.size() > 1);

        } else {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the three bottom tabs once. Page 0 is the match fragment, 1 the scheme fragment and 2
     * the purchase fragment, matching the setScrollMenu cases.
     */
    private void initMatchTab() {
        final List<String> mDataList = new ArrayList<>();
        final List<Fragment> fragments = new ArrayList<>();
        mDataList.add("\u8d5b\u4e8b\u4f18\u9009");
        mDataList.add("\u65b9\u6848\u4f18\u9009");
        mDataList.add("\u6211\u7684\u8d2d\u4e70");

        // Stored in fields as well as the local list, so the radio groups, dialogs and refresh can
        // reach the live instances.
        masterMatchFragment = new MasterMatchFragment();
        schemeFragment = new PSimSchemeFragment();
        masterPurchaseFragment = new MasterPurchaseFragment();
        fragments.add(masterMatchFragment);
        fragments.add(schemeFragment);
        fragments.add(masterPurchaseFragment);

        CommonNavigator mCommonNavigator = new CommonNavigator(getActivity());
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_666666));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.theme_bg));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setText(mDataList.get(index));
                // Tapping a title moves the pager and swaps the filter controls directly.
                // Re-tapping the current page fires no onPageSelected, so the direct call is still
                // needed.
                simplePagerTitleView.setOnClickListener(v -> {
                    vp_match.setCurrentItem(index);
                    setScrollMenu(index);
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 18));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setColors(getResources().getColor(R.color.theme_bg));
                return indicator;
            }
        });
        // Adjust mode spreads the three titles evenly across the indicator width instead of
        // letting them scroll.
        mCommonNavigator.setAdjustMode(true);
        mi_match.setNavigator(mCommonNavigator);

        PSimAITabFragmentAdapter adapter = new PSimAITabFragmentAdapter(fragments, getChildFragmentManager());
        // A limit equal to the page count keeps all three fragments alive. setParams and
        // updateData calls therefore reach created fragments even when their tab is off screen.
        vp_match.setOffscreenPageLimit(fragments.size());
        vp_match.setAdapter(adapter);

        // Swiping between pages swaps the radio groups and labels in the header to match.
        vp_match.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setScrollMenu(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Keeps the indicator's scroll and selection in step with the pager.
        ViewPagerHelper.bind(mi_match, vp_match);
        vp_match.setCurrentItem(0);
        // setCurrentItem(0) on a pager already at 0 fires no selection callback. The filter
        // controls for page 0 are therefore set explicitly.
        setScrollMenu(0);
    }

    /**
     * Rebuilds the master pager from scratch on each call. Old listeners, adapter and navigator
     * are dropped first so pages from a previous result don't linger.
     */
    private void initMasterTab(List<MasterInfo> list) {
        int dataSize = list != null ? list.size() : 0;
        final List<Fragment> fragments = new ArrayList<>();
        vp_master_foot.clearOnPageChangeListeners();
        vp_master_foot.setAdapter(null);

        footMasterLists.clear();
        mi_master_foot.setNavigator(null);
        // Up to 8 items become one page. Larger lists are cut every 8. For 20 items: index 0 gives
        // 0–8, index 8 gives 8–16 (16 > 19 is false), and index 16 gives 16–20 (24 > 19). That
        // makes three pages.
        if (dataSize <= 8) {
            footMasterLists.add(list);
        } else {
            for (int index = 0; index < dataSize; index += 8) {
                // 最后一页不足 8 个时截到末尾
                if (index + 8 > dataSize - 1) {
                    footMasterLists.add(list.subList(index, dataSize));
                } else {
                    footMasterLists.add(list.subList(index, index + 8));

                }
            }
        }

        // Null or empty pages are skipped. Each remaining page is copied into its own ArrayList,
        // so the fragment does not hold a subList view of the response list.
        if (!footMasterLists.isEmpty()) {
            for (List<MasterInfo> bean : footMasterLists) {
                if (bean != null && !bean.isEmpty()) {
                    ArrayList<MasterInfo> list1 = new ArrayList<>();
                    list1.addAll(bean);
                    fragments.add(MasterVPFragment.newInstance(list1));
                }
            }
        }

        // Collapses nothing: the header is reset to fully expanded without animation each time the
        // strip is rebuilt.
        appBarLayout.setExpanded(true, false);

        // With no pages, the app bar's minimum height is pinned to its current height.
        if (fragments.isEmpty()) {
            appBarLayout.setMinimumHeight(appBarLayout.getHeight());
        }

        CommonNavigator mCommonNavigator = new CommonNavigator(getActivity());
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title is a custom layout whose sub-title view changes background on select
                // and deselect. This stands in for a line indicator.
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                // load custom layout
                commonPagerTitleView.setContentView(R.layout.layout_pager_title);

                final TextView v_sub = commonPagerTitleView.findViewById(R.id.tv_sub_title);

                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onSelected(int index, int totalCount) {
                        v_sub.setBackgroundResource(R.drawable.bg_indicator_master_sel);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        v_sub.setBackgroundResource(R.drawable.bg_indicator_master_nol);

                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }
                });

                // Tapping a title only moves the pager. The select and deselect callbacks then
                // update the backgrounds.
                commonPagerTitleView.setOnClickListener(v -> vp_master_foot.setCurrentItem(index));
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn. Selection is shown only by the title backgrounds above.
                return null;
            }
        });

        mCommonNavigator.setAdjustMode(true);
        mi_master_foot.setNavigator(mCommonNavigator);

        PSimAITabFragmentAdapter adapter = new PSimAITabFragmentAdapter(fragments, getChildFragmentManager());
        // As with the bottom tabs, every master page is kept alive.
        vp_master_foot.setOffscreenPageLimit(fragments.size());
        vp_master_foot.setAdapter(adapter);
        ViewPagerHelper.bind(mi_master_foot, vp_master_foot);
    }

    /**
     * Shows only the filter controls for the given tab. 0 shows the hot-match label and match
     * group, 1 the sort label and plan group, 2 the buy group. Other indexes change nothing.
     */
    private void setScrollMenu(int index) {
        switch (index) {
            case 0: // 赛事
                tv_hot_match.setVisibility(View.VISIBLE);
                rg_match.setVisibility(View.VISIBLE);
                tv_desc_time.setVisibility(View.GONE);
                rg_plan.setVisibility(View.GONE);
                rg_buy.setVisibility(View.GONE);
                break;
            case 1: // 方案
                tv_hot_match.setVisibility(View.GONE);
                rg_match.setVisibility(View.GONE);
                tv_desc_time.setVisibility(View.VISIBLE);
                rg_plan.setVisibility(View.VISIBLE);
                rg_buy.setVisibility(View.GONE);
                break;
            case 2: // 购买
                tv_hot_match.setVisibility(View.GONE);
                rg_match.setVisibility(View.GONE);
                tv_desc_time.setVisibility(View.GONE);
                rg_plan.setVisibility(View.GONE);
                rg_buy.setVisibility(View.VISIBLE);
                break;


        }
    }

    @OnClick({R.id.v_rank_redform, R.id.v_rank_continue, R.id.v_rank_hot, R.id.tv_master_more, R.id.tv_hot_match, R.id.tv_desc_time})
    public void onClickView(View view) {
        // The three ranking entries open MasterRankActivity on tabs 0, 1 and 2. "More" passes 1
        // when football is checked and 2 otherwise.
        switch (view.getId()) {
            case R.id.v_rank_redform:
                Intent intent = new Intent(getActivity(), MasterRankActivity.class);
                intent.putExtra("index",0);
                startActivity(intent);
                break;
            case R.id.v_rank_continue:
                intent = new Intent(getActivity(), MasterRankActivity.class);
                intent.putExtra("index",1);
                startActivity(intent);
                break;
            case R.id.v_rank_hot:
                intent = new Intent(getActivity(), MasterRankActivity.class);
                intent.putExtra("index",2);
                startActivity(intent);
                break;
            case R.id.tv_master_more:
                intent = new Intent(getActivity(), MasterListActivity.class);
                intent.putExtra("index", rg_master.getCheckedRadioButtonId() == R.id.btn_master_football ? 1 : 2);
                startActivity(intent);
                break;
            case R.id.tv_hot_match: // 热门赛事弹窗
                // The dialog opens on the current hot flag. Its result is stored, shown as one of
                // two labels ("1" gets the first) and sent with the saved matchHotType.
                HotMatchSelectDialog dialog1 = HotMatchSelectDialog.newInstance(isMatchHot);
                dialog1.setOnClickListen(tab -> {
                    isMatchHot = tab;
                    if ("1".equals(isMatchHot)) {
                        tv_hot_match.setText("\u70ed\u95e8\u8d5b\u4e8b");
                    } else {
                        tv_hot_match.setText("\u5168\u90e8\u8d5b\u4e8b");
                    }
                    if (masterMatchFragment != null) {
                        masterMatchFragment.setParams(tab,matchHotType);
                    }
                });
                dialog1.show(getChildFragmentManager());
                break;
            case R.id.tv_desc_time: // 方案排序弹窗
                PlanDescSelectDialog dialog = PlanDescSelectDialog.newInstance(planOrderBy);

                // Stores the chosen sort key. Values "1", "0" and "2" get their own labels, and
                // any other value gets the fourth. The key is then resent with the current
                // planMatchType.
                dialog.setOnClickListen(tab -> {
                    planOrderBy = tab;
                    if ("1".equals(planOrderBy)){
                        tv_desc_time.setText("\u70ed\u95e8\u6392\u5e8f");
                    } else if ("0".equals(planOrderBy)){
                        tv_desc_time.setText("\u65f6\u95f4\u6392\u5e8f");
                    } else if ("2".equals(planOrderBy)){
                        tv_desc_time.setText("\u547d\u4e2d\u6392\u5e8f");
                    } else {
                        tv_desc_time.setText("\u8fde\u4e2d\u6392\u5e8f");
                    }
                    if (schemeFragment != null) {
                        schemeFragment.setParams(planMatchType,planOrderBy);
                    }
                });
                dialog.show(getChildFragmentManager());
                break;
        }
    }


    /**
     * Stops any running spinner and unregisters from EventBus before the base class tears down.
     */
    @Override
    public void onDestroy() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Any failed request ends both refresh states and hides the progress view. No other views are
     * changed.
     */
    @Override
    public void onErrOcurred(Throwable e) {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
        hidePSimProgress();
    }

    /**
     * Ends the refresh first. A successful non-empty list shows the strip, rebuilds it and
     * returns, since initMasterTab already expands the header. A successful empty list hides the
     * strip. A null or failed response leaves the strip as it was. Every case except the early
     * return ends with the header expanded.
     */
    @Override
    public void getPersonalInfo(int page, PSimBaseResponse<PSimPageInfo<MasterInfo>> response) {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
        if (response != null && response.isSuccess()) {
            if (response.getData() != null && response.getData().getList() != null && !response.getData().getList().isEmpty()) {
                vp_master_foot.setVisibility(View.VISIBLE);
                mi_master_foot.setVisibility(View.VISIBLE);
                v_master_bg.setVisibility(View.VISIBLE);
                initMasterTab(response.getData().getList());
                return;
            } else {
                vp_master_foot.setVisibility(View.GONE);
                mi_master_foot.setVisibility(View.GONE);
                v_master_bg.setVisibility(View.GONE);
            }
        }
        appBarLayout.setExpanded(true, false);
    }

    /**
     * A successful response with data replaces the banner items in place. An empty list still
     * reaches initBanner, which hides the banner. A null or failed response hides it directly.
     */
    @Override
    public void getRedformAppAd(PSimBaseResponse<ArrayList<RedforAdsBundle>> response) {
        if (response != null && response.isSuccess() && response.getData() != null) {
            picImgsArr.clear();
            picImgsArr.addAll(response.getData());
            initBanner();
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills three avatar rows from the preview. A null or failed response leaves all rows
     * untouched.
     */
    @Override
    public void getMonthlyRankingPreview(PSimBaseResponse<MonthlyRankAvatar> response) {
        // 月榜预览
        if (response != null && response.isSuccess() && response.getData() != null) {
            List<String> redRankList = response.getData().getRed_order_rate();
            List<String> continueRankList = response.getData().getLian_hong();
            List<String> hotRankList = response.getData().getPopularity();

            // Each row is first hidden in full, then shows up to three avatars in list order, with
            // the crown beside the first. Two URLs, for example, show avatars 1 and 2 and keep 3
            // hidden. Entries past the third are ignored.
            iv_redfor_avatar1.setVisibility(View.GONE);
            iv_redfor_avatar2.setVisibility(View.GONE);
            iv_redfor_avatar3.setVisibility(View.GONE);
            iv_crown_redfor.setVisibility(View.GONE);

            if (redRankList != null && !redRankList.isEmpty()){
                iv_redfor_avatar1.setVisibility(View.VISIBLE);
                iv_crown_redfor.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren_psim)).load(redRankList.get(0)).into(iv_redfor_avatar1);
                if (redRankList.size() > 1){
                    iv_redfor_avatar2.setVisibility(View.VISIBLE);
                    Glide.with(getActivity()).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren_psim)).load(redRankList.get(1)).into(iv_redfor_avatar2);
                }
                if (redRankList.size() > 2){
                    iv_redfor_avatar3.setVisibility(View.VISIBLE);
                    Glide.with(getActivity()).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren_psim)).load(redRankList.get(2)).into(iv_redfor_avatar3);
                }
            }



            // Same pattern for the second row. A null or empty list keeps this row fully hidden
            // while the others still update.
            iv_continue_avatar1.setVisibility(View.GONE);
            iv_continue_avatar2.setVisibility(View.GONE);
            iv_continue_avatar3.setVisibility(View.GONE);
            iv_crown_continue.setVisibility(View.GONE);
            if (continueRankList != null && !continueRankList.isEmpty()){
                iv_continue_avatar1.setVisibility(View.VISIBLE);
                iv_crown_continue.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren_psim)).load(continueRankList.get(0)).into(iv_continue_avatar1);


                if (continueRankList.size() > 1){
                    iv_continue_avatar2.setVisibility(View.VISIBLE);
                    Glide.with(getActivity()).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren_psim)).load(continueRankList.get(1)).into(iv_continue_avatar2);
                }
                if (continueRankList.size() > 2){
                    iv_continue_avatar3.setVisibility(View.VISIBLE);
                    Glide.with(getActivity()).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren_psim)).load(continueRankList.get(2)).into(iv_continue_avatar3);
                }
            }

            // Same pattern for the third row, fed by the popularity list.
            iv_hot_avatar1.setVisibility(View.GONE);
            iv_hot_avatar2.setVisibility(View.GONE);
            iv_hot_avatar3.setVisibility(View.GONE);
            iv_crown_hot.setVisibility(View.GONE);
            if (hotRankList != null && !hotRankList.isEmpty()){
                iv_hot_avatar1.setVisibility(View.VISIBLE);
                iv_crown_hot.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren_psim)).load(hotRankList.get(0)).into(iv_hot_avatar1);
                if (hotRankList.size() > 1){
                    iv_hot_avatar2.setVisibility(View.VISIBLE);
                    Glide.with(getActivity()).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren_psim)).load(hotRankList.get(1)).into(iv_hot_avatar2);
                }
                if (hotRankList.size() > 2){
                    iv_hot_avatar3.setVisibility(View.VISIBLE);
                    Glide.with(getActivity()).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren_psim)).load(hotRankList.get(2)).into(iv_hot_avatar3);
                }
            }
        }
    }

    /**
     * Runs on the main thread when a login-change event is posted. It repeats the three header
     * requests, but unlike pull-to-refresh it does not tell the tab fragments to update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(PSimLoginChangeBus bus) {
        presenter.getPersonalInfo(1, 24, rg_master.getCheckedRadioButtonId() == R.id.btn_master_basket ? 2 : 1);
        presenter.getMonthlyRankingPreview();
        presenter.getRedformAppAd();
    }
}
