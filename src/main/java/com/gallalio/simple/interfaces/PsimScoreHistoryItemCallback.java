/*
 * Passes a search choice: a String flag, an int search type, and start and end strings.
 */
package com.gallalio.simple.interfaces;

public interface PsimScoreHistoryItemCallback {
    void selectSearch(String isFc,int searchType, String dataStart, String dataEnd);
}
