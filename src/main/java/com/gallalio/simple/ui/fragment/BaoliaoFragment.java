/*
 * Hosts a tabbed pager with up to two child pages, a red-form page and an AI-model page, chosen by
 * flags on the user singleton. initView registers for bus events, attaches the presenter, reads
 * the flags, and then builds the pages and their matching titles. initTab connects the pager to a
 * MagicIndicator navigator that draws the titles. curSelectIndex records the current tab: page
 * changes, title selection and the switch event all update it. The switch event returns the pager
 * to its first page.
 */
package com.gallalio.simple.ui.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.base.PsimApp;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.eventbus.PSimLoginChangeBus;
import com.gallalio.simple.eventbus.SwitchRedformEvent;
import com.gallalio.simple.presenter.PSimHomePresenter;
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

/**
 * 爆料
 */
public class BaoliaoFragment extends PSimBaseMvpFragment<PSimHomePresenter> implements PSimHomeContract.View {

    @BindView(R.id.vp_content)
    ViewPager mViewPager;
    @BindView(R.id.mi_title)
    MagicIndicator magicIndicator;

    /**
     * Parallel to mTitles: title i names fragment i, because both lists are filled under the same
     * flags in the same order.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private ArrayList<String> mTitles = new ArrayList<>();
    /**
     * A value of -1 means no tab has been selected yet.
     */
    private int curSelectIndex = -1;
    private boolean isShowRedform = false;
    private boolean isShowAimodel = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_baoliao;
    }

    @Override
    protected void initView(View view) {
        // The guard avoids registering twice if initView runs again; EventBus rejects a duplicate
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        presenter = new PSimHomePresenter();
        presenter.attachView(this);
        isShowAimodel = PsimUserInstance.instance.isShowAimodel();
        isShowRedform = PsimUserInstance.instance.isShowRedFormNew();
        initFragments();
        initTab();
    }

    private void initFragments() {
        // The lists are filled only when empty, so repeated calls add nothing. With both flags
        // set, the pages are [RedForm, AiHome] with titles ["红单", "模型"]; with only the model flag,
        // one page remains.
        if (mFragments.isEmpty()) {
            if (isShowRedform) {
                mFragments.add(new RedFormHomeFragment());
            }
            if (isShowAimodel) {
                mFragments.add(new PSimAiHomeFragment());
            }
        }
    }

    private void initTab() {
        // The index is reset so the first selection below is treated as new.
        curSelectIndex = -1;
        if (mTitles.isEmpty()) {
            if (isShowRedform) {
                mTitles.add("红单");
            }
            if (isShowAimodel) {
                mTitles.add("模型");
            }
        }
        PSimHomePagerAdapter mTabPagerAdapter = new PSimHomePagerAdapter(getChildFragmentManager(), mFragments);
        // The offscreen limit equals the page count, so every child page stays alive while the
        // user switches tabs.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setAdapter(mTabPagerAdapter);
        //magicIndicator

        final CommonNavigator commonNavigator = new CommonNavigator(getContext());
        CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitles == null ? 0 : mTitles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the indicator at the fixed 14dp width set next, rounded at
                // 2dp.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 14));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setColors(getResources().getColor(R.color.theme_bg));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.score_magicindicator_layout_psim);
                final TextView title = commonPagerTitleView.findViewById(R.id.tv_title);
                title.setPadding(0, 0, 0, 0);
                title.setText(mTitles.get(index));
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        // A repeat selection of the recorded index leaves the colour untouched.
                        // Starting from -1 lets the very first selection, including index 0,
                        // colour its title.
                        if (curSelectIndex != -1 && index == curSelectIndex) {
                            return;
                        }
                        curSelectIndex = index;
                        title.setTextColor(PsimApp.getsInstance().getResources().getColor(R.color.theme_bg));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        title.setTextColor(PsimApp.getsInstance().getResources().getColor(R.color.color_333333));
                    }
                });
                // A tap changes the pager page; the indicator follows through the ViewPagerHelper
                // binding.
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }
        };
        // In adjust mode the titles share the indicator's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(commonNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // The helper forwards pager events to the indicator. It is attached before the listener
        // below, so the indicator handles a selection before curSelectIndex is updated.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                curSelectIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mViewPager.setCurrentItem(0);
    }

    @Override
    public boolean isAlreadyLogged(boolean justReturnResult) {
        return false;
    }

    @Override
    public void onDestroy() {
        // This balances the registration made in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onErrOcurred(Throwable e) {
        hidePSimProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginChange(PSimLoginChangeBus bus) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchRedformEvent(SwitchRedformEvent event) {
        // The flag is cleared and page 0 selected only when at least one page exists; the index is
        // noted after the strip has taken the selection.
        if (mFragments.size() > 0) {
            PsimApp.handleSwitchRedformEvent = false;
            mViewPager.setCurrentItem(0);
        }
        curSelectIndex = 0;
    }

}
