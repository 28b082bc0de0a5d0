/*
 * Shows a two-tab pager of bill lists. initView reads a serialized type list and a single type
 * from the arguments and attaches a PSimHomePresenter. setupViewPager then fills the titles,
 * builds two MiniBeanBillListFragment pages and a Viewpager2TabFragmentAdapter, and finally calls
 * initIndicator to wire a MagicIndicator tab strip to the ViewPager2. The titles and fragments
 * lists are shared fields, so each rebuild clears and refills them to keep one title per page in
 * the same order. The indicator has to be set up after the adapter, because it reads the page
 * count and jumps to page 0.
 */
package com.gallalio.simple.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.gallalio.common.tools.DpUtils;
import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.model.entity.PSimProfitConsumeType;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.adapter.Viewpager2TabFragmentAdapter;
import com.gallalio.simple.widget.ViewPagerHelper2;

import java.util.ArrayList;
import java.util.List;

import ka.ee.srr.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

public class MiniBeanBillMainFragment extends PSimBaseMvpFragment<PSimHomePresenter> implements PSimHomeContract.View {
    @BindView(R.id.magic_indicator_bean)
    MagicIndicator magic_indicator;

    @BindView(R.id.vp_bean)
    ViewPager2 viewPager;

    /**
     * Raw list of pages. initFragment refills it and hands this same object to the adapter, so its
     * order must match titles.
     */
    List fragments = new ArrayList<>();
    ArrayList titles = new ArrayList<>();
    private PSimProfitConsumeType miniProfitConsumeType;

    /**
     * Passed unchanged to both list pages; it stays null if the arguments lack it.
     */
    private ArrayList<PSimProfitConsumeType> miniProfitConsumeTypeArrayList;

    /**
     * The list is cleared first so that a rebuild does not append a third and fourth page. Page 0
     * gets "1" and page 1 gets "0", lining up with the two titles added in setupViewPager.
     */
    private List<Fragment> initFragment() {
        if (!fragments.isEmpty()) {
            fragments.clear();
        }
        //这里放各个fragment
        fragments.add(MiniBeanBillListFragment.newInstance(miniProfitConsumeTypeArrayList, "1"));
        fragments.add(MiniBeanBillListFragment.newInstance(miniProfitConsumeTypeArrayList, "0"));

        return fragments;
    }

    private void initIndicator(ArrayList<String> titles) {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows the titles passed in, which is two from setupViewPager; a
                // null list gives no tabs.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 60 dp width set next, instead of
                // the title or tab width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 60));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                indicator.setColors(context.getResources().getColor(R.color.color_race_tab_select));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // The colour-changing text view is wrapped in a badge container, so the navigator
                // gets one title view per tab; its height is 38 dp converted with DpUtils.
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);

                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DpUtils.dp2px(38, getContext())));
                colorTransitionPagerTitleView.setGravity(Gravity.CENTER);
                colorTransitionPagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_ffffff_night_2b2b2b));//未选中颜色
                colorTransitionPagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_race_tab_select));//选中颜色
                colorTransitionPagerTitleView.setTextSize(14);
                colorTransitionPagerTitleView.setText(titles.get(index));
                // Tapping a tab moves the pager; the other direction, pager to indicator, is
                // handled by ViewPagerHelper2.bind below.
                colorTransitionPagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                badgePagerTitleView.setInnerPagerTitleView(colorTransitionPagerTitleView);

                return badgePagerTitleView;
            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);
        //设置当标题数量少时是否自动填充满宽度
        commonNavigator.setAdjustMode(titles.size() <= 4);
        magic_indicator.setNavigator(commonNavigator);
        // The offscreen limit equals the page count (2), so both list pages are created and kept.
        // ViewPager2 throws for a limit of 0, so fragments must be filled before this point.
        viewPager.setOffscreenPageLimit(fragments.size());
        ViewPagerHelper2.bind(magic_indicator, viewPager);
        // Starts on the first tab.
        viewPager.setCurrentItem(0);
    }

    /**
     * Both values travel as Serializable under the keys that initView reads back; the list must be
     * an ArrayList for the cast there to hold.
     */
    public static MiniBeanBillMainFragment newInstance(ArrayList<PSimProfitConsumeType> miniProfitConsumeTypeArrayList, PSimProfitConsumeType miniProfitConsumeType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ProfitConsumeType", miniProfitConsumeType);
        bundle.putSerializable("ProfitConsumeTypeArrayList", miniProfitConsumeTypeArrayList);
        MiniBeanBillMainFragment fragment = new MiniBeanBillMainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    Viewpager2TabFragmentAdapter tabAdapter;

    /**
     * tabAdapter works as a run-once guard per view. If initView runs again while the current
     * viewPager already has the adapter, the titles, fragments and indicator are not rebuilt.
     */
    private void setupViewPager() {
        if (tabAdapter == null || viewPager.getAdapter() == null) {
            if (!titles.isEmpty()) {
                titles.clear();
            }
            titles.add("获得明细");
            titles.add("提现明细");
            // initFragment runs here, so fragments is already filled when initIndicator reads its
            // size.
            tabAdapter = new Viewpager2TabFragmentAdapter(initFragment(), getChildFragmentManager());
            viewPager.setAdapter(tabAdapter);
            initIndicator(titles);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bean_bills;
    }

    @Override
    protected void initView(View rootView) {
        // Without arguments both fields stay null, and the pages are built with a null list.
        if (getArguments() != null) {
            miniProfitConsumeType = (PSimProfitConsumeType) getArguments().getSerializable("ProfitConsumeType");
            miniProfitConsumeTypeArrayList = (ArrayList<PSimProfitConsumeType>) getArguments().getSerializable("ProfitConsumeTypeArrayList");
        }
        // A new presenter is attached on every initView call, before the pager is set up.
        presenter = new PSimHomePresenter();
        presenter.attachView(this);
        setupViewPager();
    }

    @Override
    public void onErrOcurred(Throwable mThrowable) {
        hidePSimProgress();
    }
}
