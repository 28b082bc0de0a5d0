/*
 * Robolectric tests of red packets, from sending in a live room's chat to drawing shares by
 * several signed-in users, with gold balances checked on `backend`. `serverSays` briefly logs into
 * IM as the administrator to post a custom message to a room's group, then logs the previous user
 * back in. `drawInRoom` taps the room's floating packet, opens it and returns the result dialog,
 * and `grab` runs a whole second-user flow from home's packet list to the winners list. Order
 * matters: a packet must be sent (and, for the sender's own room, announced) before it can be
 * drawn. `backend.redPackets.secondsPassed` is advanced before the history is read so that the
 * undrawn rest shows as returned.
 */
package com.gallalio.simple.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gallalio.simple.base.PSimBaseDialog;
import com.gallalio.simple.dialog.PSimCommonDialog;
import com.gallalio.simple.dialog.PSimRedpacketDialog;
import com.gallalio.simple.dialog.PSimRedpacketListDialog;
import com.gallalio.simple.dialog.PSimRedpacketOpenDialog;
import com.gallalio.simple.dialog.PSimRedpacketRecordDialog;
import com.gallalio.simple.dialog.PSimRedpacketResultDialog;
import com.gallalio.simple.dialog.PSimRedpacketSendRecordDialog;
import com.gallalio.simple.ui.fragment.PSimChatFragment;
import com.gallalio.simple.ui.fragment.PSimRedPacDrawHistoryFragment;
import com.gallalio.simple.ui.fragment.PSimRedPacReturnHistoryFragment;
import com.gallalio.simple.ui.fragment.PSimRedPacSendHistoryFragment;
import com.gallalio.simple.util.PsimUserInstance;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ka.ee.srr.R;

