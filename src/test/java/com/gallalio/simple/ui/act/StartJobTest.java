package com.gallalio.simple.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.gallalio.simple.base.PsimApp;
import com.gallalio.simple.net.PSimAPIService;
import com.gallalio.simple.ui.fragment.BaoliaoFragment;
import com.gallalio.simple.ui.fragment.HomeFragment;
import com.gallalio.simple.ui.fragment.PSimMyFragment;
import com.gallalio.simple.ui.fragment.PSimScoreMainFragment;
import com.gallalio.simple.util.PsimMatchUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import ka.ee.srr.R;

/**
 * The start job: the launcher runs the line list, maintenance, config and privacy flow against the
 * backend stand-in and reaches the home screen. Run alone (README) it prints the screen it reached and
 * saves a picture of it in target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartJobTest extends JobTest {
    /** Runs the main looper, moving the clock on, until an activity of the given class is started. */
    static Intent waitForStart(Activity from, Class<?> target) throws InterruptedException {
        // The loop is bounded by 20 s of wall time. Each pass moves the looper clock on 100 ms. It
        // returns null on timeout.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The application's queue is checked first, then the activity's. Reading pops each
            // intent, so starts of other classes are dropped.
            if (next == null) next = shadowOf(from).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(target.getName())) return next;
            Thread.sleep(20);
        }
        return null;
    }

    static Activity reach(Activity splash) throws Exception {
        Intent home = waitForStart(splash, PSimHomeActivity.class);
        assertNotNull("the splash never opened the home screen", home);
        Activity reached = Robolectric.buildActivity(PSimHomeActivity.class, home).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("Reached screen: " + reached.getClass().getSimpleName());
        View root = reached.getWindow().getDecorView();
        // The decor view must already have a non-zero size. createBitmap throws on a width or
        // height of 0.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(picture));
        // The target directory must exist, or opening the file throws.
        try (FileOutputStream out = new FileOutputStream(new File("target", "start-screen.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return reached;
    }

    @Test
    public void visitorReachesHomeWithItsTabsAfterTheCountdown() throws Exception {
        SPUtils.getInstance().put("API_LINE_ORIGIN", backend.url());
        SPUtils.getInstance().put("psim_isFirst", false);
        Activity splash = Robolectric.buildActivity(PSimSplashActivity.class).setup().get();
        Activity home = reach(splash);
        // The line chosen from the line list must be the backend's.
        assertEquals(backend.url(), SPUtils.getInstance().getString("CUR_API_LINE"));
        int[] tabs = {R.id.home_tab, R.id.match_tab, R.id.live_tab, R.id.my_tab};
        Class<?>[] screens = {HomeFragment.class, PSimScoreMainFragment.class, BaoliaoFragment.class, PSimMyFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(View.VISIBLE, home.findViewById(tabs[i]).getVisibility());
            home.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Fragment shown = null;
            for (Fragment f : ((PSimHomeActivity) home).getSupportFragmentManager().getFragments()) {
                // The last visible fragment wins.
                if (f.isVisible()) shown = f;
            }
            assertNotNull(shown);
            assertEquals(screens[i], shown.getClass());
            assertNotNull(shown.getView());
        }
    }

    @Test
    public void firstStartAsksForPrivacyConsentBeforeGoingOn() throws Exception {
        SPUtils.getInstance().put("API_LINE_ORIGIN", backend.url());
        // An empty oaid marks that the device id is unread. The test checks it stays empty until
        // consent.
        PsimApp.oaid = "";
        Activity splash = Robolectric.buildActivity(PSimSplashActivity.class).setup().get();
        Dialog privacy = null;
        // At most 200 passes × 100 ms = 20 s of looper time.
        for (int i = 0; i < 200 && privacy == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown.isShowing() && shown.findViewById(R.id.btn_agree) != null) privacy = shown;
            }
            Thread.sleep(20);
        }
        assertNotNull("no privacy dialog on the first start", privacy);
        // Nothing may start before consent is given.
        assertNull(shadowOf(splash).getNextStartedActivity());
        privacy.findViewById(R.id.tv_policy_strategy).performClick();
        assertPrivacyPage(shadowOf(splash).getNextStartedActivity(), PSimAPIService.Privacy_2);
        privacy.findViewById(R.id.tv_user_agreement).performClick();
        assertPrivacyPage(shadowOf(splash).getNextStartedActivity(), PSimAPIService.Privacy_1);
        // The checks so far must not have read the device id.
        assertEquals("the device id was read before consent", "", PsimApp.oaid);
        privacy.findViewById(R.id.btn_agree).performClick();
        // Agreeing stores psim_isFirst false, which the other tests set up front.
        assertTrue(!SPUtils.getInstance().getBoolean("psim_isFirst", true));
        reach(splash);
        assertFalse("the SDKs were not started on consent", PsimApp.oaid.isEmpty());
    }

    /** The page is the in-app web page (the splash's or the login screen's) of the given privacy text, at the stand-in. */
    static void assertPrivacyPage(Intent page, String address) {
        String screen = page.getComponent().getClassName();
        assertTrue(screen, screen.equals(PSimWebViewActivity.class.getName()) || screen.equals(PSimWebShopActivity.class.getName()));
        // The privacy address must lie under the backend's /mobile/privacy/.
        assertTrue(address, address.startsWith(backend.url() + "/mobile/privacy/"));
        // jump_url holds the address as passed through getSkinH5Url, not the raw address.
        assertEquals(PsimMatchUtils.getSkinH5Url(address), page.getStringExtra("jump_url"));
    }

    @Test
    public void cancellingConsentEndsTheApp() throws Exception {
        SPUtils.getInstance().put("API_LINE_ORIGIN", backend.url());
        PsimApp.oaid = "";
        Activity splash = Robolectric.buildActivity(PSimSplashActivity.class).setup().get();
        Dialog privacy = null;
        for (int i = 0; i < 200 && privacy == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown.isShowing() && shown.findViewById(R.id.btn_cancel) != null) privacy = shown;
            }
            Thread.sleep(20);
        }
        assertNotNull("no privacy dialog on the first start", privacy);
        SecurityManager before = System.getSecurityManager();
        String[] exit = {null};
        // An empty checkPermission allows everything else, including putting the old manager back.
        // checkExit records the status and throws, so System.exit does not end the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = "exit " + status;
                throw new SecurityException(exit[0]);
            }
        });
        try {
            privacy.findViewById(R.id.btn_cancel).performClick();
        } catch (SecurityException expected) {
            // the app asked the process to end
        } finally {
            // The previous manager is put back whether or not the exit happened.
            System.setSecurityManager(before);
        }
        // Cancelling asks for exit with status 0.
        assertEquals("exit 0", exit[0]);
        assertTrue(splash.isFinishing());
        assertNull(waitForStart(splash, PSimHomeActivity.class));
        // After cancelling, the device id stays unread and the first-start flag stays unset.
        assertEquals("", PsimApp.oaid);
        assertTrue(SPUtils.getInstance().getBoolean("psim_isFirst", true));
    }

    @Test
    public void loginScreenLinksOpenThePrivacyPages() {
        Activity login = Robolectric.buildActivity(PSimPhoneLoginActivity.class).setup().get();
        CheckBox terms = login.findViewById(R.id.user_strategy_cb);
        ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.getText().length(), ClickableSpan.class);
        // The first link opens Privacy_1 and the second opens Privacy_2.
        assertEquals(2, links.length);
        links[0].onClick(terms);
        assertPrivacyPage(shadowOf(login).getNextStartedActivity(), PSimAPIService.Privacy_1);
        links[1].onClick(terms);
        assertPrivacyPage(shadowOf(login).getNextStartedActivity(), PSimAPIService.Privacy_2);
    }

    private static void assertNull(Object o) {
        org.junit.Assert.assertNull(o);
    }
}
