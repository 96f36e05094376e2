/*
 * Implements every ISearchListener callback as an empty method, so a caller can subclass it and
 * override only what it needs, as ChooseStkActivity does for search, item selection and clearing.
 */
package com.valbetor.android.valbetor.common.search;

import com.valbetor.android.valbetor.dbGenerator.SearchHistory;

import java.util.List;

public class SimpleSearchListener implements ISearchListener{

    @Override
    public void onSearch(String searchText) {

    }

    @Override
    public void onSearchItemSelected(String text) {

    }

    @Override
    public void onCleared() {

    }

    @Override
    public void onHistoryLoaded(List<SearchHistory> data) {

    }
}
