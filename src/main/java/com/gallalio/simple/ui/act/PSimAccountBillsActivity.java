/*
 * Shows account-detail tabs whose pages come from a list of profit/consume types fetched through a
 * presenter. initViews creates and attaches a PSimHomePresenter, initData asks it for the types,
 * and the result arrives in getProfitConsumeType. That method shows an empty placeholder for a
 * null or empty list and otherwise builds the pager the first time. Each type becomes one page and
 * one title at the same position: a type with id "10" gets a MiniBeanBillMainFragment and every
 * other type a PSimAccountBillFragment. A MagicIndicator strip bound to a ViewPager2 switches
 * between the pages.
 */
package com.gallalio.simple.ui.act;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimProfitConsumeType;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.adapter.Viewpager2TabFragmentAdapter;
import com.gallalio.simple.ui.fragment.MiniBeanBillMainFragment;
import com.gallalio.simple.ui.fragment.PSimAccountBillFragment;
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

public class PSimAccountBillsActivity extends PSimBaseActivity<PSimHomePresenter> implements PSimHomeContract.View {
    @BindView(R.id.magic_indicator)
    MagicIndicator magic_indicator;
    @BindView(R.id.vp)
    ViewPager2 viewPager;
    @BindView(R.id.rl_nothing)
    FrameLayout rl_nothing;
    @BindView(R.id.ll_account_bills)
    LinearLayout ll_account_bills;
    /**
     * initFragment clears, refills and returns this same list instance.
     */
    List fragments = new ArrayList();//fragments容器
    /**
     * Page titles in the same order as fragments; filled only in setupViewPager.
     */
    ArrayList titles = new ArrayList(); //标签标题
    /**
     * Null until the first non-empty result; setupViewPager uses it as a build-once flag.
     */
    Viewpager2TabFragmentAdapter adapter;

    /*viewPager2加载fragment*/
    private List<Fragment> initFragment(ArrayList<PSimProfitConsumeType> data) {
        // Clearing first keeps pages from an earlier call from sitting ahead of the new ones.
        if (!fragments.isEmpty()) {
            fragments.clear();
        }
        for (PSimProfitConsumeType psimProfitConsumeType : data) {
            // The id is compared as a string; calling equals on the literal also copes with a null
            // id, which then takes the else branch.
            if ("10".equals(psimProfitConsumeType.getId())) {
                fragments.add(MiniBeanBillMainFragment.newInstance(data, psimProfitConsumeType));
            } else {
                fragments.add(PSimAccountBillFragment.newInstance(data,psimProfitConsumeType));
            }
        }
        return fragments;
    }

    /*viewPager2 tab*/
    private void initIndicator(ViewPager2 viewPager, ArrayList<String> titles) {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            //不使用 indicator
            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no underline; the selected tab is shown only by the title
                // background and colours set in the listener below.
                return null;
            }

            //创建CommonPagerTitleView
            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.item_magicindicator_layout_psim);
                TextView tv_title = (TextView) commonPagerTitleView.findViewById(R.id.tv_title);
                // position runs from 0 to titles.size()-1, so it indexes titles directly.
                tv_title.setText(titles.get(position));
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // Selection swaps the pill background and text colour at once; onLeave and
                        // onEnter are empty, so nothing fades during a swipe.
                        tv_title.setBackground(getResources().getDrawable(R.drawable.shape_corner_319cfc_psim));
                        tv_title.setTextColor(getResources().getColor(R.color.color_first_bg));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        tv_title.setBackground(getResources().getDrawable(R.drawable.shape_corner_e3f1fe_psim));
                        tv_title.setTextColor(getResources().getColor(R.color.color_text_one));
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                // Tapping a title moves the pager to the page at the same position.
                commonPagerTitleView.setOnClickListener(view -> viewPager.setCurrentItem(position));
                return commonPagerTitleView;
            }
        });
        // Example: with 3 titles adjust mode is on and the tabs share the strip width equally;
        // with 6 it is off and each tab keeps its own width, so the strip can scroll.
        commonNavigator.setAdjustMode(titles.size() <= 4);   //标题不超过4个为每个指示点宽度分配
        magic_indicator.setNavigator(commonNavigator);
        // fragments has at least one entry here because empty lists stop in getProfitConsumeType;
        // this matters because ViewPager2 rejects a limit of 0.
        viewPager.setOffscreenPageLimit(fragments.size());//保留全部页面
        ViewPagerHelper2.bind(magic_indicator, viewPager);
        viewPager.setCurrentItem(0);// 设置viewpager默认选择项
    }

    private void setupViewPager(ViewPager2 viewPager, ArrayList<PSimProfitConsumeType> data) {
        // Only the first non-empty response builds titles, pages and the indicator; later
        // responses leave the existing pages in place.
        if (adapter == null) {
            if (!titles.isEmpty()) {
                titles.clear();
            }
            for (PSimProfitConsumeType psimProfitConsumeType : data) {
                titles.add(psimProfitConsumeType.getName());
            }
            // Uses the same data as the titles loop above, so page i and title i refer to the same
            // type.
            adapter = new Viewpager2TabFragmentAdapter(initFragment(data), getSupportFragmentManager());
            viewPager.setAdapter(adapter);
            initIndicator(viewPager, titles);
        }
    }

    @Override
    public void getProfitConsumeType(PSimBaseResponse<ArrayList<PSimProfitConsumeType>> psimBaseResponse) {
        // A null response shows the placeholder frame and hides the tab container.
        if (psimBaseResponse == null){
            rl_nothing.setVisibility(View.VISIBLE);
            ll_account_bills.setVisibility(View.GONE);
            return;
        }
        ArrayList<PSimProfitConsumeType> psimProfitConsumeTypes = psimBaseResponse.getData();
        // A null data list inside a non-null response is treated as empty, like a null response.
        if (psimProfitConsumeTypes == null || psimProfitConsumeTypes.isEmpty()){
            rl_nothing.setVisibility(View.VISIBLE);
            ll_account_bills.setVisibility(View.GONE);
            return;
        }
        // Non-empty data: the placeholder is hidden and the tabs shown before the pager is set up.
        rl_nothing.setVisibility(View.GONE);
        ll_account_bills.setVisibility(View.VISIBLE);
        setupViewPager(viewPager,psimProfitConsumeTypes);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_account_bills_psim;
    }

    @Override
    protected void initViews() {
        // initData calls mPresenter, so it must be created and attached here first.
        mPresenter = new PSimHomePresenter();
        mPresenter.attachView(this);
        setBaseTitle("账户明细");
    }

    @Override
    protected void initData() {
        mPresenter.getProfitConsumeType();
    }

    @Override
    public void onErrOcurred(Throwable t) {
        // Failures only hide the progress indicator; the placeholder and tab visibility are left
        // as they were.
        hidePSimProgress();
    }
}
