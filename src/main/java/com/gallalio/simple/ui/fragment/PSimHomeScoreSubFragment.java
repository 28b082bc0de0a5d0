/*
 * Shows one sport type's score screen: a row of status buttons, a calendar panel that opens and
 * closes, and a ViewPager of PSimScoreFragment pages under a MagicIndicator title strip. initView
 * reads the type and maps it to sportId. It also wires the status group and the isFc observer, and
 * each of these asks the presenter for sub-tabs using the current sportId, status and isFc.
 * onResume makes the same request while no tabs exist yet. The presenter answers through
 * getRaceSubTab, which rebuilds the tab lists and the strip. mCurrentTab, kept by the pager
 * listener, picks the page that the calendar reads from and refreshes.
 */
package com.gallalio.simple.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.calendar.PsimCalendar;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.base.PsimApp;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.eventbus.PsimShowScorePageEvent;
import com.gallalio.simple.interfaces.PsimCalendarSelectedCallback;
import com.gallalio.simple.interfaces.PsimFlexButtomCallback;
import com.gallalio.simple.livedata.PSimScoreFilterLiveData;
import com.gallalio.simple.model.entity.PSimHomeEvents;
import com.gallalio.simple.model.entity.PSimLiveCategory;
import com.gallalio.simple.model.entity.PSimRaceSubTabBean;
import com.gallalio.simple.model.entity.PSimSearchTimeBean;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.adapter.PSimTabFragmentAdapter;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PSimHomeScoreSubFragment extends PSimBaseMvpFragment<PSimHomePresenter> implements PSimHomeContract.View, PsimCalendarSelectedCallback {
    public static final int FOOTBALL = 1;//足球
    public static final int BASKETBALL = 2;//篮球
    public static final int HOT = 0;//热门
    public static final int DJ = 3;//电竞
    /**
     * Status codes sent to the presenter and, joined with the type, published on the app-wide
     * status LiveData.
     */
    public static final String STATUS_ALL = "20";//全部
    public static final String STATUS_PLAYING = "21";//进行中
    public static final String STATUS_WAITING = "22";//未开赛
    public static final String STATUS_DONE = "23";//已结束
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator magic_indicator;
    private CommonNavigatorAdapter commonNavigatorAdapter;
    @BindView(R.id.ll_calendar)
    CardView mLLcalendar;//日历整体view
    @BindView(R.id.fl_calendar)
    FrameLayout mFlcalendar;//日历view
    @BindView(R.id.iv_calendar)
    ImageView mIvCalendar;//日历
    @BindView(R.id.btn_done)
    RadioButton btn_done;//已结束
    @BindView(R.id.rg_status)
    RadioGroup rg_status;

    /**
     * Sport type from the "type" argument, read in initView; every loaded sub-tab bean is stamped
     * with it.
     */
    private int mType = HOT;

    /**
     * Equals mType for the four known types; any other type leaves it at 0.
     */
    int sportId = 0;
    /**
     * Bean for the leading all-events tab, built in initView with event id 0; every rebuild puts
     * it first.
     */
    PSimRaceSubTabBean allTabBean;
    /**
     * Latest value pushed by PSimScoreFilterLiveData; stays empty until the observer fires.
     */
    private String isFc = "";
    private String status = STATUS_ALL;
    /**
     * mFragments, mTitles and mPSimRaceSubTabBeanArr are parallel: the same index describes the
     * same tab in all three.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private ArrayList<PSimLiveCategory> mTitles = new ArrayList<>();
    private ArrayList<PSimRaceSubTabBean> mPSimRaceSubTabBeanArr = new ArrayList<>();
    /**
     * Index of the selected page, set by the pager listener; the calendar reads this page and
     * onCalendarSelect refreshes it.
     */
    private int mCurrentTab = 0;
    /**
     * Title of the last selected tab, so initTab can tell whether mCurrentTab still points at the
     * same tab after a reload.
     */
    private String mCurrentTitle = "";
    private PSimTabFragmentAdapter m_adapter;
    PsimFlexButtomCallback callback;
    PSimHomeCalendarFragment calendarFragment;

    /**
     * Tab-switch request that arrived before any tabs were loaded; the end of initChild replays it
     * and clears it.
     */
    private PSimHomeEvents switchScoreEvent;
    private boolean handleSwitchScoreEvent = false;

    /**
     * Rebuilds all three parallel lists from the presenter's sub-tabs, with the all-events tab at
     * index 0, then makes a new adapter and tab strip.
     */
    private void initChild(ArrayList<PSimRaceSubTabBean> bean) {
        mTitles.clear();
        mFragments.clear();
        mPSimRaceSubTabBeanArr.clear();

        mTitles.add(new PSimLiveCategory("\u5168\u90e8"));
        mPSimRaceSubTabBeanArr.add(allTabBean);
        mFragments.add(PSimScoreFragment.newInstance(allTabBean));

        for (PSimRaceSubTabBean raceOddEntity : bean) {
            // Stamps each incoming bean with this fragment's sport type before it is handed to its
            // page.
            raceOddEntity.setType(mType);
            mTitles.add(new PSimLiveCategory(raceOddEntity.getName()));
            mFragments.add(PSimScoreFragment.newInstance(raceOddEntity));

            mPSimRaceSubTabBeanArr.add(raceOddEntity);
        }

        //设置回调
        for (Fragment fragment : mFragments) {
            if (fragment instanceof PSimScoreFragment) {
                ((PSimScoreFragment) fragment).setCallback(callback);
            }
        }

        //初始化fragment
        {
            m_adapter = new PSimTabFragmentAdapter(mFragments, mTitles, getChildFragmentManager());
            mViewPager.setOffscreenPageLimit(1);  //ViewPager设置缓存，双向各1个
            mViewPager.setAdapter(m_adapter);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Keeps mCurrentTab in step with swipes and title clicks, so the calendar
                    // follows the visible page.
                    mCurrentTab = i;
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }

        //初始化tab
        initTab();

        // Replays a switch request stashed by switchScoreEvent; it must run after initTab because
        // it moves the pager to a tab index.
        if (handleSwitchScoreEvent) {
            switchScoreEvent(switchScoreEvent);
            handleSwitchScoreEvent = false;
            switchScoreEvent = null;
        }
    }

    private void initTab() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads mTitles live, so the strip count follows the latest rebuild.
                return mTitles == null ? 0 : mTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.layout_pager_title_score_psim);
                final TextView tv_title = (TextView) commonPagerTitleView.findViewById(R.id.tv_sub_title);
                tv_title.setText(mTitles.get(index).getTitle());
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onSelected(int index, int totalCount) {
                        // Records the selected title for initTab's check after the next reload.
                        mCurrentTitle = mTitles.get(index).getTitle();
                        tv_title.setTextColor(getContext().getResources().getColor(R.color.color_FFFB01_night_F5CF05));
                        tv_title.setBackgroundResource(R.drawable.shape_tab_select_psim);
                        tv_title.setTextSize(14);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        tv_title.setTextColor(getContext().getResources().getColor(R.color.color_ffffff_night_414141));
                        tv_title.setBackgroundResource(R.color.transparent);
                        tv_title.setTextSize(14);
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
                    public void onClick(View view) {
                        // index is the position captured when the title view was built, so it
                        // matches the page at that index.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No moving indicator; the selected tab is shown only by its title's colour and
                // background.
                return null;
            }
        });

        magic_indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magic_indicator, mViewPager);
        // Keeps the old tab only if the same index still has the same title. For example, if tab 2
        // was "X" and index 2 is still "X" after a reload, it stays; otherwise the pager resets to
        // 0.
        if (mTitles.size() > mCurrentTab && mTitles.get(mCurrentTab) != null && TextUtils.equals(mCurrentTitle, mTitles.get(mCurrentTab).getTitle())) {
            mViewPager.setCurrentItem(mCurrentTab);
        } else {
            mCurrentTab = 0;
            mViewPager.setCurrentItem(0);
        }
    }

    /**
     * Passes the sport type (HOT, FOOTBALL, BASKETBALL or DJ) in the arguments, where initView
     * reads it.
     */
    public static PSimHomeScoreSubFragment newInstance(int type) {
        PSimHomeScoreSubFragment fragment = new PSimHomeScoreSubFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_score_sub_psim;
    }

    @Override
    protected void initView(View view) {
        // The guard avoids registering twice if the view is rebuilt; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getInt("type");
        }
        // The presenter must be attached before the listeners below, because each of them calls
        // it.
        presenter = new PSimHomePresenter();
        presenter.attachView(this);

        SpannableString ss = new SpannableString("\u5df2\u7ed3\u675f(\u56de\u653e)");
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(10, true);//设置字体大小 true表示单位是dp
        // Shrinks the text from the fourth character to the end to 10dp, leaving the first three
        // characters at the layout size.
        ss.setSpan(ass, 3, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        btn_done.setText(ss);

        // Any status change closes the calendar panel and drops the calendar reference, so the
        // next opening builds a new one.
        rg_status.setOnCheckedChangeListener((group, checkedId) -> {
            mFlcalendar.setVisibility(View.GONE);
            mIvCalendar.setBackgroundResource(R.mipmap.flag_calendar_psim);
            if (calendarFragment != null)
                calendarFragment = null;

            switch (rg_status.getCheckedRadioButtonId()) {
                case R.id.btn_all:
                    status = STATUS_ALL;
                    // The value is the status joined to the type, for example "21-1" for playing
                    // football.
                    PsimApp.statusLiveData.setValue(STATUS_ALL + "-" + mType);
                    break;
                case R.id.btn_playing:
                    status = STATUS_PLAYING;
                    PsimApp.statusLiveData.setValue(STATUS_PLAYING + "-" + mType);
                    break;
                case R.id.btn_waiting:
                    status = STATUS_WAITING;
                    PsimApp.statusLiveData.setValue(STATUS_WAITING + "-" + mType);
                    break;
                case R.id.btn_done:
                    status = STATUS_DONE;
                    PsimApp.statusLiveData.setValue(STATUS_DONE + "-" + mType);
                    break;
            }
            // Reloads the sub-tabs for the new status; the tabs are rebuilt when the reply reaches
            // getRaceSubTab.
            presenter.getRaceSubTab(sportId, status, isFc);
        });


        // Toggles the calendar panel; opening it builds or refreshes the calendar for the current
        // tab.
        mLLcalendar.setOnClickListener(v -> {
            //显示或隐藏日历整体view
            if (mFlcalendar.getVisibility() == View.VISIBLE) {
                mFlcalendar.setVisibility(View.GONE);
                mIvCalendar.setBackgroundResource(R.mipmap.flag_calendar_psim);
                if (calendarFragment != null)
                    calendarFragment = null;
            } else {
                mFlcalendar.setVisibility(View.VISIBLE);
                showCalendarView();
                mIvCalendar.setBackgroundResource(R.mipmap.flag_calendar_selected_psim);
            }
        });

        switch (mType) {
            case HOT:
                sportId = 0;
                break;
            case FOOTBALL:
                sportId = 1;
                break;
            case BASKETBALL:
                sportId = 2;
                break;
            case DJ:
                sportId = 3;
                break;
        }
        allTabBean = new PSimRaceSubTabBean("\u5168\u90e8", mType, new PSimRaceSubTabBean.DataBean(sportId, 0));
        // Each new filter value resets the tab to 0 and reloads the sub-tabs; the observer is tied
        // to this fragment's lifecycle.
        PSimScoreFilterLiveData.getInstance().getIsFc().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                isFc = s;
                mCurrentTab = 0;
                presenter.getRaceSubTab(sportId, status, isFc);
            }
        });
    }

    @Override
    public void getRaceSubTab(ArrayList<PSimRaceSubTabBean> subTabBean) {
        // An empty or null reply leaves the existing tabs and pages in place.
        if (subTabBean == null || subTabBean.isEmpty())
            return;
        initChild(subTabBean);
    }

    /**
     * False until the first date pick; the calendar receives its value before it is set, so it
     * sees false on the first pick and true afterwards.
     */
    private boolean isSelectCaledar = false;

    /**
     * 日历选中回调，按选中的日期刷新当前tab的赛事
     */
    @Override
    public void onCalendarSelect(PsimCalendar psimCalendar, boolean selected) {
        if (selected) {
            if (mFlcalendar.getVisibility() == View.VISIBLE) {
                mFlcalendar.setVisibility(View.GONE);
                mIvCalendar.setBackgroundResource(R.mipmap.flag_calendar_psim);
            }

            // Acts only when upTime has at least six characters and contains "-", and the scheme
            // has non-empty text before its marker character.
            if (psimCalendar != null && psimCalendar.getUpTime() != null && !TextUtils.isEmpty(psimCalendar.getUpTime()) && psimCalendar.getUpTime().length() >= 6 && psimCalendar.getScheme() != null && !TextUtils.isEmpty(psimCalendar.getScheme())
                    && psimCalendar.getUpTime().contains("-") && psimCalendar.getScheme().contains("\u573a") && !TextUtils.isEmpty(psimCalendar.getScheme().subSequence(0, psimCalendar.getScheme().indexOf("\u573a")).toString())) {
                // The short time drops upTime's first five characters; for a ten-character upTime
                // it keeps the last five. The count is the text before the marker parsed as an
                // int, so "12" followed by the marker gives 12.
                PSimSearchTimeBean select = new PSimSearchTimeBean(psimCalendar.getUpTime().subSequence(5, psimCalendar.getUpTime().length()).toString(), psimCalendar.getUpTime()
                        , PSimUtils.parseInt(psimCalendar.getScheme().subSequence(0, psimCalendar.getScheme().indexOf("\u573a")).toString()), true);
                // Stored in the shared user instance, which is where showCalendarView also puts
                // the page's date.
                PsimUserInstance.getInstance().selectPSimSearchTimeBean = select;
                if (mFragments != null && mFragments.size() > mCurrentTab) {
                    if (calendarFragment != null) {
                        calendarFragment.setSelectCaledar(isSelectCaledar);
                    }
                    isSelectCaledar = true;
                    ((PSimScoreFragment) mFragments.get(mCurrentTab)).onTimeChange(select.getUpTime());//根据时间刷新赛事
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ShowScorePageEvent(PsimShowScorePageEvent event) {
    }

    private void showCalendarView() {
        //显示当前tab对应的日历
        if (mPSimRaceSubTabBeanArr != null && mPSimRaceSubTabBeanArr.size() >= mCurrentTab + 1) {
            PSimRaceSubTabBean bean = mPSimRaceSubTabBeanArr.get(mCurrentTab);
            if (mFragments != null && mFragments.size() > mCurrentTab) {
                // Copies the page's own selected date into the shared user instance before the
                // calendar is shown.
                PSimSearchTimeBean sbean = ((PSimScoreFragment) mFragments.get(mCurrentTab)).getSelectDate();
                PsimUserInstance.getInstance().selectPSimSearchTimeBean = sbean;
            }

            if (calendarFragment == null) {
                calendarFragment = PSimHomeCalendarFragment.newInstance(bean);
                calendarFragment.setCallBack(this);
                // Whether new or updated, the calendar is put back into the panel container with a
                // replace transaction.
                getChildFragmentManager().beginTransaction().replace(R.id.fl_calendar, calendarFragment).commit();
            } else {
                calendarFragment.update(bean);
                getChildFragmentManager().beginTransaction().replace(R.id.fl_calendar, calendarFragment).commit();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides any progress that popped up in onResume but never got a reply.
        hidePSimProgress();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onErrOcurred(Throwable e) {
        // A failed request only clears the progress; the tabs stay as they were.
        hidePSimProgress();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only while no tabs exist; the progress is shown only when the fragment is visible
        // to the user.
        if (presenter != null && mPSimRaceSubTabBeanArr.isEmpty()) {
            if (getUserVisibleHint()) {
                popPSimProgress();
            }
            presenter.getRaceSubTab(sportId, status, isFc);
        }
    }

    /**
     * Closes the calendar panel if the view is bound; position is not read.
     */
    public void select(int position) {
        if (mFlcalendar != null) {
            mFlcalendar.setVisibility(View.GONE);
            mIvCalendar.setBackgroundResource(R.mipmap.flag_calendar_psim);
        }
    }

    public void setCallback(PsimFlexButtomCallback callback) {
        this.callback = callback;
    }

    public void switchScoreEvent(PSimHomeEvents switchScoreEvent) {
        if (switchScoreEvent == null) return;
        // Before the tabs or the pager exist, the request is stored and replayed by initChild.
        if (mPSimRaceSubTabBeanArr == null || mPSimRaceSubTabBeanArr.size() <= 0 || mViewPager == null) {
            this.switchScoreEvent = switchScoreEvent;
            handleSwitchScoreEvent = true;
            return;
        }

        int sport_id = switchScoreEvent.getSport_id();
        int event_id = switchScoreEvent.getEvent_id();

        // Moves to every tab whose event id and sport id both match; when several match, the last
        // one wins.
        for (PSimRaceSubTabBean bean : mPSimRaceSubTabBeanArr) {
            if (bean != null && bean.getData() != null && bean.getData().getEventId() == event_id && bean.getData().getSportId() == sport_id) {
                mViewPager.setCurrentItem(mPSimRaceSubTabBeanArr.indexOf(bean));
            }
        }
    }
}
