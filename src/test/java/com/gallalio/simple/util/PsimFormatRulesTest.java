/*
 * Pins the output of the time, match-minute, number, digest, API-line, Chinese-numeral, text-cut,
 * colour and chat-markup helpers with exact expected values. Robolectric supplies the application,
 * the stored preferences and the TextViews that the span helpers write into. The chat test polls
 * the main looper until both image spans appear, then checks the plain text and the span
 * positions.
 */
package com.gallalio.simple.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.gallalio.common.tools.PSimUtils;
import com.tx.im.component.photoview.PsimPhotoViewActivity;
import com.tx.player.utils.PsimTimeUtils;

import java.util.Arrays;

import ka.ee.srr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules of the time, count and string helpers that the match, player, chat and API-line jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class PsimFormatRulesTest {

    @Test
    public void secondsFormatAsClockText() {
        // 3725 s is 1 h 2 min 5 s, so 01:02:05; 125 s has no hours and shows as 02:05.
        // getMinSecond drops the hour: 3725 = 3600 + 125 gives 02:05.
        assertEquals("01:02:05", PsimTimeUtils.formatTime(3725));
        assertEquals("02:05", PsimTimeUtils.formatTime(125));
        assertEquals("02:05", PsimTimeTools.getMinSecond(3725));
    }

    @Test
    public void matchMinuteRoundsUpAndCapsAtNinety() {
        // 125 s is 2 min 5 s and rounds up to 3'. 6000 s is 100 min, past 90, so 90+'. An empty
        // value gives 0'.
        assertEquals("3'", PsimDateUtil.getRemainingTime("125", 0));
        assertEquals("90+'", PsimDateUtil.getRemainingTime("6000", 0));
        assertEquals("0'", PsimDateUtil.getRemainingTime("", 0));
    }

    @Test
    public void numbersAndDigests() {
        // One decimal, with 2.25 rounding up to 2.3; a whole number such as 3.0 loses its
        // decimals.
        assertEquals("2.3", PsimStringUtil.format(2.25));
        assertEquals("3", PsimStringUtil.format(3.0));
        // A leading minus sign still counts as an integer.
        assertTrue(PsimStringUtil.isInt("-12"));
        assertFalse(PsimStringUtil.isInt("1.2"));
        // The uppercase hex MD5 of "abc". An empty input gives an empty string rather than the
        // digest of no bytes.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", PsimStringUtil.md5("abc"));
        assertEquals("", PsimStringUtil.md5(""));
    }

    @Test
    public void baseUrlIsTheStoredApiLine() {
        // With no stored line, the base URL is empty.
        SPUtils.getInstance().remove("CUR_API_LINE");
        assertEquals("", PsimUrlManager.getBaseUrl());
        SPUtils.getInstance().put("CUR_API_LINE", "http://127.0.0.1:8080/");
        assertEquals("http://127.0.0.1:8080/", PsimUrlManager.getBaseUrl());
    }

    @Test
    public void chineseNumeralsCutsAndAnnouncementColours() {
        // 10 reads without a leading one, and a run of zeros inside a number, as in 105, 10010 or
        // 1000000001, is read as one zero.
        assertEquals("十 二十 一百零五 一千 一万零一十 十万 十亿零一", String.join(" ", PSimUtils.toChinese(10),
                PSimUtils.toChinese(20), PSimUtils.toChinese(105), PSimUtils.toChinese(1000),
                PSimUtils.toChinese(10010), PSimUtils.toChinese(100000), PSimUtils.toChinese(1000000001)));
        // CJK characters count two and ASCII one: with a limit of 4, a(1) + b(1) + 中(2) = 4 fits;
        // with 3, 中 would reach 4 and is cut.
        assertEquals("ab中", PSimUtils.getInputText("ab中文", 4));
        assertEquals("ab中", PSimUtils.getInputText("ab中", 4));
        assertEquals("ab", PSimUtils.getInputText("ab中文", 3));
        TextView notice = new TextView(RuntimeEnvironment.getApplication());
        // A spannable buffer lets setUrlColor attach spans to the text already shown.
        notice.setText("红字 蓝字", TextView.BufferType.SPANNABLE);
        PSimUtils.setUrlColor("<font color=\"red-ish\">红字</font> <font color=\"#0000FF\">蓝字</font>", notice);
        ForegroundColorSpan[] coloured = ((Spanned) notice.getText()).getSpans(0, 5, ForegroundColorSpan.class);
        assertEquals(1, coloured.length);
        // Only the font tag with a parsable colour gets a span; #0000FF becomes opaque 0xFF0000FF,
        // and red-ish is skipped.
        assertEquals(0xFF0000FF, coloured[0].getForegroundColor());
    }

    /** Loads of 127.0.0.1:1 fail at once, so each image shows the bundled placeholder. */
    @Test
    public void chatTextImagesAndLinksKeepTheirOwnCharacters() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        TextView mixed = new TextView(app), bracketed = new TextView(app);
        // pqimg(url) becomes one image character; pqlink(url###label) shows only its label as a
        // coloured link.
        PSimUtils.setImageSpan("看图pqimg(http://127.0.0.1:1/a.png)再看pqlink(https://b.com###这里)结束pqimg(http://127.0.0.1:1/b.png)", mixed, app, PsimPhotoViewActivity.class);
        PSimUtils.setImageSpan("pqimg(http://127.0.0.1:1/c.png)(笑)(哭)pqimg(http://127.0.0.1:1/d.png)", bracketed, app, PsimPhotoViewActivity.class);
        Spanned m = imagesShown(mixed), b = imagesShown(bracketed);
        // Each image takes one space and the link keeps only its label, so both markers shrink to
        // a single space.
        assertEquals("看图 再看这里结束 ", m.toString());
        // The first image sits after the two characters before it, at 2, and the second at 9.
        assertEquals("[2, 9]", imageStarts(m));
        ClickableSpan[] link = m.getSpans(5, 7, ClickableSpan.class);
        assertEquals(1, link.length);
        assertEquals("5-7", m.getSpanStart(link[0]) + "-" + m.getSpanEnd(link[0]));
        ForegroundColorSpan[] linkColour = m.getSpans(5, 6, ForegroundColorSpan.class);
        assertEquals(1, linkColour.length);
        assertEquals(app.getResources().getColor(R.color.color_link_text), linkColour[0].getForegroundColor());
        // The bracketed words stay as text: image at 0, four characters at 1 to 4, image at 5.
        assertEquals("[0, 5]", imageStarts(b));
    }

    /**
     * Images load off the main thread, so this idles the looper and sleeps 100 ms up to 100 times,
     * about ten seconds, until two image spans exist; otherwise it fails, showing the text.
     */
    private static Spanned imagesShown(TextView view) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            CharSequence text = view.getText();
            if (text instanceof Spanned && ((Spanned) text).getSpans(0, text.length(), ImageSpan.class).length == 2) return (Spanned) text;
            Thread.sleep(100);
        }
        throw new AssertionError("two images not shown in: " + view.getText());
    }

    private static String imageStarts(Spanned text) {
        // Sorting the starts makes the result independent of the order getSpans returns.
        return Arrays.toString(Arrays.stream(text.getSpans(0, text.length(), ImageSpan.class)).mapToInt(text::getSpanStart).sorted().toArray());
    }
}
