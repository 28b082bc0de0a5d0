/*
 * Hosts the score screen: a ViewPager of child pages with a MagicIndicator title strip above it
 * and a row of three filter buttons. initView creates the presenter, then the page list, then the
 * tabs, and then replays any switch-score event that arrived before the pages existed. Tapping the
 * first two buttons restyles them through selectTab and posts "0" or "1" to the shared
 * score-filter LiveData. The third button opens the search screen. Each score sub-page gets a
 * callback that shows or hides the bottom flex bar, and the pager hides that bar on page 0.
 * onResume and a PsimShowScorePageEvent both reapply the button styles from the stored selectTab.
 */
package com.gallalio.simple.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.tools.ScreenUtils;
import com.gallalio.common.tools.DpUtils;
import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.base.PsimApp;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.eventbus.PsimShowScorePageEvent;
import com.gallalio.simple.interfaces.PsimFlexButtomCallback;
import com.gallalio.simple.livedata.PSimScoreFilterLiveData;
import com.gallalio.simple.model.entity.PSimHomeEvents;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.act.PSimSearchScoreActivity;
import com.gallalio.simple.ui.adapter.PSimHomePagerAdapter;
import com.gallalio.simple.util.PsimUserInstance;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PSimScoreMainFragment extends PSimBaseMvpFragment<PSimHomePresenter> implements
        PSimHomeContract.View {

    /**
     * Pages in pager order: position 0 is the follow page, and positions 1 to 3 are sub-pages
     * built with ALL, FC and SEARCH. Position 4 is one more sub-page with argument 3, added only
     * when isShowDj is true. The list is filled once, while it is empty.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * These constants serve two roles: button ids for selectTab, and the plain numbers 0, 1 and 2
     * used as sub-page arguments and as pager positions in the title switch statements.
     */
    private static final int ALL = 0;
    private static final int FC = 1;
    private static final int SEARCH = 2;

    @BindView(R.id.vp_score)
    ViewPager            mViewPager;
    @BindView(R.id.score_indicator)
    MagicIndicator       score_indicator;
    @BindView(R.id.ll_all)
    LinearLayout         mLLall;
    @BindView(R.id.tv_all)
    TextView             mTVall;
    @BindView(R.id.iv_all)
    ImageView            mIVall;
    @BindView(R.id.ll_fc)
    LinearLayout         mLLfc;
    @BindView(R.id.tv_fc)
    TextView             mTVfc;
    @BindView(R.id.iv_fc)
    ImageView            mIVfc;
    @BindView(R.id.ll_search)
    LinearLayout         mLLsearch;
    @BindView(R.id.tv_search)
    TextView             mTVsearch;
    @BindView(R.id.iv_search)
    ImageView            mIVsearch;
    //底部栏，由子页面回调控制显隐
    @BindView(R.id.ll_flex)
    LinearLayout mLlFlex;

    /**
     * Last button passed to selectTab. onResume and ShowScorePageEvent replay it so the button
     * styles survive view recreation.
     */
    private int                     selectTab               = 0;
    /**
     * Together with switchScoreEvent, this holds an event delivered before mFragments is filled.
     * initView replays the event and then clears both fields.
     */
    private boolean                 handleSwitchScoreEvent  = false;
    private PSimHomeEvents           switchScoreEvent        = null;
    /**
     * Read in initView before initFragments and initTab, so it decides whether the fifth page and
     * the fifth title exist.
     */
    private boolean                 isShowDj = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_score_main_psim;
    }

    @Override
    protected void initView(View view) {
        // Side padding for each title is a fifth of the screen width minus 56 dp, halved. For
        // example, 1080 px wide with 56 dp = 168 px gives (216 - 168) / 2 = 24 px. It must be set
        // before initTab, because getTitleView reads it.
        padding = (ScreenUtils.getScreenWidth(getActivity())/5 - DpUtils.dp2px(56.0F,getActivity()))/2;
        // The check prevents a second registration, which EventBus rejects, when initView runs
        // again for a recreated view. onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        presenter = new PSimHomePresenter();
        presenter.attachView(this);
        isShowDj = PsimUserInstance.getInstance().isShowDJ();
        // Order matters: initTab builds the adapter from mFragments, and the pending event needs
        // mFragments.get(1).
        initFragments();
        initTab();
        if(handleSwitchScoreEvent){
            switchScoreEvent(switchScoreEvent);
            handleSwitchScoreEvent = false;
            switchScoreEvent = null;
        }
    }

    @OnClick({R.id.ll_all, R.id.ll_fc, R.id.ll_search})
    public void onClick(View view) {
        // Drops a tap that isFastClick reports as coming too soon after the previous one.
        if (isFastClick()){
            return;
        }
        switch (view.getId()) {
            case R.id.ll_all:
                selectTab(ALL);
                // postValue hands the value to the main thread later, so observers see the new
                // filter after this handler returns.
                PSimScoreFilterLiveData.getInstance().getIsFc().postValue("0");
                break;
            case R.id.ll_fc:
                selectTab(FC);
                PSimScoreFilterLiveData.getInstance().getIsFc().postValue("1");
                break;
            // Search opens a separate screen and leaves selectTab, the button styles and the
            // filter unchanged.
            case R.id.ll_search:
                startActivity(new Intent(getActivity(), PSimSearchScoreActivity.class));
                break;
        }

    }

    /**
     * The chosen button gets the themed background, white text and its plain icon. The other two
     * get a transparent background, theme-coloured text and their selected-variant icons. Any
     * other value only updates the stored field.
     */
    private void selectTab(int selectTab) {
        this.selectTab = selectTab;
        switch (selectTab) {
            case ALL:
                mLLall.setBackgroundResource(R.drawable.shape_theme_20_psim);
                mLLfc.setBackgroundResource(R.color.transparent);
                mLLsearch.setBackgroundResource(R.color.transparent);
                mTVall.setTextColor(getContext().getResources().getColor(R.color.white));
                mTVfc.setTextColor(getContext().getResources().getColor(R.color.theme_bg));
                mTVsearch.setTextColor(getContext().getResources().getColor(R.color.theme_bg));
                mIVall.setBackgroundResource(R.mipmap.flag_all_match_psim);
                mIVfc.setBackgroundResource(R.mipmap.flag_fc_match_selected_psim);
                mIVsearch.setBackgroundResource(R.mipmap.flag_search_match_selected_psim);
                break;
            case FC:
                mLLall.setBackgroundResource(R.color.transparent);
                mLLfc.setBackgroundResource(R.drawable.shape_theme_20_psim);
                mLLsearch.setBackgroundResource(R.color.transparent);
                mTVall.setTextColor(getContext().getResources().getColor(R.color.theme_bg));
                mTVfc.setTextColor(getContext().getResources().getColor(R.color.white));
                mTVsearch.setTextColor(getContext().getResources().getColor(R.color.theme_bg));
                mIVall.setBackgroundResource(R.mipmap.flag_all_match_selected_psim);
                mIVfc.setBackgroundResource(R.mipmap.flag_fc_match_psim);
                mIVsearch.setBackgroundResource(R.mipmap.flag_search_match_selected_psim);
                break;
            case SEARCH:
                mLLall.setBackgroundResource(R.color.transparent);
                mLLfc.setBackgroundResource(R.color.transparent);
                mLLsearch.setBackgroundResource(R.drawable.shape_theme_20_psim);
                mTVall.setTextColor(getContext().getResources().getColor(R.color.theme_bg));
                mTVfc.setTextColor(getContext().getResources().getColor(R.color.theme_bg));
                mTVsearch.setTextColor(getContext().getResources().getColor(R.color.white));
                mIVall.setBackgroundResource(R.mipmap.flag_all_match_selected_psim);
                mIVfc.setBackgroundResource(R.mipmap.flag_fc_match_selected_psim);
                mIVsearch.setBackgroundResource(R.mipmap.flag_search_match_psim);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ShowScorePageEvent(PsimShowScorePageEvent event) {
        // mLLall is null once the views are unbound, so the restyle runs only while the view
        // exists.
        if (mLLall != null) {
            selectTab(selectTab);
        }
    }

    @Override
    public void onDestroy() {
        // Hides any progress indicator still showing, then stops EventBus delivery before super
        // runs.
        hidePSimProgress();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onErrOcurred(Throwable throwable) {
        hidePSimProgress();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mLLall != null) {
            selectTab(selectTab);
        }
        // Read again here, but initFragments and initTab consult it only while their lists are
        // empty.
        isShowDj = PsimUserInstance.getInstance().isShowDJ();
    }

    private void initFragments() {
        // This guard stops pages being added twice when initView runs again on the same fragment
        // instance.
        if(mFragments.isEmpty()){
            mFragments.add(new PSimFllowFragment());
            mFragments.add(PSimHomeScoreSubFragment.newInstance(ALL));
            mFragments.add(PSimHomeScoreSubFragment.newInstance(FC));
            mFragments.add(PSimHomeScoreSubFragment.newInstance(SEARCH));
            if (isShowDj) {
                mFragments.add(PSimHomeScoreSubFragment.newInstance(3));
            }
            for (Fragment mFragment : mFragments) {
                if (mFragment instanceof PSimHomeScoreSubFragment){
                    PSimHomeScoreSubFragment fragment = (PSimHomeScoreSubFragment) mFragment;
                    // Every score sub-page drives the shared bottom bar through this callback. The
                    // follow page at position 0 gets none.
                    fragment.setCallback(new PsimFlexButtomCallback() {
                        @Override
                        public void setVisibility(boolean b) {
                            View view = mLlFlex;
                            // The bar may already be unbound when a sub-page calls back late.
                            if (view == null) return;
                            // Only GONE to VISIBLE and VISIBLE to GONE are applied, so a bar that
                            // is INVISIBLE is left as it is.
                            if (b){
                                if (view.getVisibility() == View.GONE){
                                    mLlFlex.setVisibility(View.VISIBLE);
                                }
                            }
                            if (!b){
                                if (mLlFlex.getVisibility() == View.VISIBLE){
                                    mLlFlex.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                }
            }
        }
    }
    private ArrayList<String> mTitles = new ArrayList<>();

    private void initTab() {
        // Titles line up by index with mFragments, so the fifth title is added under the same
        // isShowDj condition as the fifth page.
        if(mTitles.isEmpty()) {
            mTitles.add("收藏");
            mTitles.add("热门");
            mTitles.add("足球");
            mTitles.add("篮球");
            if (isShowDj) {
                mTitles.add("电竞");
            }
        }
        PSimHomePagerAdapter adapter = new PSimHomePagerAdapter(getChildFragmentManager(), mFragments);
        // A limit equal to the page count keeps every page alive, so switching tabs does not
        // rebuild the sub-pages.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setAdapter(adapter);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Reset so that the first onSelected after the navigator is built always styles its title.
        curSelectIndex = -1;
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitles == null ? 0 : mTitles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 50));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setColors(getResources().getColor(R.color.theme_bg));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int position) {
                CommonPagerTitleView titleView = new CommonPagerTitleView(context);
                titleView.setContentView(R.layout.score_magicindicator_layout_psim);
                TextView tv_title = titleView.findViewById(R.id.tv_title);
                tv_title.setText(mTitles.get(position));
                // Top padding is converted from 2 dp; the side padding was computed in initView.
                tv_title.setPadding(padding, (int) DpUtils.dp2px(2, getActivity()), padding, 0);
                titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean b) {
                    }
                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean b) {

                    }
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // curSelectIndex is shared by all title views, so a repeated selection of
                        // the already-selected index is skipped.
                        if (curSelectIndex != -1 && index == curSelectIndex){
                            return;
                        }
                        curSelectIndex = index;
                        tv_title.setTextColor(PsimApp.getsInstance().getResources().getColor(R.color.theme_bg));
                        // This default icon stays for any index outside 0 to 4.
                        int resColor = R.drawable.ic_hot_sel;
                        // index is the pager position, so ALL, FC and SEARCH stand for 0, 1 and 2
                        // here. Each position from 0 to 4 maps to its own selected icon.
                        switch (index) {
                            case ALL:
                                resColor = R.drawable.ic_star_sel;
                                break;
                            case FC:
                                resColor = R.drawable.ic_hot_sel;
                                break;
                            case SEARCH:
                                resColor = R.drawable.ic_foot_sel;
                                break;
                            case 3:
                                resColor = R.drawable.ic_basket_sel;
                                break;
                            case 4:
                                resColor = R.mipmap.ic_tab_dj_sel;
                                break;
                            default:
                                break;
                        }
                        tv_title.setCompoundDrawablesRelativeWithIntrinsicBounds(resColor, 0, 0, 0);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        curDeSelectIndex = index;
                        tv_title.setTextColor(PsimApp.getsInstance().getResources().getColor(R.color.color_333333));
                        int resColor = R.drawable.ic_hot_normal;
                        // Uses the same position-to-icon mapping as onSelected, but with the
                        // normal icons, and the text reverts to color_333333.
                        switch (index) {
                            case ALL:
                                resColor = R.drawable.ic_star_nol;
                                break;
                            case FC:
                                resColor = R.drawable.ic_hot_normal;
                                break;
                            case SEARCH:
                                resColor = R.drawable.ic_foot_nol;
                                break;
                            case 3:
                                resColor = R.drawable.ic_basket_nol;
                                break;
                            case 4:
                                resColor = R.mipmap.ic_dj_tab_normal;
                                break;
                            default:
                                break;
                        }
                        tv_title.setCompoundDrawablesRelativeWithIntrinsicBounds(resColor, 0, 0, 0);
                    }

                });
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title moves the pager. ViewPagerHelper then updates the
                        // indicator and the selected and deselected titles.
                        mViewPager.setCurrentItem(position);
                    }
                });
                return titleView;
            }
        });
        boolean canAdjust = true;
        float fontScale =  getResources().getConfiguration().fontScale;

        // Above a font scale of 1.2, equal splitting is turned off, so titles keep their own width
        // and the strip scrolls instead of squeezing them.
        if (fontScale > 1.2) {
            canAdjust = false;
        }

        commonNavigator.setAdjustMode(canAdjust);//平分tab
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The follow page has no flex callback, so the bar is hidden explicitly when it is
                // shown.
                if (position == 0){
                    mLlFlex.setVisibility(View.GONE);
                }
                if (position > 0){
                    // Every position above 0 holds a PSimHomeScoreSubFragment, which is what lets
                    // this cast hold. select receives the pager position, not a tab constant.
                    PSimHomeScoreSubFragment fragment = (PSimHomeScoreSubFragment) mFragments.get(position);
                    fragment.select(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        score_indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(score_indicator, mViewPager);
        // This runs after the listener is added, so the move from 0 to 1 fires onPageSelected and
        // calls select(1) on the first score sub-page.
        mViewPager.setCurrentItem(1);
    }
    /**
     * When pages exist, the event goes straight to the page at position 1. Otherwise it is stored
     * for initView to replay.
     */
    public void switchScoreEvent(PSimHomeEvents switchScoreEvent) {

        if(mFragments != null && mFragments.size() > 0){
            // Position 1 is the sub-page created with ALL.
            PSimHomeScoreSubFragment homeScoreSubFragment= (PSimHomeScoreSubFragment)mFragments.get(1);
            homeScoreSubFragment.switchScoreEvent(switchScoreEvent);
        }else{
            handleSwitchScoreEvent = true;
            this.switchScoreEvent = switchScoreEvent;
        }
    }

    /**
     * Shared by every title's listener; -1 means no title has been selected since initTab.
     */
    private int curSelectIndex = -1;
    private int curDeSelectIndex = -1;
    /**
     * Computed in initView and read by getTitleView, so initView must run before any title view is
     * built.
     */
    private int padding = 0;
}
