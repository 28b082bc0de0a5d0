/*
 * Configuration is chained through setters. setSourceDatas tags and sorts the friend list and
 * rebuilds the letters, setNeedRealIndex picks between the fixed alphabet and the tags present,
 * and the hint view and layout manager are optional targets of a touch. Drawing splits the padded
 * height into equal rows, one per letter, and touch maps a y position onto the same rows through
 * rowHeight, so what is drawn and what is hit agree. The letters, the source list and the last
 * pressed row are the state these paths share.
 */
package com.gallalio.simple.widget.IndexBar.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gallalio.simple.widget.IndexBar.IndexFriendInfo;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import ka.ee.srr.R;

/**
 * 通讯录右侧的 A-Z 字母索引。
 * setSourceDatas gives each friend the first letter of its name (pinyin for Chinese, "#" for
 * anything else) and sorts the list by it; touching a letter shows it in the hint view and
 * scrolls the list so that letter's group is at the top.
 */
public class IndexBar extends View {

    /**
     * OTHER is both the catch-all tag and the last entry of ALL_LETTERS, so "#" groups sort after
     * Z.
     */
    private static final String OTHER = "#";
    private static final List<String> ALL_LETTERS = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", OTHER);
    /**
     * First characters, in pinyin order, of the syllables starting with each letter below.
     */
    private static final String PINYIN_BOUNDS = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    /**
     * Pairs index by index with PINYIN_BOUNDS; both hold 23 characters. I, U and V have no entry,
     * so letterOf never gives a Chinese name those tags.
     */
    private static final String PINYIN_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    /**
     * letterOf and the sort both compare Chinese text in this locale's collation order.
     */
    private static final Collator CHINESE = Collator.getInstance(Locale.CHINA);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> letters = ALL_LETTERS;
    private List<IndexFriendInfo> sourceDatas;
    private boolean needRealIndex;
    private TextView pressedShowTextView;
    private LinearLayoutManager layoutManager;
    /**
     * -1 means no row is pressed, so the first row a touch lands on always calls select.
     */
    private int pressedIndex = -1;

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        paint.setColor(ContextCompat.getColor(context, R.color.color_666666));
    }

    /**
     * 按下时显示当前字母的提示 View
     */
    public IndexBar setPressedShowTextView(TextView pressedShowTextView) {
        this.pressedShowTextView = pressedShowTextView;
        return this;
    }

    /**
     * true: only the letters the data has are shown; false: A-Z and #.
     */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        updateLetters();
        return this;
    }

    public IndexBar setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /**
     * Tags and sorts the list in place, so an adapter showing the same list shows it in groups.
     */
    public IndexBar setSourceDatas(List<IndexFriendInfo> sourceDatas) {
        this.sourceDatas = sourceDatas;
        if (sourceDatas != null) {
            for (IndexFriendInfo info : sourceDatas) {
                if (info != null) {
                    // Tags are set before sorting because the comparator reads them.
                    info.setBaseIndexTag(letterOf(info.getIndexName()));
                }
            }
            Collections.sort(sourceDatas, (a, b) -> {
                if (a == null || b == null) {
                    // Null items sort after all others.
                    return a == null ? (b == null ? 0 : 1) : -1;
                }
                // Groups follow ALL_LETTERS order, then names within a group follow Chinese
                // collation. Example: "Zoe" (Z, position 25) sorts before "123" (#, position 26).
                int byTag = Integer.compare(ALL_LETTERS.indexOf(a.getBaseIndexTag()), ALL_LETTERS.indexOf(b.getBaseIndexTag()));
                return byTag != 0 ? byTag : CHINESE.compare(a.getIndexName(), b.getIndexName());
            });
        }
        updateLetters();
        return this;
    }

    static String letterOf(String name) {
        if (name == null || name.trim().isEmpty()) {
            return OTHER;
        }
        // Leading spaces are trimmed, so "  amy" gives "A". Only ASCII letters count as letters;
        // an accented letter falls through to "#".
        char first = name.trim().charAt(0);
        if ((first >= 'A' && first <= 'Z') || (first >= 'a' && first <= 'z')) {
            return String.valueOf(Character.toUpperCase(first));
        }
        // Only the basic CJK Unified Ideographs block is looked up; characters from other blocks
        // get "#".
        if (Character.UnicodeBlock.of(first) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) {
            String han = String.valueOf(first);
            // Scans from the last bound down and returns the letter of the first bound that the
            // character does not sort before. Example: a character sorting between bounds 2 and 3
            // gets PINYIN_LETTERS index 2, "C". A character sorting before every bound gets "#".
            for (int i = PINYIN_BOUNDS.length() - 1; i >= 0; i--) {
                if (CHINESE.compare(han, PINYIN_BOUNDS.substring(i, i + 1)) >= 0) {
                    return PINYIN_LETTERS.substring(i, i + 1);
                }
            }
        }
        return OTHER;
    }

    private void updateLetters() {
        // With needRealIndex but no source list yet, the full alphabet is used.
        if (needRealIndex && sourceDatas != null) {
            List<String> real = new ArrayList<>();
            for (IndexFriendInfo info : sourceDatas) {
                // Letters keep their first-seen order in the list, which after setSourceDatas is
                // ALL_LETTERS order; untagged items are skipped. An empty list gives no letters.
                if (info != null && info.getBaseIndexTag() != null && !real.contains(info.getBaseIndexTag())) {
                    real.add(info.getBaseIndexTag());
                }
            }
            letters = real;
        } else {
            letters = ALL_LETTERS;
        }
        invalidate();
    }

    private float rowHeight() {
        // No letters gives 0 rather than a division by zero; onTouchEvent then ignores the touch.
        return letters.isEmpty() ? 0 : (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / letters.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float row = rowHeight();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        for (int i = 0; i < letters.size(); i++) {
            float centerY = getPaddingTop() + row * i + row / 2;
            canvas.drawText(letters.get(i), x, centerY - (metrics.ascent + metrics.descent) / 2, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // A translucent background marks the bar as pressed until the touch ends.
                setBackgroundColor(0x33000000);
                float row = rowHeight();
                if (row <= 0) {
                    return true;
                }
                // Example: 270 px content height and 27 letters give 10 px rows, so y = 35 selects
                // index 3, "D". The clamp keeps drags above or below the bar on the first or last
                // letter.
                int index = (int) ((event.getY() - getPaddingTop()) / row);
                index = Math.max(0, Math.min(letters.size() - 1, index));
                // Moves within the same row do not show the hint or scroll again.
                if (index != pressedIndex) {
                    pressedIndex = index;
                    select(letters.get(index));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                pressedIndex = -1;
                if (pressedShowTextView != null) {
                    pressedShowTextView.setVisibility(GONE);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void select(String letter) {
        // The hint updates even when there is no list or layout manager to scroll.
        if (pressedShowTextView != null) {
            pressedShowTextView.setVisibility(VISIBLE);
            pressedShowTextView.setText(letter);
        }
        if (layoutManager == null || sourceDatas == null) {
            return;
        }
        // The list is sorted by tag, so the first match starts the group, and offset 0 puts it at
        // the top. A letter without friends, possible with the full alphabet, scrolls nothing.
        for (int i = 0; i < sourceDatas.size(); i++) {
            IndexFriendInfo info = sourceDatas.get(i);
            if (info != null && letter.equals(info.getBaseIndexTag())) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }
}
