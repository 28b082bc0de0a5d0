package com.tx.im.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar of the chat screens: a back group on the left, a title in the middle, an icon on the
 * right.
 */
public interface ITitleBarLayout {

    /**
     * The whole left group is the click area for going back.
     */
    LinearLayout getLeftGroup();

    TextView getMiddleTitle();

    ImageView getRightIcon();

    void setOnLeftClickListener(View.OnClickListener listener);

    /**
     * The position picks which text view gets the title.
     */
    void setTitle(String title, POSITION position);

    enum POSITION {
        LEFT,
        MIDDLE,
        RIGHT
    }
}
