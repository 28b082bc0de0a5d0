/*
 * Runs a score search screen whose tab strip and ViewPager hold one fragment per result category:
 * all, matches, an optional replay tab, leagues and teams. initViews reads the replay switch and
 * hooks the keyboard search key; initData then builds the titles and fragments that the pager
 * adapter shows. The keyword field is shared across the tabs: search hands it to every fragment,
 * and callbacks from the all, league and team tabs switch to the match tab and query it with extra
 * filter values. The title list and fragment list are built under the same switch, so their order
 * and size stay in step.
 */
package com.gallalio.simple.ui.act;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.interfaces.MPsimScoreTabCallback;
import com.gallalio.simple.interfaces.PsimScoreHistoryItemCallback;
import com.gallalio.simple.model.entity.PSimLiveCategory;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.adapter.PSimTabFragmentAdapter;
import com.gallalio.simple.ui.fragment.PSimSearchAllScoreFragment;
import com.gallalio.simple.ui.fragment.PSimSearchMatchScoreFragment;
import com.gallalio.simple.ui.fragment.PSimSearchOtherScoreFragment;
import com.gallalio.simple.util.PsimTextPagerTitleView;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.simple.widget.PSimClearEditText;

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

public class PSimSearchScoreActivity extends PSimBaseActivity<PSimHomePresenter> implements PSimHomeContract.View {

