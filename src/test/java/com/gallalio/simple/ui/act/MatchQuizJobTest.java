/*
 * Checks the quiz tab of a match page, with bets paid in gold coins. bet() taps the home-side
 * option of a quiz row, waits for the submit dialog among the quiz fragment's child fragments,
 * enters a coin amount and confirms. The test credits 1000 coins, bets 600 to leave 400, checks a
 * closed quiz's row, then tries another 600 bet that exceeds the 400 left.
 */
package com.gallalio.simple.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.gallalio.simple.dialog.PSimCoinShortDialog;
import com.gallalio.simple.dialog.PSimQuizActivityRuleDialog;
import com.gallalio.simple.dialog.PSimQuizSubmitDialog;
import com.gallalio.simple.ui.fragment.PSimQuizFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import ka.ee.srr.R;

/**
 * The match quiz tab: this match's quiz and the others, the rules, a bet that takes coins and shows
 * after the reload, a bet over what the user holds (coin-short notice) and a closed quiz.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MatchQuizJobTest extends JobTest {
    private static PSimQuizSubmitDialog bet(PSimQuizFragment quiz, View row, String coins) throws InterruptedException {
        // 900 ms of real time passes before the tap on rb_home.
        Thread.sleep(900);
        row.findViewById(R.id.rb_home).performClick();
        // The dialog is a child fragment of the quiz fragment, so it is searched in the child
        // fragment manager rather than the activity's.
        PSimQuizSubmitDialog dialog = AccountJobTest.await(() -> ScoreSearchJobTest.find(quiz.getChildFragmentManager().getFragments(), PSimQuizSubmitDialog.class));
        assertNotNull("no bet dialog", dialog);
        ((EditText) dialog.getView().findViewById(R.id.et_price)).setText(coins);
        // Returns right after the confirm without waiting; callers await the toast or the next
        // dialog themselves.
        dialog.getView().findViewById(R.id.tv_finish).performClick();
        return dialog;
    }

    @Test
    public void betTakesCoinsAndShowsAfterTheReload() throws Exception {
        Activity home = ScoreSearchJobTest.signedInHome("quizfan1");
        backend.accounts.creditGold("quizfan1", 1000);
        PSimMatchInfoActivity page = MatchPageJobTest.matchPage(home, "快船");
        PSimQuizFragment quiz = (PSimQuizFragment) MatchPageJobTest.openTab(page, "猜球");
        assertNotNull("the quiz tab did not open", quiz);
        RecyclerView mine = quiz.getView().findViewById(R.id.rv_home), others = quiz.getView().findViewById(R.id.rv_other);
        View row = AccountJobTest.await(() -> ScoreSearchJobTest.rowWith(mine, "快船胜"));
        assertNotNull("this match's quiz is not listed", row);
        // This match's list holds one row, its own quiz, while the other list must reach two.
        assertEquals(1, mine.getAdapter().getItemCount());
        assertNotNull(AccountJobTest.await(() -> others.getAdapter().getItemCount() == 2));

        row.findViewById(R.id.iv_activty_rule).performClick();
        assertNotNull("no rules", AccountJobTest.await(() -> ScoreSearchJobTest.find(quiz.getChildFragmentManager().getFragments(), PSimQuizActivityRuleDialog.class)));

        bet(quiz, row, "600");
        assertNotNull(AccountJobTest.await(() -> "竞猜成功".equals(ShadowToast.getTextOfLatestToast())));
        // 1000 coins less the 600 bet leaves 400 on the backend.
        assertEquals(400, backend.accounts.gold("quizfan1"));
        // The row is looked up again after the reload; its home option disabled shows the bet was
        // recorded.
        assertNotNull("the bet is not shown after the reload", AccountJobTest.await(() -> {
            View again = ScoreSearchJobTest.rowWith(mine, "快船胜");
            return again != null && !again.findViewById(R.id.rb_home).isEnabled();
        }));

        View closed = ScoreSearchJobTest.rowWith(others, "掘金胜");
        assertNotNull(closed);
        assertFalse("a closed quiz takes bets", closed.findViewById(R.id.rb_home).isEnabled());
        // A closed quiz's home option is disabled and its rl_score part is shown.
        assertEquals(View.VISIBLE, closed.findViewById(R.id.rl_score).getVisibility());

        View other = ScoreSearchJobTest.rowWith(others, "雄鹿胜");
        assertTrue(other.findViewById(R.id.rb_home).isEnabled());
        bet(quiz, other, "600");
        // A 600 bet against the 400 left must open the coin-short dialog, and the balance stays at
        // 400.
        assertNotNull("more than the user holds did not show the coin-short notice",
                AccountJobTest.await(() -> ScoreSearchJobTest.find(quiz.getChildFragmentManager().getFragments(), PSimCoinShortDialog.class)));
        assertEquals(400, backend.accounts.gold("quizfan1"));
    }
}
