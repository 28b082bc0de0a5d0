/*
 * Checks casting from a live room to a renderer on the same machine, from the cast button through
 * device discovery to playback control, and that leaving home stops the cast services. Robolectric
 * only records service starts, so the test runs the recorded DLNA and media services itself before
 * the device list can fill. After a device is picked, a new PsimMultiPointController drives the
 * device kept in PsimDLNAContainer, and each change is read back from it.
 */
package com.gallalio.simple.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.gallalio.simple.cast.PsimBrowserScreenActivity;
import com.gallalio.simple.cast.PsimMediaService;
import com.gallalio.simple.cast.engine.PsimDLNAContainer;
import com.gallalio.simple.cast.engine.PsimMultiPointController;
import com.gallalio.simple.cast.inter.PsimIController;
import com.gallalio.simple.cast.service.PsimDLNAService;
import com.tx.player.PsimPlayerView;

import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.LocalRenderer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.Set;

import ka.ee.srr.R;

/**
 * Cast to TV: the room's cast button opens the device screen, whose discovery service finds the
 * renderer on this machine; picking it sends the live's address and play to it; pause, seek and
 * volume change it; leaving home stops the cast services.
 */
@RunWith(RobolectricTestRunner.class)
public class CastJobTest extends JobTest {
    @Test
    public void roomCastsItsLiveToTheRendererPickedFromTheDeviceList() throws Exception {
        SPUtils.getInstance().put("API_LINE_ORIGIN", backend.url());
        SPUtils.getInstance().put("psim_isFirst", false);
        AnchorFollowJobTest.login("caster1");
        // The home controller is kept so that home can be destroyed at the end.
        Intent toHome = StartJobTest.waitForStart(Robolectric.buildActivity(PSimSplashActivity.class).setup().get(), PSimHomeActivity.class);
        ActivityController<PSimHomeActivity> home = Robolectric.buildActivity(PSimHomeActivity.class, toHome).setup();
        Application app = RuntimeEnvironment.getApplication();

        Activity room = AnchorFollowJobTest.roomOf("801", "61");
        PsimPlayerView player = room.findViewById(R.id.superVodPlayerView);
        // The cast button sits on the player's small controller.
        View cast = player.psimVodControllerSmall.findViewById(R.id.iv_small_cast);
        assertTrue("the cast button is hidden", cast.isShown());
        Thread.sleep(900);
        cast.performClick();
        Intent toDevices = AccountJobTest.started(PsimBrowserScreenActivity.class);
        assertNotNull("the cast button did not open the device list", toDevices);
        String address = backend.url() + "/live/801.flv";
        // The device screen gets the room's pull address, the same one the renderer must end up
        // playing.
        assertEquals(address, toDevices.getStringExtra("url"));
        Activity devices = Robolectric.buildActivity(PsimBrowserScreenActivity.class, toDevices).setup().get();
        Set<String> started = new HashSet<>();
        // Drains every service start recorded so far and runs the two cast services with start id
        // 1, since nothing else runs them; their class names are kept for the check below.
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            started.add(service.getComponent().getClassName());
            if (service.getComponent().getClassName().equals(PsimDLNAService.class.getName())) {
                Robolectric.buildService(PsimDLNAService.class, service).create().startCommand(0, 1);
            } else if (service.getComponent().getClassName().equals(PsimMediaService.class.getName())) {
                Robolectric.buildService(PsimMediaService.class, service).create().startCommand(0, 1);
            }
        }
        assertTrue(started.contains(PsimMediaService.class.getName()));

        RecyclerView list = devices.findViewById(R.id.deviceListView);
        assertNotNull("the search found no renderer", AccountJobTest.await(() -> list.getChildCount() == 1));
        assertEquals("客厅电视", ((TextView) list.getChildAt(0).findViewById(R.id.listview_item_line_one)).getText().toString());
        list.getChildAt(0).performClick();
        LocalRenderer tv = LocalRenderer.get();
        // Playback starts asynchronously, so the renderer's transport state is polled; after that
        // it must hold the room's address, and the device screen must be closing.
        assertNotNull("the renderer was not told to play", AccountJobTest.await(() -> "PLAYING".equals(tv.transportState)));
        assertEquals(address, tv.uri);
        assertTrue(AccountJobTest.await(devices::isFinishing));

        Device picked = PsimDLNAContainer.getInstance().getSelectedDevice();
        PsimIController controller = new PsimMultiPointController();
        // Each control call must return true, and its effect is read back: pause gives
        // PAUSED_PLAYBACK, a seek to 00:01:30 is reported as the position, and volume 60 reads
        // back as 60.
        assertTrue(controller.pause(picked));
        assertEquals("PAUSED_PLAYBACK", controller.getTransportState(picked));
        assertTrue(controller.seek(picked, "00:01:30"));
        assertEquals("00:01:30", controller.getPositionInfo(picked));
        assertTrue(controller.setVoice(picked, 60));
        assertEquals(60, controller.getVoice(picked));

        // Destroying home must stop both cast services, found among the recorded stops.
        home.pause().stop().destroy();
        Set<String> stopped = new HashSet<>();
        for (Intent service; (service = shadowOf(app).getNextStoppedService()) != null; ) {
            stopped.add(service.getComponent().getClassName());
        }
        assertTrue("leaving home did not stop the cast services",
                stopped.contains(PsimDLNAService.class.getName()) && stopped.contains(PsimMediaService.class.getName()));
    }
}