/**
 * Red packets: a gift sender sends a coin packet from the room chat (refused when the coins are
 * short), draws a share in the room, and the history tabs list what was sent, drawn and returned
 * when the packet's time ran out. Another user sees a packet on home's floating icon, draws it in
 * the room once and sees the winners; when all shares are drawn the icon goes.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketJobTest extends JobTest {
    /** The app's server tells an IM group something, as it does when packets change. */
    static void serverSays(String group, String json) throws Exception {
        // The current user is saved so the same IM session can be restored after posting as
        // "administrator"; both logins use "sig-" plus the user name as the signature.
        String me = V2TIMManager.getInstance().getLoginUser();
        V2TIMManager.getInstance().login("administrator", "sig-administrator", null);
        // The JSON's bytes become a custom message sent to the group id with no single receiver
        // and priority 0.
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createCustomMessage(json.getBytes()), null, group, 0, false, null, null);
        V2TIMManager.getInstance().login(me, "sig-" + me, null);
        // The condition never holds, so this call only waits out `await`'s polling, giving the
        // group message time to arrive before the test goes on.
        AccountJobTest.await(() -> false);
    }

    /**
     * Measures at 1080 px wide and up to 1920 px tall and lays the list out on every poll, so rows
     * bound after a load still appear. It returns child `i` once at least `i + 1` children exist.
     */
    static View row(RecyclerView list, int i) throws Exception {
        return AccountJobTest.await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() > i ? list.getChildAt(i) : null;
        });
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Draws the room's packet through its floating packet and the open dialog; the result dialog. */
    static PSimRedpacketResultDialog drawInRoom(PSimPlayerActivity room) throws Exception {
        // The floating packet becomes visible only after the room learns of a packet.
        assertNotNull("the room shows no packet", AccountJobTest.await(() -> room.drawRedPacket.getVisibility() == View.VISIBLE));
        room.drawRedPacket.performClick();
        PSimRedpacketOpenDialog open = RoomChatJobTest.shown(room.getSupportFragmentManager(), PSimRedpacketOpenDialog.class);
        assertNotNull("the open dialog did not show", open);
        // Waits out a polling period between the open dialog appearing and tapping its open
        // button.
        AccountJobTest.await(() -> false);
        open.getRootdialogView().findViewById(R.id.iv_open).performClick();
        return RoomChatJobTest.shown(room.getSupportFragmentManager(), PSimRedpacketResultDialog.class);
    }

    /**
     * Only the activity's top-level fragments are searched; returns null if no chat fragment is
     * there.
     */
    private static PSimChatFragment chat(PSimPlayerActivity room) {
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof PSimChatFragment) return (PSimChatFragment) f;
        }
        return null;
    }

    private static PSimRedpacketDialog openSendDialog(PSimChatFragment chat) throws Exception {
        // Pauses before tapping the chat's packet button, which each test does repeatedly.
        Thread.sleep(900);
        chat.getView().findViewById(R.id.iv_redpacket).performClick();
        return RoomChatJobTest.shown(chat.getChildFragmentManager(), PSimRedpacketDialog.class);
    }

    @Test
    public void giftSenderSendsAPacketAndItsHistoryListsSentDrawnAndReturned() throws Exception {
        backend.accounts.register("packer1", "pass1234");
        // 150 gold, enough for the 100-gold packet but not the 500-gold one.
        backend.accounts.creditGold("packer1", 150);
        backend.accounts.makeGiftSender("packer1");
        RoomChatJobTest.signInToHome("packer1");
        PSimPlayerActivity room = RoomChatJobTest.openRoom(RoomChatJobTest.live("802", "62"));
        PSimChatFragment chat = chat(room);
        // The chat shows the packet button to this account, made a gift sender above.
        assertEquals(View.VISIBLE, chat.getView().findViewById(R.id.iv_redpacket).getVisibility());

        PSimRedpacketDialog send = openSendDialog(chat);
        assertNotNull("the red packet dialog did not open", send);
        send.getView().findViewById(R.id.tv_rule).performClick();
        assertEquals(View.VISIBLE, send.getView().findViewById(R.id.ll_content_rule).getVisibility());
        assertTrue(((com.tencent.smtt.sdk.WebView) send.getView().findViewById(R.id.wv_rule)).getUrl().contains("/mobile/package-rules"));
        send.getView().findViewById(R.id.tv_back).performClick();
        send.getView().findViewById(R.id.rbtn_coin).performClick();
        RecyclerView coins = send.getView().findViewById(R.id.rv_coin);
        // Row 1 of the coin choices totals 500 gold, more than the 150 held, so sending must be
        // refused.
        row(coins, 1).performClick();
        assertEquals("(500金币)", text(send.getView(), R.id.tv_total));
        send.getView().findViewById(R.id.lin_send).performClick();
        PSimCommonDialog short_ = RoomChatJobTest.shown(chat.getChildFragmentManager(), PSimCommonDialog.class);
        assertNotNull("no refusal for too few coins", short_);
        assertEquals("您的金币不足!\n请前往任务中心获取", text(short_.getRootdialogView(), R.id.tv_message));
        // The refusal leaves the gold untouched at 150.
        assertEquals(150, backend.accounts.gold("packer1"));
        short_.dismiss();

        send = openSendDialog(chat);
        send.getView().findViewById(R.id.rbtn_coin).performClick();
        // Row 0 is the 100-gold packet: 150 becomes 50 on sending.
        row(send.getView().findViewById(R.id.rv_coin), 0).performClick();
        send.getView().findViewById(R.id.lin_send).performClick();
        assertNotNull("the packet was not sent", AccountJobTest.await(() -> "红包发送成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(50, backend.accounts.gold("packer1"));

        // The room's group hears of the new packet so the floating packet appears; the group name
        // carries the same "62" passed to `live` when opening the room.
        serverSays("LIVEROOM_62", "{\"Action\":\"SendPackage\",\"Data\":{}}");
        PSimRedpacketResultDialog result = drawInRoom(room);
        assertNotNull("no draw result", result);
        String got = text(result.getRootdialogView(), R.id.tv_name);
        // All non-digits are stripped to get the amount, and the exact-text check then confirms
        // the label's format; the sender draws a share of their own packet, so their gold becomes
        // 50 plus the share.
        int drawn = Integer.parseInt(got.replaceAll("[^0-9]", ""));
        assertEquals("获得" + drawn + "金币", got);
        assertEquals(50 + drawn, backend.accounts.gold("packer1"));

        // 400 seconds pass on `backend`, so the packet's time runs out and its undrawn rest is
        // returned.
        backend.redPackets.secondsPassed = 400;
        send = openSendDialog(chat);
        send.getView().findViewById(R.id.tv_record).performClick();
        PSimRedPacSendHistoryFragment sentTab = RoomChatJobTest.shown(send.getChildFragmentManager(), PSimRedPacSendHistoryFragment.class);
        View sent = row(sentTab.getView().findViewById(R.id.rv), 0);
        assertNotNull("the sent packet is not listed", sent);
        assertEquals("-100", text(sent, R.id.tv_coin));
        PSimRedPacDrawHistoryFragment drewTab = RoomChatJobTest.shown(send.getChildFragmentManager(), PSimRedPacDrawHistoryFragment.class);
        View drew = row(drewTab.getView().findViewById(R.id.rv), 0);
        assertNotNull("the drawn share is not listed", drew);
        assertEquals("+" + drawn, text(drew, R.id.tv_coin));
        PSimRedPacReturnHistoryFragment backTab = RoomChatJobTest.shown(send.getChildFragmentManager(), PSimRedPacReturnHistoryFragment.class);
        View back = row(backTab.getView().findViewById(R.id.rv), 0);
        assertNotNull("the rest was not returned", back);
        assertEquals(String.valueOf(100 - drawn), text(back, R.id.tv_coin));
        // 50 + drawn + (100 − drawn) = 150: the whole packet comes back as the drawn share plus
        // the returned rest.
        assertEquals(150, backend.accounts.gold("packer1"));

        sent.performClick();
        PSimRedpacketSendRecordDialog winners = RoomChatJobTest.shown(sentTab.getChildFragmentManager(), PSimRedpacketSendRecordDialog.class);
        assertNotNull("the send record did not open", winners);
        RecyclerView list = winners.getRootdialogView().findViewById(R.id.rv_record);
        // The sent row's record lists the current user's id among the winners.
        assertNotNull("the winner is not listed", RoomChatJobTest.containing(row(list, 0), PsimUserInstance.getInstance().getUserinfo().getId()));
    }

    private static String post(String path, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(backend.url() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // Sends the form as a UTF-8 urlencoded POST and reads the whole response with the "\\A"
        // delimiter; `next()` throws `NoSuchElementException` on an empty body.
        return new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** A user signs in, finds the packet on home's floating icon and draws a share in its room. */
    private static int grab(String account, PSimPlayerActivity[] roomOut, Activity[] homeOut) throws Exception {
        backend.accounts.register(account, "pass1234");
        PSimHomeActivity home = (PSimHomeActivity) RoomChatJobTest.signInToHome(account);
        homeOut[0] = home;
        assertNotNull("home shows no red packet", AccountJobTest.await(() -> home.drawRedPacket != null && home.drawRedPacket.getVisibility() == View.VISIBLE));
        Thread.sleep(900);
        home.drawRedPacket.performClick();
        PSimRedpacketListDialog list = RoomChatJobTest.shown(home.getSupportFragmentManager(), PSimRedpacketListDialog.class);
        assertNotNull("the packet list did not open", list);
        View packet = row(list.getRootdialogView().findViewById(R.id.rv_redpacket_list), 0);
        // The list shows the sending user, `packer2`, by id.
        assertEquals("用户" + backend.accounts.id("packer2"), text(packet, R.id.tv_title));
        packet.performClick();
        // Tapping the packet must ask for its live's info; the test then opens that room itself,
        // matching the `liveid` 801 and `anchorid` 61 the packet was sent with.
        assertNotNull("the packet's live was not asked for", AccountJobTest.await(() -> backend.requested.contains("/api/Live/getLiveInfo")));
        PSimPlayerActivity room = RoomChatJobTest.openRoom(RoomChatJobTest.live("801", "61"));
        roomOut[0] = room;
        PSimRedpacketResultDialog result = drawInRoom(room);
        assertNotNull("no draw result", result);
        String got = text(result.getRootdialogView(), R.id.tv_name);
        int drawn = Integer.parseInt(got.replaceAll("[^0-9]", ""));
        // The new account's gold must equal exactly the share it drew.
        assertEquals(drawn, backend.accounts.gold(account));
        result.getRootdialogView().findViewById(R.id.tv_check).performClick();
        PSimRedpacketRecordDialog winners = RoomChatJobTest.shown(room.getSupportFragmentManager(), PSimRedpacketRecordDialog.class);
        assertNotNull("the winners did not open", winners);
        assertNotNull("the user is not among the winners", AccountJobTest.await(() -> RoomChatJobTest.containing(winners.getRootdialogView(), PsimUserInstance.getInstance().getUserinfo().getId())));
        // After its draw the user is no longer offered the packet in the room.
        assertNotNull("the drawn packet is still offered", AccountJobTest.await(() -> room.drawRedPacket.getVisibility() == View.GONE));
        return drawn;
    }

    @Test
    public void usersGrabAPacketOnceEachUntilItIsFinished() throws Exception {
        backend.accounts.register("packer2", "pass1234");
        backend.accounts.creditGold("packer2", 100);
        String login = post("/api/user/login", "account=packer2&pwd=pass1234");
        // Pulls the token's value out of the login JSON with a regex that keeps only the capture
        // group.
        String token = login.replaceAll(".*\"token\":\"([^\"]+)\".*", "$1");
        // Sent through the API with `only_room=0` and `only_attent=0`, which lets users outside
        // room 61 find it from home.
        String sent = post("/api/luckymoney/sendPackage", "token=" + token + "&lm_id=1&anchorid=61&liveid=801&only_room=0&only_attent=0");
        assertTrue(sent, sent.contains("\"status\":0"));

        PSimPlayerActivity[] room = new PSimPlayerActivity[1];
        Activity[] home = new Activity[1];
        int first = grab("grabber1", room, home);
        room[0].finish();
        int second = grab("grabber2", room, home);
        // The two users' shares must add up to the whole 100-gold packet, so neither user drew
        // twice and nothing was left over.
        assertEquals("the two shares are not the whole packet", 100, first + second);

        room[0].finish();
        PSimHomeActivity lastHome = (PSimHomeActivity) home[0];
        Thread.sleep(900);
        lastHome.drawRedPacket.performClick();
        // Once every share is drawn, tapping home's icon must end with `drawRedPacket` cleared to
        // null.
        assertNotNull("the finished packet's icon stays", AccountJobTest.await(() -> lastHome.drawRedPacket == null));
    }
}
