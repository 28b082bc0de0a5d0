/*
 * Builds its own month grid: showMonth fills days with blank strings for the leading cells and one
 * yyyy-MM-dd string per day. The grid reads counts for each label and the shared selected search
 * time for the highlight. load sets the month, redraws it and asks the presenter for per-day
 * counts using the tab's filter ids. getRecentMatchCount then keeps those counts or, under the
 * playing and not-started statuses, fetches each day's list page by page so getMatchList can add
 * up the matching rows. update swaps the tab and restarts this flow once the view exists.
 */
package com.gallalio.simple.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calendar.PsimCalendar;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.interfaces.PsimCalendarSelectedCallback;
import com.gallalio.simple.livedata.PSimScoreFilterLiveData;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimMatchList;
import com.gallalio.simple.model.entity.PSimRaceSubTabBean;
import com.gallalio.simple.model.entity.PSimSearchTimeBean;
import com.gallalio.simple.model.entity.PSimSportMatchList;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.util.PsimUserInstance;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ka.ee.srr.R;

/**
 * Month calendar of the score page. Each day shows how many matches the current tab has on it
 * (getRecentMatchCount, e.g. "12场"; under playing or not started, the rows of the day's list);
 * tapping a day reports it to the callback.
 */
public class PSimHomeCalendarFragment extends PSimBaseMvpFragment<PSimHomePresenter> implements PSimHomeContract.View {

    /**
     * Formats and parses the day keys; the same strings key counts and are compared with the
     * selected day.
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    private PSimRaceSubTabBean bean;
    private PsimCalendarSelectedCallback callBack;
    /**
     * Whether a day was picked in the calendar before; until then it opens on the tab's day.
     */
    private boolean selectCaledar = false;
    /**
     * The month on show; showMonth moves it to its first day, and the arrows add or subtract one
     * month.
     */
    private final Calendar month = Calendar.getInstance();
    /**
     * Replaced rather than cleared in update and getRecentMatchCount, while getMatchList merges
     * into whichever map is current.
     */
    private Map<String, Integer> counts = new HashMap<>();
    /**
     * The grid's data, cleared and refilled in place by showMonth.
     */
    private final ArrayList<String> days = new ArrayList<>();
    private TextView tv_month;
    private BaseQuickAdapter<String, QuickViewHolder> dayAdapter;

