/*
 * Callbacks for search-bar events and history loading; SearchManager.loadHistory calls
 * onHistoryLoaded from a pool thread with at most 50 rows.
 */
package com.valbetor.android.valbetor.common.search;

import com.valbetor.android.valbetor.dbGenerator.SearchHistory;

import java.util.List;

public interface ISearchListener {
    void onSearch(String searchText);
    void onSearchItemSelected(String text);
    void onCleared();
    void onHistoryLoaded(List<SearchHistory> data);
}
