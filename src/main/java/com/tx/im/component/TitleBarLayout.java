/*
 * Horizontal bar built by inflating its own layout into itself. init runs from every constructor,
 * so the child lookups happen before any setter can run. setTitle routes text to the left, middle
 * or right text view, while the left group, middle title and right icon are also handed out for
 * direct changes.
 */
package com.tx.im.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tencent.qcloud.tim.uikit.R;
import com.tx.im.base.ITitleBarLayout;

/**
 * Chat title bar: back group on the left, title in the middle, icon and text on the right.
 */
public class TitleBarLayout extends LinearLayout implements ITitleBarLayout {

    private LinearLayout mLeftGroup;
    private TextView mLeftTitle;
    private TextView mCenterTitle;
    private TextView mRightTitle;
    private ImageView mRightIcon;

    public TitleBarLayout(Context context) {
        super(context);
        init();
    }

    public TitleBarLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TitleBarLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Inflated with this view as root, so the layout's children become children of the bar and
        // findViewById below searches them.
        inflate(getContext(), R.layout.title_bar_layout_psim, this);
        mLeftGroup = findViewById(R.id.v_back);
        mLeftTitle = findViewById(R.id.tv_back);
        mCenterTitle = findViewById(R.id.tv_title);
        mRightTitle = findViewById(R.id.tv_right_menu);
        mRightIcon = findViewById(R.id.iv_more);
    }

    @Override
    public LinearLayout getLeftGroup() {
        return mLeftGroup;
    }

    @Override
    public TextView getMiddleTitle() {
        return mCenterTitle;
    }

    @Override
    public ImageView getRightIcon() {
        // Only the right icon is handed out; the right text is reachable through setTitle with
        // RIGHT.
        return mRightIcon;
    }

    @Override
    public void setOnLeftClickListener(View.OnClickListener listener) {
        // The listener goes on the whole left group, not only its text, so the entire back area is
        // tappable.
        mLeftGroup.setOnClickListener(listener);
    }

    @Override
    public void setTitle(String title, POSITION position) {
        switch (position) {
            case LEFT:
                mLeftTitle.setText(title);
                break;
            case RIGHT:
                mRightTitle.setText(title);
                break;
            case MIDDLE:
            default:
                mCenterTitle.setText(title);
                break;
        }
    }
}
