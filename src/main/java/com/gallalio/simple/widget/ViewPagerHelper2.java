/*
 * Keeps a MagicIndicator in step with a ViewPager2 by registering a page change callback. The
 * callback forwards page selection, scroll offset and scroll state straight to the indicator.
 */
package com.gallalio.simple.widget;

import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ViewPagerHelper2 {
    public static void bind(final MagicIndicator magicIndicator, final ViewPager2 viewPager) {
        // Each event passes through unchanged, with the same position, offset and state values.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }
}
