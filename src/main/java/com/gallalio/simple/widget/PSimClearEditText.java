/*
 * Shows a clear icon in the end compound-drawable slot only while the field is focused and not
 * empty, and clears the text when a touch is released over that slot. The text watcher and focus
 * changes both call showClear to keep the slot in step. Every text change, a clear included, also
 * reaches the optional listener.
 */
package com.gallalio.simple.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import ka.ee.srr.R;

/**
 * 带清除按钮的输入框：有焦点且有文字时在末尾显示清除图标，点击清空。
 * The icon is the end drawable the layout gives, or the app's close icon.
 */
public class PSimClearEditText extends AppCompatEditText {

    public interface onContentChangedListener {
        void onContentChanged();
    }

    /**
     * Kept so the icon can be put back after showClear empties the slot.
     */
    private final Drawable clearDrawable;
    private onContentChangedListener listener;

    public PSimClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 2 of the relative drawables is the end slot.
        Drawable end = getCompoundDrawablesRelative()[2];
        if (end == null) {
            // Compound drawables are drawn within their bounds, so the fallback icon is given a
            // square the size of the text: 42 px text gives a 42 by 42 icon.
            end = ContextCompat.getDrawable(context, R.mipmap.ic_close_psim);
            int size = Math.round(getTextSize());
            end.setBounds(0, 0, size, size);
        }
        clearDrawable = end;
        // Hidden at first, since the field has no focus yet.
        showClear(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showClear(hasFocus() && s.length() > 0);
                if (listener != null) {
                    listener.onContentChanged();
                }
            }
        });
    }

    /**
     * Called after every change of the text.
     */
    public void setListener(onContentChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        showClear(focused && getText() != null && getText().length() > 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reads the slot as now shown, so taps clear nothing while the icon is hidden.
        Drawable shown = getCompoundDrawablesRelative()[2];
        if (shown != null && event.getAction() == MotionEvent.ACTION_UP) {
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            // Example: a 40 px icon, 8 px drawable padding and 16 px end padding make the
            // rightmost 64 px a clear target in left-to-right layout.
            int iconWidth = shown.getBounds().width() + getCompoundDrawablePadding() + (rtl ? getPaddingLeft() : getPaddingRight());
            boolean onIcon = rtl ? event.getX() < iconWidth : event.getX() > getWidth() - iconWidth;
            if (onIcon) {
                // Setting "" runs afterTextChanged, which hides the icon and notifies the
                // listener.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void showClear(boolean show) {
        Drawable[] drawables = getCompoundDrawablesRelative();
        // Replaces only the end slot, keeping the other three drawables.
        setCompoundDrawablesRelative(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }
}
