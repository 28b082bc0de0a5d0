package com.gallalio.simple.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.gallalio.simple.model.entity.PSimMatchList;
import com.gallalio.simple.ui.adapter.PSimMatchAdapter;
import com.gallalio.simple.ui.fragment.PSimHomeCalendarFragment;
import com.gallalio.simple.ui.fragment.PSimHomeScoreSubFragment;
import com.gallalio.simple.ui.fragment.PSimScoreFragment;
import com.gallalio.simple.ui.fragment.PSimScoreMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import ka.ee.srr.R;

/**
 * Score lists: the football page of the score tab lists the seeded matches of today; a day picked in
 * the page's calendar lists that day's matches. A status reloads the lists under it, and the calendar
 * counts the rows a day's list shows under it; the calendar opened last is the only one the page draws.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScoreListJobTest extends JobTest {
    /**
     * Advances the main looper in 200 ms steps, five per second of looper time. Each step also
     * sleeps 40 ms of real time so background threads can post their results; idle(2) is 10 steps,
     * about 400 ms of real time.
     */
    private static void idle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(40);
        }
    }

    /**
     * Unlike a contains match, this needs the whole text to be equal.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Climbs to the nearest clickable ancestor, since the text view of a title is not the view
     * that takes the click.
     */
    private static void click(View view) {
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
    }

    /**
     * Reads the adapter's items rather than the views, so rows outside the screen count too, in
     * adapter order.
     */
    private static List<String> homeTeams(PSimScoreFragment list) {
        RecyclerView rv = list.getView().findViewById(R.id.rv_score);
        List<String> teams = new ArrayList<>();
        for (PSimMatchList match : ((PSimMatchAdapter) rv.getAdapter()).getItems()) {
            teams.add(match.getHometeam().getName_zh());
        }
        return teams;
    }

    @Test
    public void footballPageListsTheMatchesOfTheDayPicked() throws Exception {
        PSimHomeScoreSubFragment football = scorePage("足球", PSimHomeScoreSubFragment.FOOTBALL);
        assertNotNull(football);
        assertTrue(football.isVisible());
        // Sub-tabs: all, then the seeded football events.
        View tabs = football.getView().findViewById(R.id.magic_indicator);
        assertNotNull(withText(tabs, "英超"));
        assertNotNull(withText(tabs, "西甲"));
        // The first child fragment is the "all" tab.
        PSimScoreFragment all = (PSimScoreFragment) football.getChildFragmentManager().getFragments().get(0);
        assertEquals(Arrays.asList("利物浦", "马德里竞技"), homeTeams(all));
        RecyclerView rv = all.getView().findViewById(R.id.rv_score);
        assertNotNull(withText(rv, "利物浦"));

        // Another day with seeded matches, in the month the calendar opens on.
        Calendar day = Calendar.getInstance();
        // The calendar opens on the current month, so the day must lie in it. Tomorrow is used if
        // it is still this month; otherwise yesterday (on 31 Jan: +1 gives 1 Feb, then -2 gives 30
        // Jan). The expected counts and teams differ between the two cases.
        int month = day.get(Calendar.MONTH);
        day.add(Calendar.DATE, 1);
        boolean tomorrow = day.get(Calendar.MONTH) == month;
        if (!tomorrow) day.add(Calendar.DATE, -2);
        View cell = dayCell(football, day.get(Calendar.DAY_OF_MONTH));
        assertNotNull(cell);
        assertEquals(tomorrow ? "1场" : "2场", ((TextView) cell.findViewById(R.id.tv_scheme)).getText().toString());
        cell.performClick();
        idle(2);
        assertEquals(tomorrow ? Arrays.asList("热刺") : Arrays.asList("阿森纳", "皇家马德里"), homeTeams(all));
    }

    @Test
    public void hotPageCalendarCountsWhatTheHotListShows() throws Exception {
        PSimHomeScoreSubFragment hot = scorePage("热门", PSimHomeScoreSubFragment.HOT);
        PSimScoreFragment all = (PSimScoreFragment) hot.getChildFragmentManager().getFragments().get(0);
        // Today's hot matches: the NBA and Premier League ones, not La Liga's.
        assertEquals(Arrays.asList("湖人", "利物浦"), homeTeams(all));
        View cell = dayCell(hot, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        assertEquals("2场", ((TextView) cell.findViewById(R.id.tv_scheme)).getText().toString());
    }

    /** The score tab's page of that title, reached from the start as a visitor. */
    private static PSimHomeScoreSubFragment scorePage(String title, int type) throws Exception {
        // Set before the splash is built, so the start flow uses the backend's address.
        SPUtils.getInstance().put("API_LINE_ORIGIN", backend.url());
        SPUtils.getInstance().put("psim_isFirst", false);
        Activity home = StartJobTest.reach(Robolectric.buildActivity(PSimSplashActivity.class).setup().get());
        home.findViewById(R.id.match_tab).performClick();
        idle(1);
        PSimScoreMainFragment main = PurchaseJobTest.find(((PSimHomeActivity) home).getSupportFragmentManager().getFragments(), PSimScoreMainFragment.class);
        click(withText(main.getView().findViewById(R.id.score_indicator), title));
        idle(3);
        // Null if no page of that type was created.
        for (Fragment f : main.getChildFragmentManager().getFragments()) {
            if (f instanceof PSimHomeScoreSubFragment && f.getArguments().getInt("type") == type) return (PSimHomeScoreSubFragment) f;
        }
        return null;
    }

    /** The cell of that day of the month in the page's calendar, opened. */
    private static View dayCell(PSimHomeScoreSubFragment page, int dayOfMonth) throws Exception {
        // This click opens the calendar; another click on ll_calendar, as the basketball test
        // does, closes it.
        page.getView().findViewById(R.id.ll_calendar).performClick();
        idle(2);
        RecyclerView calendar = page.getView().findViewById(R.id.rv_calendar);
        // Only cells already laid out are searched; null if the day is not among them.
        for (int i = 0; i < calendar.getChildCount(); i++) {
            if (String.valueOf(dayOfMonth).equals(((TextView) calendar.getChildAt(i).findViewById(R.id.tv_day)).getText().toString())) return calendar.getChildAt(i);
        }
        return null;
    }

    /**
     * Looked up again after each status change rather than kept, since the list checked is
     * whatever the tab holds at that moment.
     */
    private static PSimScoreFragment allTab(PSimHomeScoreSubFragment page) {
        return PurchaseJobTest.find(page.getChildFragmentManager().getFragments(), PSimScoreFragment.class);
    }

    @Test
    public void basketballStatusesReloadTheListAndTheCalendarCountsItsRows() throws Exception {
        PSimHomeScoreSubFragment basketball = scorePage("篮球", PSimHomeScoreSubFragment.BASKETBALL);
        assertTrue(homeTeams(allTab(basketball)).contains("湖人"));

        // Not started: today's postponed CBA match is left out, and the calendar counts the one row.
        ((RadioButton) basketball.getView().findViewById(R.id.btn_waiting)).setChecked(true);
        idle(2);
        assertEquals(Arrays.asList("湖人"), homeTeams(allTab(basketball)));
        View cell = dayCell(basketball, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        assertEquals("1场", ((TextView) cell.findViewById(R.id.tv_scheme)).getText().toString());
        basketball.getView().findViewById(R.id.ll_calendar).performClick();
        idle(1);

        // Finished: no basketball match has finished, so the reloaded list is empty and says so.
        ((RadioButton) basketball.getView().findViewById(R.id.btn_done)).setChecked(true);
        idle(2);
        PSimScoreFragment done = allTab(basketball);
        assertEquals(new ArrayList<String>(), homeTeams(done));
        assertEquals(View.VISIBLE, done.getView().findViewById(R.id.rl_null).getVisibility());

        // The calendar opened again counts nothing today, and the frame draws only that calendar:
        // the one opened under 未开始 (today 1场) does not show through it.
        cell = dayCell(basketball, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        View frame = basketball.getView().findViewById(R.id.fl_calendar);
        View newest = null;
        // The last calendar fragment in the manager's list is taken as the one opened last.
        for (Fragment f : basketball.getChildFragmentManager().getFragments()) {
            if (f instanceof PSimHomeCalendarFragment) newest = f.getView();
        }
        // The frame as drawn is compared with a white background carrying only the newest
        // calendar, placed at its offset. The two bitmaps are equal only if no earlier calendar
        // draws through.
        Bitmap drawn = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        frame.draw(new Canvas(drawn));
        Bitmap own = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(own);
        canvas.drawColor(Color.WHITE);
        canvas.translate(newest.getLeft(), newest.getTop());
        newest.draw(canvas);
        assertTrue(drawn.sameAs(own));
        // An empty day shows no count at all, not "0场".
        assertEquals("", ((TextView) cell.findViewById(R.id.tv_scheme)).getText().toString());
    }
}
