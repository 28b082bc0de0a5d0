/*
 * LinearLayoutManager subclass whose only member is a constructor forwarding context, orientation
 * and the reverse layout flag to the parent.
 */
package com.gallalio.simple.widget.IndexBar;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 通讯录列表的布局管理器，IndexBar 通过它把选中字母的分组滚到顶部
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
