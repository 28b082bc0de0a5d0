/*
 * Shows three list pages in a swipeable pager with a tab strip above it, and opens on the page
 * whose index arrives in the launching intent. initViews reads that index and wires the back
 * button. initData builds the pages, the titles, the pager adapter and the tab navigator, binds
 * the strip to the pager, then selects the requested page. The fragment list and the title list
 * must stay the same length and order, because the adapter and the navigator both index them by
 * page position.
 */
package com.gallalio.simple.ui.act;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.ui.adapter.PsimBaseFragmentAdapter;
import com.gallalio.simple.ui.fragment.MasterListFragment;

import java.util.ArrayList;
import java.util.List;

import ka.ee.srr.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MasterListActivity extends PSimBaseActivity {

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.mi_category)
    MagicIndicator mi_category;

    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Page to open first. It stays 0 when the intent has no extras or no "index" key.
     */
    private int index;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_master_list;
    }

    @Override
    protected void initViews() {
        if (getIntent().getExtras() != null) {
            index = getIntent().getExtras().getInt("index", 0);
        }
        hideBaseTitle(true);
        findViewById(R.id.rl_back2).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        initTab();

    }

    @Override
    public void onErrOcurred(Throwable throwable) {
        hidePSimProgress();
    }

    private void initTab() {
        // Each fragment gets its page position as its argument (0, 1, 2), matching the title added
        // at the same position below.
        MasterListFragment masterListFragment1 = MasterListFragment.newInstance(0);
        MasterListFragment masterListFragment2 = MasterListFragment.newInstance(1);
        MasterListFragment masterListFragment3 = MasterListFragment.newInstance(2);
        mFragments.add(masterListFragment1);
        mFragments.add(masterListFragment2);
        mFragments.add(masterListFragment3);

        final ArrayList<String> titles = new ArrayList<>();
        titles.add("订阅");
        titles.add("足球");
        titles.add("篮球");
        final PsimBaseFragmentAdapter fragmentAdapter = new PsimBaseFragmentAdapter(mFragments, titles, getSupportFragmentManager());

        // A limit equal to the page count keeps all three fragments alive while swiping, so they
        // are not recreated.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setAdapter(fragmentAdapter);
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The strip shows one title view per title, so the title list decides the tab
                // count.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setNormalColor(context.getResources().getColor(R.color.color_999999));
                titleView.setSelectedColor(context.getResources().getColor(R.color.color_333333));
                titleView.setTextSize(18f);
                titleView.setText(titles.get(position));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager. The binding below makes the pager's
                        // moves update the strip.
                        mViewPager.setCurrentItem(position);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no indicator under the titles, so only the title colours
                // mark the selected tab.
                return null;
            }
        });
        // Adjust mode spreads the titles evenly across the strip's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        mi_category.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mi_category, mViewPager);

        // This runs after the binding so the strip highlights the starting tab too. ViewPager
        // clamps an index past the last page to the last page.
        mViewPager.setCurrentItem(index);
    }

}
