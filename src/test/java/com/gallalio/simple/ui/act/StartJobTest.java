package com.gallalio.simple.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.gallalio.simple.ui.fragment.BaoliaoFragment;
import com.gallalio.simple.ui.fragment.HomeFragment;
import com.gallalio.simple.ui.fragment.PSimMyFragment;
import com.gallalio.simple.ui.fragment.PSimScoreMainFragment;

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
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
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
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(picture));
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
        assertEquals(backend.url(), SPUtils.getInstance().getString("CUR_API_LINE"));
        int[] tabs = {R.id.home_tab, R.id.match_tab, R.id.live_tab, R.id.my_tab};
        Class<?>[] screens = {HomeFragment.class, PSimScoreMainFragment.class, BaoliaoFragment.class, PSimMyFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(View.VISIBLE, home.findViewById(tabs[i]).getVisibility());
            home.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Fragment shown = null;
            for (Fragment f : ((PSimHomeActivity) home).getSupportFragmentManager().getFragments()) {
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
        Activity splash = Robolectric.buildActivity(PSimSplashActivity.class).setup().get();
        Dialog privacy = null;
        for (int i = 0; i < 200 && privacy == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown.isShowing() && shown.findViewById(R.id.btn_agree) != null) privacy = shown;
            }
            Thread.sleep(20);
        }
        assertNotNull("no privacy dialog on the first start", privacy);
        assertNull(shadowOf(splash).getNextStartedActivity());
        privacy.findViewById(R.id.btn_agree).performClick();
        assertTrue(!SPUtils.getInstance().getBoolean("psim_isFirst", true));
        reach(splash);
    }

    private static void assertNull(Object o) {
        org.junit.Assert.assertNull(o);
    }
}
