/*
 * Paging callbacks: setup finished, a page at a position released with its direction, and a
 * position selected with a bottom flag.
 */
package com.gallalio.simple.widget.pagerlayoutmanager;

public interface PsimOnViewPagerListener {

    /**
     * 初始化完成
     * 方便处理第一次，或者第一个可以滑动的视频操作
     */
    void onInitComplete();

    /**
     * 释放监听
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * 选中监听
     */
    void onPageSelected(int position, boolean isBottom);
}
