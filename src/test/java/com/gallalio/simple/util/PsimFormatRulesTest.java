package com.gallalio.simple.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;
import com.tx.player.utils.PsimTimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules of the time, count and string helpers that the match, player and API-line jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class PsimFormatRulesTest {

    @Test
    public void secondsFormatAsClockText() {
        assertEquals("01:02:05", PsimTimeUtils.formatTime(3725));
        assertEquals("02:05", PsimTimeUtils.formatTime(125));
        assertEquals("02:05", PsimTimeTools.getMinSecond(3725));
    }

    @Test
    public void matchMinuteRoundsUpAndCapsAtNinety() {
        assertEquals("3'", PsimDateUtil.getRemainingTime("125", 0));
        assertEquals("90+'", PsimDateUtil.getRemainingTime("6000", 0));
        assertEquals("0'", PsimDateUtil.getRemainingTime("", 0));
    }

    @Test
    public void numbersAndDigests() {
        assertEquals("2.3", PsimStringUtil.format(2.25));
        assertEquals("3", PsimStringUtil.format(3.0));
        assertTrue(PsimStringUtil.isInt("-12"));
        assertFalse(PsimStringUtil.isInt("1.2"));
        assertEquals("900150983CD24FB0D6963F7D28E17F72", PsimStringUtil.md5("abc"));
        assertEquals("", PsimStringUtil.md5(""));
    }

    @Test
    public void baseUrlIsTheStoredApiLine() {
        SPUtils.getInstance().remove("CUR_API_LINE");
        assertEquals("", PsimUrlManager.getBaseUrl());
        SPUtils.getInstance().put("CUR_API_LINE", "http://127.0.0.1:8080/");
        assertEquals("http://127.0.0.1:8080/", PsimUrlManager.getBaseUrl());
    }
}
