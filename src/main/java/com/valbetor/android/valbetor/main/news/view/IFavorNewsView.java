/*
 * Callbacks through which a screen showing FavorEntity items is told to show or hide loading, show
 * toasts, the list, load-more, an empty view, and to leave edit mode.
 */
package com.valbetor.android.valbetor.main.news.view;

import com.valbetor.android.valbetor.main.news.entity.FavorEntity;

import java.util.List;

public interface IFavorNewsView {

    void showLoading();

    void stopLoadMore();

    void showToast(String msg);

    void showFavorList(List<FavorEntity> favorList);

    void setLoadMoreEnabled(boolean sta);

    void hideLoading();

    void showEmptyView(boolean sta);

    void exitEditMode();
}
