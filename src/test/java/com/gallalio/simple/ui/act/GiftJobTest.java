/*
 * Gives a registered user 150 coins, opens a live room and drives the full-screen player's gift
 * panel, then checks coins and bag counts on the backend. openGifts taps the large controller's
 * gift button and waits for the panel fragment, and pick climbs from a gift's text to the row
 * holding its radio button. Ten trophies are refused with coins unchanged; one trophy takes 150
 * down to 50, so it costs 100, and appears as "奖杯x1" in the chat. A trophy sent from the bag page
 * lowers the bag count and leaves the 50 coins untouched.
 */
package com.gallalio.simple.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.gallalio.simple.dialog.PSimGiftHorizontalFragment2;
import com.tx.player.PsimPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ka.ee.srr.R;

/**
 * Sending gifts: in a room the player's gift button opens the gift panel with the user's coins;
 * a gift bought with more coins than held is refused with the server's message, one within them
 * takes its price off the coins and shows as a gift line in the room's chat, and a bag gift
 * lowers its bag count instead.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftJobTest extends JobTest {
    private static PSimGiftHorizontalFragment2 openGifts(PSimPlayerActivity room) throws Exception {
        // Waits 900 ms before tapping, the same gap these tests leave between taps.
        Thread.sleep(900);
        PsimPlayerView player = room.findViewById(R.id.superVodPlayerView);
        // The gift button sits on the large controller, which is why the test switches to full
        // screen before the first call.
        player.psimVodControllerLarge.findViewById(R.id.rl_gift).performClick();
        return RoomChatJobTest.shown(room.getSupportFragmentManager(), PSimGiftHorizontalFragment2.class);
    }

    /** Taps the check box of the gift row whose name starts with name. */
    private static void pick(View panel, String name) throws Exception {
        View text = AccountJobTest.await(() -> RoomChatJobTest.containing(panel, name));
        assertNotNull("no gift " + name + " in the panel", text);
        View row = text;
        while (row.findViewById(R.id.radioButton) == null) row = (View) row.getParent();
        row.findViewById(R.id.radioButton).performClick();
    }

    @Test
    public void giftsAreBoughtWithCoinsOrTakenFromTheBagAndShowInTheChat() throws Exception {
        backend.accounts.register("gifter1", "pass1234");
        backend.accounts.creditGold("gifter1", 150);
        RoomChatJobTest.signInToHome("gifter1");
        PSimPlayerActivity room = RoomChatJobTest.openRoom(RoomChatJobTest.live("801", "61"));
        PsimPlayerView player = room.findViewById(R.id.superVodPlayerView);
        // Full screen brings up the large controller and its gift button.
        player.psimVodControllerSmall.findViewById(R.id.iv_fullscreen).performClick();

        PSimGiftHorizontalFragment2 panel = openGifts(room);
        assertNotNull("the gift panel did not open", panel);
        TextView coins = panel.getView().findViewById(R.id.coin);
        assertEquals("150", coins.getText().toString());
        // A width above zero shows the balance was laid out with space, not just given text.
        assertTrue("the coin balance has no room", coins.isShown() && coins.getWidth() > 0);
        pick(panel.getView(), "奖杯");
        panel.getView().findViewById(R.id.btn_choose).performClick();
        // The count choices appear in the newest PopupWindow the app shows.
        View counts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Polls a condition that never holds, so the wait's full time passes and the pop-up's
        // items can appear before one is tapped.
        AccountJobTest.await(() -> false);
        // A count of 10 at 100 coins each is 1000, well over the 150 held, so the server must
        // refuse.
        RoomChatJobTest.containing(counts, "10").performClick();
        panel.getView().findViewById(R.id.btn_send).performClick();
        assertNotNull("no refusal shown", AccountJobTest.await(() -> "金币不足".equals(ShadowToast.getTextOfLatestToast())));
        // The refused send leaves the backend balance at 150.
        assertEquals(150, backend.accounts.gold("gifter1"));

        panel = openGifts(room);
        pick(panel.getView(), "奖杯");
        panel.getView().findViewById(R.id.btn_send).performClick();
        // One trophy at 100 coins takes the balance from 150 to 50.
        assertNotNull("the gift was not taken", AccountJobTest.await(() -> backend.accounts.gold("gifter1") == 50));
        // Back leaves full screen, so the room's chat list, where the gift line appears, is
        // searched in the normal layout.
        room.onBackPressed();
        assertNotNull("the gift line is not in the chat", AccountJobTest.await(() -> RoomChatJobTest.chatRow(room, "送给了主播 奖杯x1")));

        player.psimVodControllerSmall.findViewById(R.id.iv_fullscreen).performClick();
        panel = openGifts(room);
        assertEquals("50", ((TextView) panel.getView().findViewById(R.id.coin)).getText().toString());
        ((ViewPager) panel.getView().findViewById(R.id.viewPager)).setCurrentItem(1);
        pick(panel.getView(), "奖杯x2");
        panel.getView().findViewById(R.id.btn_send).performClick();
        // A bag send lowers the backend's count for that gift from 2 to 1 without touching the
        // coins.
        assertNotNull("the bag gift was not taken", AccountJobTest.await(() -> backend.gifts.inBag("gifter1", 2) == 1));
        assertEquals(50, backend.accounts.gold("gifter1"));
    }
}
