/*
 * Shows the user's saved matches on two swipeable pages, one for matches not yet finished and one
 * for finished ones, each a PSimPreMatchFragment created with page index 0 or 1. initViews builds
 * the presenter and then the pages and the tab strip. initData asks the presenter for followed
 * data with the fixed type value, so it depends on the presenter created in initViews. The
 * MagicIndicator tab strip and the ViewPager are tied together, so swiping a page and tapping a
 * tab keep each other in step.
 */
package com.gallalio.simple.ui.act;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.model.entity.PSimLiveCategory;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.adapter.PSimTabFragmentAdapter;
import com.gallalio.simple.ui.fragment.PSimPreMatchFragment;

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

/**
 * 已收藏赛事
 **/
public class PSimMatchManageActivity extends PSimBaseActivity<PSimHomePresenter> implements PSimHomeContract.View {

    private PSimTabFragmentAdapter m_adapter;
    int type = 1;

    /**
     * mTitles and mFragments are parallel lists: the title at index i labels the fragment at index
     * i, and both go to the same adapter, so they must be filled in the same order and kept the
     * same length.
     */
    private ArrayList<PSimLiveCategory> mTitles = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator magic_indicator;

    /**
     * 初始化赛事列表
     */
    private void initChild() {
        mTitles.add(new PSimLiveCategory("未结束赛事"));
        mTitles.add(new PSimLiveCategory("已结束赛事"));
        mFragments.add(PSimPreMatchFragment.newInstance(0));
        mFragments.add(PSimPreMatchFragment.newInstance(1));

        m_adapter = new PSimTabFragmentAdapter(mFragments, mTitles, getSupportFragmentManager());
        // With two fragments the limit is 2, and a limit equal to the page count covers every
        // page, so neither fragment is torn down while the other is shown.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setAdapter(m_adapter);
        initTab();
    }

    private void initTab() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitles == null ? 0 : mTitles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 13));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setColors(context.getResources().getColor(R.color.color_race_tab_select));
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                // Each tab inflates its own copy of this layout, and the tv_sub_title found in it
                // is captured by the listener below, so each tab restyles only its own label.
                commonPagerTitleView.setContentView(R.layout.layout_pager_title_match_psim);
                final TextView tvSubTitle = commonPagerTitleView.findViewById(R.id.tv_sub_title);
                tvSubTitle.setText(mTitles.get(position).getTitle());
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int i, int i1) {
                        // The selected tab gets the themed rounded background with white text;
                        // onDeselected swaps back to the grey background and grey text.
                        tvSubTitle.setBackgroundResource(R.drawable.shape_theme_30_psim);
                        tvSubTitle.setTextColor(context.getResources().getColor(R.color.white));
                    }

                    @Override
                    public void onDeselected(int i, int i1) {
                        tvSubTitle.setBackgroundResource(R.drawable.shape_dddddd_30_psim);
                        tvSubTitle.setTextColor(context.getResources().getColor(R.color.color_666666));
                    }

                    @Override
                    public void onEnter(int i, int i1, float v, boolean b) {

                    }

                    @Override
                    public void onLeave(int i, int i1, float v, boolean b) {

                    }
                });

                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is final and captured per tab, so tapping a tab moves the pager
                        // to that tab's page, and the indicator then follows through the binding
                        // below.
                        mViewPager.setCurrentItem(position);
                    }
                });
                return commonPagerTitleView;
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // With adjust mode off, the tabs keep their natural widths instead of being stretched to
        // share the strip's width evenly.
        commonNavigator.setAdjustMode(false);
        magic_indicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator, and those events are
        // what trigger onSelected and onDeselected on the title views.
        ViewPagerHelper.bind(magic_indicator, mViewPager);
        //  默认选中哪一页
        mViewPager.setCurrentItem(0);
    }


    @Override
    protected int getContentLayout() {
        return R.layout.activity_match_manage_psim;
    }

    @Override
    protected void initViews() {
        setBaseTitle("已收藏赛事");
        mPresenter = new PSimHomePresenter();
        mPresenter.attachView(this);
        initChild();
    }

    @Override
    protected void initData() {
        mPresenter.getAttentAnchors(type, 0);
    }

    @Override
    public void showMgs(String msg) {

    }

    /**
     * Errors only hide the progress indicator; no message is shown, and showMgs above also ignores
     * its text.
     */
    @Override
    public void onErrOcurred(Throwable e) {
        hidePSimProgress();
    }
}
