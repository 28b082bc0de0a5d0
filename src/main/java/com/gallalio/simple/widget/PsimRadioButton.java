/*
 * A radio button whose checked state changes only through doChecked, because setChecked does
 * nothing.
 */
package com.gallalio.simple.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

public class PsimRadioButton extends AppCompatRadioButton {

    public PsimRadioButton(Context context) {
        super(context);
    }

    public PsimRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PsimRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void doChecked(boolean checked) {
        super.setChecked(checked);
    }

    /**
     * Left empty, so clicks, toggle and a RadioGroup, which all go through setChecked, cannot
     * change the checked state.
     */
    @Override
    public void setChecked(boolean checked) {

    }

}
