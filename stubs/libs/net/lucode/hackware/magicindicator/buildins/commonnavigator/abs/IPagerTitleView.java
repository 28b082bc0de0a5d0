// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): not served here; only what the app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * A tab title. enterPercent / leavePercent run from 0 to 1 while the pager scrolls onto or off
 * its page; onSelected / onDeselected come when the page is selected or left.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
