/*
 * Shows a ranking screen with three tabs, each a MasterRankFragment created with type 0, 1 or 2,
 * paged in a ViewPager under a MagicIndicator tab strip. initViews reads which tab to open from
 * the intent extras and wires the back button, and initData builds the tabs. initTab selects the
 * page stored in index, so initViews has to run before initData. Titles and fragments are kept in
 * two parallel lists whose positions must match. Errors only hide the progress indicator.
 */
package com.gallalio.simple.ui.act;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.ui.adapter.PsimBaseFragmentAdapter;
import com.gallalio.simple.ui.fragment.MasterRankFragment;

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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 大神榜
 */
public class MasterRankActivity extends PSimBaseActivity {

    /**
     * Assigned by MasterRankActivity_ViewBinding from R.id.viewPager; null before binding and
     * again after unbind.
     */
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.mi_category)
    MagicIndicator mi_category;

    /**
     * Pages in tab order; position i here must match title i in initTab.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Zero-based page to show first; comes from the "index" extra and is 0 when that key is
     * absent.
     */
    private int index;//打开第几个标签

    private void initTab() {
        // The argument selects which ranking the fragment shows, as the inline comments on these
        // three lines note.
        MasterRankFragment masterRankFragmentHmd = MasterRankFragment.newInstance(0);//红单
        MasterRankFragment masterRankFragmentLhm = MasterRankFragment.newInstance(1);//连红
        MasterRankFragment masterRankFragmentRq = MasterRankFragment.newInstance(2);//人气
        mFragments.add(masterRankFragmentHmd);
        mFragments.add(masterRankFragmentLhm);
        mFragments.add(masterRankFragmentRq);

        ArrayList<String> titles = new ArrayList<>();
        titles.add("红单榜");
        titles.add("连红榜");
        titles.add("人气榜");

        PsimBaseFragmentAdapter adapter = new PsimBaseFragmentAdapter(mFragments, titles, getSupportFragmentManager());
        // A limit equal to the page count (3) keeps every page alive once created, so switching
        // tabs does not recreate fragments.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setAdapter(adapter);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // titles is the local list filled just above and is never null here, so this
                // returns 3.
                return titles == null ? 0 : titles.size();
            }

            //创建 indicator
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 28dp width set next, instead of
                // stretching it to the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 28));
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setColors(context.getResources().getColor(R.color.color_FF7517));

                return indicator;
            }

            //创建SimplePagerTitleView
            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                SimplePagerTitleView colorTransitionPagerTitleView = new SimplePagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_666666));
                colorTransitionPagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_FF7517));
                colorTransitionPagerTitleView.setTextSize(14);
                // position runs from 0 to getCount()-1, so it indexes titles directly.
                colorTransitionPagerTitleView.setText(titles.get(position));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager to the page at the same position.
                        mViewPager.setCurrentItem(position);
                    }
                });
                return colorTransitionPagerTitleView;
            }
        });
        // With adjust mode off, each title keeps its own width instead of the strip being split
        // evenly.
        commonNavigator.setAdjustMode(false);
        mi_category.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator so the underline
        // follows swipes.
        ViewPagerHelper.bind(mi_category, mViewPager);
        // Runs after binding so the indicator also receives this selection; ViewPager clamps an
        // index outside 0..2 to the nearest page.
        mViewPager.setCurrentItem(index);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_master_rank;
    }

    @Override
    protected void initViews() {
        // getExtras() returns null when the intent carries no extras, so the launching intent must
        // include at least one extra.
        index = getIntent().getExtras().getInt("index",0);//根据index打开标签
        hideBaseTitle(true);
        // rl_back2 is looked up directly rather than bound, so activity_master_rank must contain
        // it.
        findViewById(R.id.rl_back2).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        initTab();
    }

    @Override
    public void onErrOcurred(Throwable e) {
        hidePSimProgress();
    }
}
