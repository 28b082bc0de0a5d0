/*
 * Callback pair for passing a search keyword and a selected tab index.
 */
package com.gallalio.simple.interfaces;

public interface MPsimScoreTabCallback {
    void updateKeyword(String keyword);

    void selectedTab(int position);
}