    public static PSimHomeCalendarFragment newInstance(PSimRaceSubTabBean bean) {
        PSimHomeCalendarFragment fragment = new PSimHomeCalendarFragment();
        Bundle args = new Bundle();
        args.putSerializable("bean", bean);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallBack(PsimCalendarSelectedCallback callBack) {
        this.callBack = callBack;
    }

    public void setSelectCaledar(boolean selectCaledar) {
        this.selectCaledar = selectCaledar;
    }

    /**
     * Shows the counts of another tab.
     */
    public void update(PSimRaceSubTabBean bean) {
        this.bean = bean;
        // Also written into the arguments, so a recreated fragment reads the new tab in initView.
        getArguments().putSerializable("bean", bean);
        // Before initView the adapter is null, so only the bean is stored and initView's own load
        // uses it.
        if (dayAdapter != null) {
            counts = new HashMap<>();
            load();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_calendar_psim;
    }

    @Override
    protected void initView(View rootView) {
        bean = (PSimRaceSubTabBean) getArguments().getSerializable("bean");
        // The presenter is created here and attached with this fragment as its view, before load
        // sends the first request.
        presenter = new PSimHomePresenter();
        presenter.attachView(this);
        tv_month = rootView.findViewById(R.id.tv_month);
        rootView.findViewById(R.id.tv_pre_month).setOnClickListener(v -> moveMonth(-1));
        rootView.findViewById(R.id.tv_next_month).setOnClickListener(v -> moveMonth(1));

        dayAdapter = new BaseQuickAdapter<String, QuickViewHolder>() {
            @NonNull
            @Override
            protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.item_calendar_day_psim, parent);
            }

            @Override
            protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, @Nullable String day) {
                boolean empty = TextUtils.isEmpty(day);
                // The day number is parsed from the characters after "yyyy-MM-", which drops the
                // leading zero: a key ending in 05 shows 5.
                holder.setText(R.id.tv_day, empty ? "" : String.valueOf(Integer.parseInt(day.substring(8))));
                holder.setText(R.id.tv_scheme, empty ? "" : scheme(day));
                // Highlighted when equal to the shared selected day string, so both must use the
                // same format.
                holder.itemView.setSelected(!empty && TextUtils.equals(day, selectedDay()));
            }
        };
        dayAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Taps on blank leading cells are ignored.
            String day = days.get(position);
            if (!TextUtils.isEmpty(day) && callBack != null) {
                callBack.onCalendarSelect(new PsimCalendar(day, scheme(day)), true);
            }
        });
        RecyclerView rv_calendar = rootView.findViewById(R.id.rv_calendar);
        rv_calendar.setLayoutManager(new GridLayoutManager(getContext(), 7));
        rv_calendar.setAdapter(dayAdapter);
        load();
    }

    private void load() {
        // Opens on the month of the tab's selected day until the user has picked one here.
        if (!selectCaledar && selectedDay() != null) {
            try {
                month.setTime(dayFormat.parse(selectedDay()));
            } catch (ParseException ignored) {
            }
        }
        showMonth();
        // The six ids at indexes 0 to 5 go to the presenter in order, so eventIds must return at
        // least six entries.
        String[] ids = PSimScoreFragment.eventIds(bean);
        // The isFc value is read from the shared filter live data at request time.
        String isFc = PSimScoreFilterLiveData.getInstance().getIsFc().getValue();
        ((PSimHomePresenter) presenter).getRecentMatchCount(ids[0], ids[1], ids[2], ids[3], ids[4], ids[5],
                isFc, PSimScoreFragment.statusOf(bean), false);
    }

    private String selectedDay() {
        PSimSearchTimeBean selected = PsimUserInstance.getInstance().selectPSimSearchTimeBean;
        // Null when no search time is selected, which skips both the month jump in load and the
        // highlight.
        return selected == null ? null : selected.getUpTime();
    }

    private String scheme(String day) {
        Integer count = counts.get(day);
        // A missing, zero or negative count gives an empty label; 12 gives "12场".
        return count == null || count <= 0 ? "" : count + "场";
    }

    private void moveMonth(int step) {
        // Calendar.add rolls the year, so stepping back from January shows December of the
        // previous year.
        month.add(Calendar.MONTH, step);
        showMonth();
    }

    /**
     * One cell per day of the month, after blank cells up to its first weekday (Sunday first).
     */
    private void showMonth() {
        // Moving to day 1 first makes DAY_OF_WEEK the weekday the month starts on.
        month.set(Calendar.DAY_OF_MONTH, 1);
        tv_month.setText(new SimpleDateFormat("yyyy年MM月").format(month.getTime()));
        days.clear();
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so a month starting on Wednesday
        // (4) gets three blank cells.
        for (int i = 1; i < month.get(Calendar.DAY_OF_WEEK); i++) {
            days.add("");
        }
        Calendar day = (Calendar) month.clone();
        // Stops at the first day of the following month.
        while (day.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
            days.add(dayFormat.format(day.getTime()));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The same list object is submitted each time, so the explicit notify is what redraws the
        // grid.
        dayAdapter.submitList(days);
        dayAdapter.notifyDataSetChanged();
    }

    @Override
    public void getRecentMatchCount(Map<String, Integer> map, String isFinished) {
        // A null map leaves the current counts on show.
        if (map == null) return;
        String status = PSimScoreFragment.statusOf(bean);
        if (PSimHomeScoreSubFragment.STATUS_PLAYING.equals(status) || PSimHomeScoreSubFragment.STATUS_WAITING.equals(status)) {
            // The count tells finished matches only apart: under playing or not started a day with
            // matches counts the rows its list keeps.
            counts = new HashMap<>();
            for (Map.Entry<String, Integer> day : map.entrySet()) {
                // Each day with a positive count starts loading at page 1; its value in the map is
                // not used further.
                if (day.getValue() != null && day.getValue() > 0) loadDay(day.getKey(), 1);
            }
        } else {
            // The presenter's map becomes the counts as it is.
            counts = map;
        }
        dayAdapter.notifyDataSetChanged();
    }

    private void loadDay(String day, int page) {
        PSimScoreFragment.loadMatches((PSimHomePresenter) presenter, bean, page, day, PSimScoreFragment.statusOf(bean),
                PSimScoreFilterLiveData.getInstance().getIsFc().getValue());
    }

    @Override
    public void getMatchList(PSimBaseResponse<PSimSportMatchList> response, String key, int requestPage) {
        // Null data or an empty page leaves the count unchanged and stops paging for that key.
        List<PSimMatchList> rows = response.getData() == null ? null : response.getData().getMatchs();
        if (rows == null || rows.isEmpty()) return;
        int kept = 0;
        for (PSimMatchList match : rows) {
            if (PSimScoreFragment.matchesStatus(match, PSimScoreFragment.statusOf(bean))) kept++;
        }
        // Adds to what earlier pages of the same key counted; 15 kept on page 1 and 4 on page 2
        // give 19.
        counts.merge(key, kept, Integer::sum);
        // A page of 20 or more rows requests the next page; a shorter page ends paging for that
        // key.
        if (rows.size() >= 20) loadDay(key, requestPage + 1);
        dayAdapter.notifyDataSetChanged();
    }

    @Override
    public void onErrOcurred(Throwable e) {
        // An error only hides the progress indicator; the counts already shown stay.
        hidePSimProgress();
    }
}
