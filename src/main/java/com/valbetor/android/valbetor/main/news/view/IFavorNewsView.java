package com.valbetor.android.valbetor.main.news.view;

import com.valbetor.android.valbetor.main.news.entity.FavorEntity;

import java.util.List;

/**
 * Callbacks a presenter uses to drive the favored-news list screen.
 */
public interface IFavorNewsView {
    
    void showNetworkError();
    
    void onLoadMoreComplete();
    
    void showMessage(String msg);
    
    void showFavorNews(List<FavorEntity> favorList);
    
    void showEmptyView(boolean b);
    
    void hideEmptyView();
    
    void showLoading(boolean show);
    
    void showLoading();
}
