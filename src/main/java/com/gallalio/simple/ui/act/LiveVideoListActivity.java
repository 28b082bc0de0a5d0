/*
 * Builds a screen of sport-category tabs over a ViewPager, each tab hosting its own recommendation
 * fragment. initData calls initTab, which reads the isShowDJ flag to choose between three and four
 * pages, gives each fragment its page index as the "sportId" argument, and builds a matching title
 * list. A MagicIndicator navigator draws one title per entry, and it recolours and swaps the icon
 * of selected and deselected titles. Tapping a title switches the pager. initViews hides the base
 * title bar and wires the layout's own back view to finish the activity.
 */
package com.gallalio.simple.ui.act;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.ui.adapter.PsimBaseFragmentAdapter;
import com.gallalio.simple.ui.fragment.PsimHomeRecommendFragment1;
import com.gallalio.simple.util.PsimUserInstance;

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

public class LiveVideoListActivity extends PSimBaseActivity {

    @BindView(R.id.mi_category)
    MagicIndicator mi_category;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * Pages in tab order; initTab appends to this list, so it must run only once per activity or
     * pages would repeat.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Read once in initTab; it controls both the fourth fragment and the fourth title, so the two
     * lists stay the same length.
     */
    private boolean isShowDj = false;
    private void initTab() {
        isShowDj = PsimUserInstance.getInstance().isShowDJ();
        // Example: with the flag on, four fragments get sportId "0" to "3"; with it off, three get
        // "0" to "2".
        int fragmentCount = isShowDj ? 4 : 3;
        for (int i = 0; i < fragmentCount; i++) {
            PsimHomeRecommendFragment1 fragment = new PsimHomeRecommendFragment1();
            Bundle bundle = new Bundle();
            // The id is the loop index as a string, so each fragment's argument lines up with the
            // title at the same position.
            bundle.putString("sportId",""+i);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        List<String> titleList = new ArrayList<>();
        titleList.add("全部");
        titleList.add("足球");
        titleList.add("篮球");
        // The fourth title depends on the same flag as the fourth fragment, keeping titles and
        // pages index-aligned.
        if(isShowDj) {
            titleList.add("电竞");
        }
        PsimBaseFragmentAdapter adapter = new PsimBaseFragmentAdapter(fragmentList, titleList, getSupportFragmentManager());
        // The limit equals the page count, so every fragment stays alive while the user swipes
        // between tabs.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // One title view per title; this matches the pager's page count because both lists
                // depend on the same flag.
                return titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);

                // Each title inflates its own layout, and the text view inside it shows the title
                // for this index.
                commonPagerTitleView.setContentView(R.layout.layout_pager_title_score_psim);

                final TextView title = (TextView) commonPagerTitleView.findViewById(R.id.tv_sub_title);
                title.setText(titleList.get(index));

                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // A selected title turns white and takes the white icon for its index;
                        // index 3 uses a mipmap icon, and an index above 3 keeps its current icon.
                        title.setTextColor(getResources().getColor(R.color.white));
                        switch (index) {
                            case 0:
                                title.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_all_white, 0, 0, 0);
                                break;
                            case 1:
                                title.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_foot_white, 0, 0, 0);
                                break;
                            case 2:
                                title.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_basket_white, 0, 0, 0);
                                break;
                            case 3:
                                title.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_dj_white, 0, 0, 0);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        // A deselected title takes the color_white_70 colour and the matching _70
                        // icon for its index.
                        title.setTextColor(getResources().getColor(R.color.color_white_70));
                        switch (index) {
                            case 0:
                                title.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_all_white_70, 0, 0, 0);
                                break;
                            case 1:
                                title.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_foot_white_70, 0, 0, 0);
                                break;
                            case 2:
                                title.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_basket_white_70, 0, 0, 0);
                                break;
                            case 3:
                                title.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_dj_white_70, 0, 0, 0);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });

                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager; ViewPagerHelper then relays the page
                        // change back to the navigator.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is supplied, so selection shows only through the title's colour and
                // icon.
                return null;
            }
        });
        // Adjust mode spreads the titles evenly across the navigator's width.
        commonNavigator.setAdjustMode(true);
        mi_category.setNavigator(commonNavigator);

        // Forwards pager scrolling and selection to the indicator, which triggers the onSelected
        // and onDeselected callbacks above.
        ViewPagerHelper.bind(mi_category, mViewPager);
        mViewPager.setCurrentItem(0);
    }


    @Override
    protected int getContentLayout() {
        return R.layout.activity_live_list;
    }

    @Override
    protected void initViews() {
        hideBaseTitle(true);
        // The base title bar is hidden, so this layout's own back view is what closes the
        // activity.
        findViewById(R.id.rl_back2).setOnClickListener(view -> finish());

    }

    @Override
    protected void initData() {
        initTab();
    }

    @Override
    public void onErrOcurred(Throwable e) {
        // Only the progress indicator is hidden; this screen keeps no list state of its own to
        // reset.
        hidePSimProgress();
    }
}
