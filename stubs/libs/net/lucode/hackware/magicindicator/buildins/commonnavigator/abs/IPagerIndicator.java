// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): not served here; only what the app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/**
 * Drawn over the titles; gets the titles' bounds (in the navigator's content coordinates) after
 * each layout and the pager's scroll position.
 */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPositionDataProvide(List<Rect> titleBounds);
}
