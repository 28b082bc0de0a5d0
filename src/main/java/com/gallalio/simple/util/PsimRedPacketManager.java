/*
 * Keeps one current red-packet message for the app and clears it once its lifetime runs out.
 * setRedPacketMsg stores the message and schedules a Handler message for the remaining
 * milliseconds, and when that message fires the field is set to null. isExpire and getLeftms place
 * the end at create_time_stamp plus duration_seconds, in seconds. The packet also counts as
 * expired unless PsimUserInstance reports a logged-in visitor and anchor live shown.
 */
package com.gallalio.simple.util;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.gallalio.simple.model.entity.PSimRedPacketMsg;

import org.jetbrains.annotations.NotNull;

public class PsimRedPacketManager {
    /**
     * The no-argument Handler binds to the Looper of the thread that first calls getInstance, so
     * that must be a Looper thread such as the main one. Any message reaching it clears the
     * packet.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull @NotNull Message msg) {
            super.handleMessage(msg);
            pSimRedPacketMsg = null;
        }
    };
    private static PsimRedPacketManager instance;
    private PSimRedPacketMsg pSimRedPacketMsg;

    public static PsimRedPacketManager getInstance() {
        if (instance == null) {
            instance = new PsimRedPacketManager();
        }
        return instance;
    }

    public long getLeftms() {
        if (isExpire()) {
            return 0;
        }
        // Seconds are converted to milliseconds: a packet created at 1000 with a 60 s duration
        // ends at 1,060,000 ms, so at 1,030,000 ms this returns 30,000.
        return (pSimRedPacketMsg.getCreate_time_stamp() + pSimRedPacketMsg.getDuration_seconds()) * 1000L - System.currentTimeMillis();
    }


    public PSimRedPacketMsg getRedPacketMsg() {
        return pSimRedPacketMsg;
    }

    public boolean isExpire() {
        // Without a login the packet counts as expired even when one is stored, so getLeftms
        // returns 0.
        if (!PsimUserInstance.getInstance().visitorIsLogin2()) {
            return true;
        }
        if (pSimRedPacketMsg != null && PsimUserInstance.getInstance().isShowAnchorLive()) {
            return (pSimRedPacketMsg.getCreate_time_stamp() + pSimRedPacketMsg.getDuration_seconds()) * 1000L < System.currentTimeMillis();
        } else {
            return true;
        }
    }

    public void setRedPacketMsg(PSimRedPacketMsg redPacketMsg) {
        pSimRedPacketMsg = redPacketMsg;
        handler.removeMessages(1);
        // A null or already expired message is still stored but schedules no timer, so
        // getRedPacketMsg keeps returning it while isExpire reports true.
        if (!isExpire()) {
            // Earlier delayed messages are removed above, so only the timer of the current packet
            // can clear it.
            handler.sendEmptyMessageDelayed(1, getLeftms());
        }

    }
}