    /**
     * The search input; its text is read on the keyboard search action and on the tv_cancel click.
     */
    @BindView(R.id.et_search)
    PSimClearEditText et_search;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.magic_indicator)
    MagicIndicator magic_indicator;

    /**
     * The all tab, page 0; its callbacks can move the pager to another tab and start searches.
     */
    PSimSearchAllScoreFragment allScoreFragment;

    /**
     * The match tab, page 1; every history-item callback shows this page and calls updateData on
     * it.
     */
    PSimSearchMatchScoreFragment matchScoreFragment;

    /**
     * The replay tab, page 2; it is created only when the switch is on, so it stays null otherwise
     * and is null-checked before each use.
     */
    PSimSearchMatchScoreFragment matchReplayFragment;

    PSimSearchOtherScoreFragment leagueScoreFragment;

    PSimSearchOtherScoreFragment teamScoreFragment;

    /**
     * The current search text shared by all tabs; callbacks and search() overwrite it.
     */
    String keyword="";

    /**
     * Read from PsimUserInstance in initViews; it must be set before initData builds the titles
     * and fragments, or the two lists could disagree on whether the replay tab exists.
     */
    private boolean isPlaySwitchOpen = true;

    private final ArrayList<PSimLiveCategory> mTitles = new ArrayList<>();
    private final List<Fragment> mFragments = new ArrayList<>();
    /**
     * Tracks the selected page; both the title click listener and the pager's page listener update
     * it.
     */
    private int mCurrentIndex = 0;

    /**
     * Fills mFragments in the same order as the titles built in initIndicator, so page index and
     * title index point to the same tab.
     */
    private void initFragmxents()
    {
        allScoreFragment = new PSimSearchAllScoreFragment();
        allScoreFragment.setCallback(new MPsimScoreTabCallback() {
            @Override
            public void selectedTab(int position) {
                mViewPager.setCurrentItem(position);
                // Page indices depend on the switch: with it on, 2 is the replay tab; with it off,
                // 2 is the league tab, and the isPlaySwitchOpen check below makes the call do
                // nothing for it.
                if(position==1){
                    // Reruns the match tab with the current keyword and filter values 0, "" and
                    // "", the same values that a tab change with no item selected passes.
                    matchScoreFragment.updateData(keyword,0,"","");
                }else if(position==2){
                    if(isPlaySwitchOpen){
                        if(matchReplayFragment!=null){
                            matchReplayFragment.updateData(keyword,0,"","");
                        }
                    }
                }
            }

            @Override
            public void updateKeyword(String newkeyword) {
                keyword = newkeyword;
                et_search.setText(keyword);
                search(keyword);
            }
        });
        // A second callback, of the history-item type, through which the all tab reports a picked
        // item.
        allScoreFragment.setCallback(new PsimScoreHistoryItemCallback() {
            @Override
            public void selectSearch(String newkeyword, int type, String attendId, String attendType) {
                // Moves to the match tab first, then loads it using the item's type, attendId and
                // attendType.
                mViewPager.setCurrentItem(1);

                keyword = newkeyword;
                et_search.setText(keyword);
                // matchScoreFragment is created further down in this method, so it is set by the
                // time any tab can call back.
                matchScoreFragment.updateData(keyword,type,attendId,attendType);
            }
        });
        mFragments.add(allScoreFragment);
        matchScoreFragment = new PSimSearchMatchScoreFragment();
        mFragments.add(matchScoreFragment);
        if(isPlaySwitchOpen){
            matchReplayFragment = new PSimSearchMatchScoreFragment();
            Bundle bundle=new Bundle();
            // Gives the second PSimSearchMatchScoreFragment an "isfinished" argument of "1", which
            // is the only setup that sets it apart from the match tab.
            bundle.putString("isfinished","1");
            matchReplayFragment.setArguments(bundle);
            mFragments.add(matchReplayFragment);
        }
        leagueScoreFragment = new PSimSearchOtherScoreFragment();
        Bundle userBundle=new Bundle();
        // Argument type 1 for the league tab and type 2 for the team tab below; both use the same
        // fragment class.
        userBundle.putInt("type",1);
        leagueScoreFragment.setArguments(userBundle);
        leagueScoreFragment.setCallback(new PsimScoreHistoryItemCallback() {
            @Override
            public void selectSearch(String newkeyword, int type, String attendId, String attendType) {
                mViewPager.setCurrentItem(1);

                keyword = newkeyword;
                et_search.setText(keyword);
                matchScoreFragment.updateData(keyword,type,attendId,attendType);
            }
        });
        mFragments.add(leagueScoreFragment);
        teamScoreFragment = new PSimSearchOtherScoreFragment();
        Bundle teamBundle=new Bundle();
        teamBundle.putInt("type",2);
        teamScoreFragment.setArguments(teamBundle);
        teamScoreFragment.setCallback(new PsimScoreHistoryItemCallback() {
            @Override
            public void selectSearch(String newkeyword, int type, String attendId, String attendType) {
                mViewPager.setCurrentItem(1);

                keyword = newkeyword;
                et_search.setText(keyword);
                matchScoreFragment.updateData(keyword,type,attendId,attendType);
            }
        });
        mFragments.add(teamScoreFragment);

    }

    /**
     * 分类标题
     */
    private void initIndicator() {
        // With the switch on there are five titles at indices 0 to 4; with it off there are four,
        // and the league and team tabs move down to indices 2 and 3.
        mTitles.add(new PSimLiveCategory("全部"));
        mTitles.add(new PSimLiveCategory("比赛"));
        if(isPlaySwitchOpen){
            mTitles.add(new PSimLiveCategory("回放"));
        }
        mTitles.add(new PSimLiveCategory("联赛"));
        mTitles.add(new PSimLiveCategory("球队"));
        CommonNavigator commNav = new CommonNavigator(this);
        commNav.setAdjustMode(true);
        commNav.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The list is final and created with the field, so this returns its current size.
                return null == mTitles ? 0 : mTitles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below, 22dp, rather than
                // sizing it to the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                //设置导航条长度
                indicator.setLineWidth(UIUtil.dip2px(context, 22));
                //设置导航条高度
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                //设置导航条颜色
                indicator.setColors(context.getResources().getColor(R.color.color_race_tab_select));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                PsimTextPagerTitleView simplePagerTitleView = new PsimTextPagerTitleView(context);
                /**
                 * 未选中
                 */
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_text_one));
                /**
                 * 被选中
                 */
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_race_tab_select));
                /**
                 * 文字大小
                 */
                simplePagerTitleView.setNormalTextSize(15);
                simplePagerTitleView.setSelectedTextSize(15);
                /**
                 * 标题内容
                 */
                simplePagerTitleView.setText(mTitles.get(index).getTitle());
                // A title tap moves the pager and records the index; the pager's own page listener
                // also sets mCurrentIndex.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                        mCurrentIndex = index;
                    }
                });
                return simplePagerTitleView;
            }
        });
        commNav.setAdjustMode(true);
        magic_indicator.setBackground(getResources().getDrawable(R.color.color_first_bg));
        mViewPager.setBackground(getResources().getDrawable(R.color.color_main_bg));
        magic_indicator.setNavigator(commNav);
        // Links the indicator to the pager, so that swiping the pager moves the highlighted title.
        ViewPagerHelper.bind(magic_indicator, mViewPager);
    }
    
    @Override
    protected int getContentLayout() {
        return R.layout.search_score_activity_psim;
    }

    @Override
    protected void initViews() {
        // Must run before initData, because initIndicator and initFragmxents both read this value.
        isPlaySwitchOpen= PsimUserInstance.getInstance().isShowPlayBack();
        hideBaseTitle(true);

        // Returning false lets the editor carry on with its default handling of the action after
        // the search has started.
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if(et_search!=null && et_search.getText()!=null){
                    // A local that hides the keyword field; search() trims it and stores it in the
                    // field.
                    String keyword = et_search.getText().toString();
                    // Empty text never gets to search() from here; whitespace-only text does, and
                    // is trimmed to "" there.
                    if(!TextUtils.isEmpty(keyword)){
                        search(keyword);
                    }
                }
            }
            return false;
        });
    }

    @Override
    protected void initData() {

        // Both calls fill the lists the adapter takes on the next line, so they must come before
        // it.
        initIndicator();
        initFragmxents();
        PSimTabFragmentAdapter adapter = new PSimTabFragmentAdapter(mFragments, mTitles, getSupportFragmentManager());
        // Sets the off-screen limit to the page count, so the pager keeps every page's fragment
        // alive instead of destroying those away from the current page.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(mCurrentIndex);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                mCurrentIndex = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
    @Override
    public void onErrOcurred(Throwable ex) {
        // Only hides the progress indicator; the error itself is not shown.
        hidePSimProgress();
    }

    /**
     * The back arrow closes the screen; tv_cancel runs a search with the trimmed input, not a
     * cancel.
     */
    @OnClick({R.id.iv_back_arrow, R.id.tv_cancel})
    public void onClick(View view) {
        int clickId = view.getId();
        if (clickId == R.id.iv_back_arrow) {
            finish();
        }else if(clickId == R.id.tv_cancel){
            if(et_search!=null && et_search.getText()!=null){
                String keyword=et_search.getText().toString().trim();
                if(!TextUtils.isEmpty(keyword)){
                    search(keyword);
                }
            }
        }
    }

    /**
     * Needs initData to have created the fragments, since it calls them without null checks,
     * except for the replay tab.
     */
    public void search(String newkeyword){
        // Does nothing once the activity is finishing or destroyed, so no tab is updated after
        // teardown.
        if (isFinishing() || isDestroyed()) return;

        if(newkeyword!=null){
            newkeyword = newkeyword.trim();
        }
        keyword = newkeyword;
        // Example: the input "  " is trimmed to "", a toast asks for text, and then every tab
        // still receives "". A null keyword skips the toast and is passed on as null.
        if(TextUtils.equals(newkeyword,"")){
            PsimToastUtils.showT("请输入要搜索的内容");
        }
        allScoreFragment.search(newkeyword);
        matchScoreFragment.search(newkeyword);
        // Only searches the replay tab when it exists, which is the case only when the switch is
        // on.
        if(matchReplayFragment!=null && isPlaySwitchOpen){
            matchReplayFragment.search(newkeyword);
        }
        leagueScoreFragment.search(newkeyword);
        teamScoreFragment.search(newkeyword);
    }
}
