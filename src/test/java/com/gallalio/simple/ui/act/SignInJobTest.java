/*
 * Exercises the daily sign-in and the make-up of a missed day, partly through the My page's
 * dialogs and partly by posting forms straight to the backend's task API. openSignDialog taps the
 * My page's sign-in tile and polls for the dialog to show, todayStatus reads today's tile, and
 * post sends a form and returns the raw reply, which the tests search for JSON fragments. The
 * second test shifts the backend's day with signs.daysPassed and resets it in a finally block,
 * because backend is static and shared with later tests.
 */
package com.gallalio.simple.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.gallalio.simple.dialog.PSimCoinShortDialog;
import com.gallalio.simple.dialog.PSimSignFixDialog;
import com.gallalio.simple.dialog.PSimTaskSuccessDialog;
import com.gallalio.simple.dialog.PsimSignDialog;
import com.gallalio.simple.ui.fragment.PSimMyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import ka.ee.srr.R;

/**
 * Daily sign-in: a logged-in user opens the sign-in dialog from the My page, today's tile offers
 * signing in, the dialog's button signs in, and reopened the tile shows signed; the stand-in keeps
 * the sign-in and refuses a second one the same day. A missed day is made up for coins, refused
 * while the coins are too few.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignInJobTest extends JobTest {
    private static PsimSignDialog openSignDialog(PSimMyFragment my) throws Exception {
        // The same 900 ms pause used before other taps in these tests. The dialog is a fragment in
        // the My fragment's child manager and is picked up only once it is showing.
        Thread.sleep(900);
        my.getView().findViewById(R.id.lin_sign).performClick();
        return AccountJobTest.await(() -> {
            for (Fragment f : my.getChildFragmentManager().getFragments()) {
                if (f instanceof PsimSignDialog && ((PsimSignDialog) f).isShowing()) return (PsimSignDialog) f;
            }
            return null;
        });
    }

    private static String todayStatus(PsimSignDialog dialog) throws Exception {
        // The first row of rv_date is today's tile. await polls until at least one row is laid out
        // and then returns that row's tv_status text.
        RecyclerView days = dialog.getDialog().findViewById(R.id.rv_date);
        return AccountJobTest.await(() -> days.getChildCount() < 1 ? null
                : ((TextView) days.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());
    }

    /**
     * Posts the form as the request body to the backend path and returns the whole reply as text.
     * The form is sent as given, so each value must already be URL-encoded.
     */
    private static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // The \A delimiter makes the scanner's one token the entire body; an empty body would make
        // next() throw NoSuchElementException.
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    public void userSignsInOnceADay() throws Exception {
        SPUtils.getInstance().put("API_LINE_ORIGIN", backend.url());
        SPUtils.getInstance().put("CUR_API_LINE", backend.url());
        SPUtils.getInstance().put("psim_isFirst", false);
        backend.accounts.register("signer1", "pass1234");
        Activity login = AccountJobTest.loginScreen();
        ((EditText) login.findViewById(R.id.phone_number_et)).setText("signer1");
        ((EditText) login.findViewById(R.id.pwd_et)).setText("pass1234");
        AccountJobTest.tap(login, R.id.login_button);
        assertNotNull("login did not open home", AccountJobTest.started(PSimHomeActivity.class));
        // The token stored at login lets the test query and post to the task API as this user.
        String token = AccountJobTest.storedUser().getToken();

        Activity home = StartJobTest.reach(Robolectric.buildActivity(PSimSplashActivity.class).setup().get());
        home.findViewById(R.id.my_tab).performClick();
        PSimMyFragment my = AccountJobTest.await(() -> {
            for (Fragment f : ((PSimHomeActivity) home).getSupportFragmentManager().getFragments()) {
                if (f instanceof PSimMyFragment && f.getView() != null) return (PSimMyFragment) f;
            }
            return null;
        });
        assertNotNull(my);

        PsimSignDialog dialog = openSignDialog(my);
        assertNotNull("the sign-in dialog did not open", dialog);
        // Before signing in, today's tile reads 可签到 and the button is enabled; signing in must
        // close the dialog.
        assertEquals("可签到", todayStatus(dialog));
        Button sign = dialog.getDialog().findViewById(R.id.btn_sign);
        assertTrue(sign.isEnabled());
        sign.performClick();
        assertNotNull("the dialog stayed open after signing in", AccountJobTest.await(() -> !dialog.isShowing()));

        String info = post("/api/task/getTaskInfo", "token=" + token);
        // The backend records the sign-in: checkin is 1, the nth-day status is apply, and the
        // balance is 50 coins.
        assertTrue(info, info.contains("\"checkin\":1") && info.contains("\"checkin_nth_status\":\"apply\"") && info.contains("\"gold\":50"));

        PsimSignDialog again = openSignDialog(my);
        assertNotNull("the sign-in dialog did not reopen", again);
        // The reopened dialog fetches the state again: today's tile reads 已签到, and the button is
        // disabled with a done label.
        assertEquals("已签到", todayStatus(again));
        Button signAgain = again.getDialog().findViewById(R.id.btn_sign);
        assertFalse(signAgain.isEnabled());
        assertEquals("您今天已签到", signAgain.getText().toString());

        // A second check-in is posted straight to the API, going round the disabled button. It
        // must not come back with status 0, and the balance stays at 50.
        String second = post("/api/task/checkin", "recheckin=0&token=" + token);
        assertFalse("a second sign-in the same day was taken: " + second, second.contains("\"status\":0"));
        assertTrue(post("/api/task/getTaskInfo", "token=" + token).contains("\"gold\":50"));
    }

    @Test
    public void aMissedDayIsMadeUpForCoinsOnlyWhenThereAreEnough() throws Exception {
        backend.accounts.register("signer2", "pass1234");
        Activity home = LiveRoomJobTest.homeAs("signer2");
        String token = AccountJobTest.storedUser().getToken();
        // The account signs in once through the API, which leaves it 50 coins, before the day is
        // moved.
        post("/api/task/checkin", "recheckin=0&token=" + token);
        // Two days on: yesterday was missed, and 50 coins are too few for the make-up's 100.
        backend.signs.daysPassed = 2;
        // The finally block puts daysPassed back to 0 even when an assertion fails, so later tests
        // see the real day.
        try {
            home.findViewById(R.id.my_tab).performClick();
            PSimMyFragment my = AccountJobTest.await(() -> (PSimMyFragment) PurchaseJobTest.find(((PSimHomeActivity) home).getSupportFragmentManager().getFragments(), PSimMyFragment.class));
            // The missed day's tile reads 可补签. Confirming the make-up with too few coins opens the
            // coin-short dialog and leaves the balance at 50.
            assertEquals("可补签", makeUp(my));
            PSimCoinShortDialog shortOf = AccountJobTest.await(() -> PurchaseJobTest.find(my.getChildFragmentManager().getFragments(), PSimCoinShortDialog.class));
            assertNotNull("too few coins were not refused", shortOf);
            assertTrue(post("/api/task/getTaskInfo", "token=" + token).contains("\"gold\":50"));

            // After 100 coins are credited, the same make-up goes through and the success dialog
            // appears. The reply then shows 110 coins, a run of 2 days, and today still not signed
            // in.
            backend.accounts.creditGold("signer2", 100);
            assertEquals("可补签", makeUp(my));
            assertNotNull("the make-up was not paid", AccountJobTest.await(() -> PurchaseJobTest.find(my.getChildFragmentManager().getFragments(), PSimTaskSuccessDialog.class)));
            String info = post("/api/task/getTaskInfo", "token=" + token);
            assertTrue(info, info.contains("\"gold\":110") && info.contains("\"checkin_continuous_accumulation\":2") && info.contains("\"checkin\":0"));
        } finally {
            backend.signs.daysPassed = 0;
        }
    }

    /** Opens the sign-in dialog, taps the missed day's tile and confirms the make-up; answers the tile's status. */
    private static String makeUp(PSimMyFragment my) throws Exception {
        // The status is read before the tile is tapped, so it reflects the tile as first drawn.
        // The make-up dialog is confirmed whether or not the coins suffice, and the caller's
        // checks decide the outcome.
        PsimSignDialog dialog = openSignDialog(my);
        RecyclerView days = dialog.getDialog().findViewById(R.id.rv_date);
        // The second row of rv_date is the missed day; await polls until two rows are laid out and
        // then takes that one.
        View missed = AccountJobTest.await(() -> days.getChildCount() < 2 ? null : days.getChildAt(1));
        String status = ((TextView) missed.findViewById(R.id.tv_status)).getText().toString();
        missed.findViewById(R.id.lin_item).performClick();
        PSimSignFixDialog fix = AccountJobTest.await(() -> PurchaseJobTest.find(my.getChildFragmentManager().getFragments(), PSimSignFixDialog.class));
        assertNotNull("the make-up was not offered", fix);
        fix.getDialog().findViewById(R.id.tv_confirm).performClick();
        return status;
    }
}
