/*
 * Builds in code a vertical, clickable panel of three labelled rows: a radio group of playback
 * speeds, a mirror switch and a hardware-decoding switch. Each control reports to the single
 * PsimCallback given to setPsimCallback, and reports are dropped while none is set. updatePlayTyp
 * shows or hides the speed and mirror rows, while the decoding row stays. The panel starts hidden.
 */
package com.tx.player.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

/**
 * The full-screen player's "more" panel: playback speed and mirror (recorded videos only) and
 * hardware decoding.
 */
public class PsimVodMoreView extends LinearLayout {

    /**
     * The button for SPEEDS[i] gets view id i + 1, so a checked id maps back to SPEEDS[id - 1].
     */
    private static final float[] SPEEDS = {0.75f, 1.0f, 1.25f, 1.5f, 2.0f};

    /**
     * The speed row; the full-screen controller hides it for lives.
     */
    public LinearLayout mLayoutSpeed;
    private LinearLayout mLayoutMirror;
    private PsimCallback mCallback;

    public PsimVodMoreView(Context context) {
        super(context);
        init();
    }

    public PsimVodMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PsimVodMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(Color.parseColor("#CC000000"));
        // Being clickable, the panel takes touches on its own area instead of passing them to the
        // views behind it.
        setClickable(true);

        mLayoutSpeed = row("倍速");
        RadioGroup speeds = new RadioGroup(getContext());
        speeds.setOrientation(HORIZONTAL);
        for (int i = 0; i < SPEEDS.length; i++) {
            RadioButton button = new RadioButton(getContext());
            // Ids start at 1. The listener ignores ids of 0 or below, such as the -1 the group
            // reports when cleared.
            button.setId(i + 1);
            button.setText(SPEEDS[i] + "X");
            button.setTextColor(Color.WHITE);
            speeds.addView(button);
        }
        // Id 2 is SPEEDS[1], the 1.0X button. Checking it before the listener is attached keeps
        // this default from reaching the callback.
        speeds.check(2);
        speeds.setOnCheckedChangeListener((group, checkedId) -> {
            if (mCallback != null && checkedId > 0) {
                mCallback.speedChange(SPEEDS[checkedId - 1]);
            }
        });
        mLayoutSpeed.addView(speeds);

        mLayoutMirror = row("镜像");
        mLayoutMirror.addView(toggle(false, (v, on) -> {
            if (mCallback != null) {
                mCallback.mirrorChange(on);
            }
        }));

        LinearLayout hw = row("硬件加速");
        hw.addView(toggle(true, (v, on) -> {
            if (mCallback != null) {
                mCallback.hWAcceleration(on);
            }
        }));
        setVisibility(GONE);
    }

    /**
     * Appends the row to this panel in call order and returns it so the caller can add its
     * control. The 72dp minimum label width lines the controls up.
     */
    private LinearLayout row(String title) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        TextView label = new TextView(getContext());
        label.setText(title);
        label.setTextColor(Color.WHITE);
        label.setMinWidth((int) (72 * getResources().getDisplayMetrics().density));
        row.addView(label);
        addView(row);
        return row;
    }

    private Switch toggle(boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        Switch view = new Switch(getContext());
        // Setting the state before attaching the listener keeps the initial value (mirror off,
        // decoding on) from being reported.
        view.setChecked(checked);
        view.setOnCheckedChangeListener(listener);
        return view;
    }

    public void setPsimCallback(PsimCallback callback) {
        mCallback = callback;
    }

    /**
     * 1 on demand shows speed and mirror; lives (2, and 3 time-shift) have neither.
     */
    public void updatePlayTyp(int playType) {
        // Only 1 shows these rows; any other value hides both.
        mLayoutSpeed.setVisibility(playType == 1 ? VISIBLE : GONE);
        mLayoutMirror.setVisibility(playType == 1 ? VISIBLE : GONE);
    }

    public interface PsimCallback {
        void speedChange(float speed);

        void mirrorChange(boolean isMirror);

        void hWAcceleration(boolean isAccelerate);
    }
}
