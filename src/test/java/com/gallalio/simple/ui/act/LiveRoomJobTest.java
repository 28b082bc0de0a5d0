package com.gallalio.simple.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.gallalio.common.model.PSimHotLive;
import com.tx.player.PsimPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import ka.ee.srr.R;

/**
 * The live room job: a live card opens the room with its live; the room plays the live's pull URL
 * through the player view and the player stand-in, the small controller pauses it, and its full
 * screen button switches to the large controller.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomJobTest extends JobTest {
    @Test
    public void liveCardOpensRoomThatPlaysPausesAndGoesFullScreen() {
        SPUtils.getInstance().put("CUR_API_LINE", backend.url());
        PSimHotLive live = new PSimHotLive();
        live.setLiveid("1");
        live.setAnchorid("1");
        live.setTitle("Evening match");
        live.setPull_url(backend.url() + "/live/1.flv");
        Intent card = new Intent(RuntimeEnvironment.getApplication(), PSimPlayerActivity.class).putExtra("studio_info", live);
        PSimPlayerActivity room = Robolectric.buildActivity(PSimPlayerActivity.class, card).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        PsimPlayerView player = room.findViewById(R.id.superVodPlayerView);
        assertTrue("the live does not play", player.getVodController().isPlaying());
        assertEquals(1, player.getmCurrentPlayState());
        assertFalse("still loading", player.psimVodControllerSmall.findViewById(R.id.pb_live).isShown());

        player.psimVodControllerSmall.findViewById(R.id.iv_pause).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse("the pause control did not pause", player.getVodController().isPlaying());

        player.psimVodControllerSmall.findViewById(R.id.iv_fullscreen).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, player.getPsimPlayMode());
        assertEquals(player, player.psimVodControllerLarge.getParent());
        assertEquals(null, player.psimVodControllerSmall.getParent());
        assertFalse("the room tabs stay shown", room.findViewById(R.id.magic_indicator).isShown());
    }
}
