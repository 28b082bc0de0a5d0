// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): not served here; only what the app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

/** Edges of the inner title's content (its drawn text) that a badge can be placed against. */
public enum BadgeAnchor {
    /**
     * Only two of the library's anchors.
     */
    CONTENT_RIGHT,
    CONTENT_TOP
}
