/*
 * Display callbacks for the newbie adviser square Q&A list: first load, pull refresh and its
 * failure, appending more entries, and load failure with code and message.
 */
package com.valbetor.android.valbetor.main.adviser.root.view;

import com.valbetor.android.valbetor.main.adviser.root.model.NewbieAdviserSquareQA;

import java.util.List;

public interface INewbieAdviserSquareQAView {
    void showLoading();

    void hideLoading();

    void showQAList(List<NewbieAdviserSquareQA> list);

    void showRefreshing();

    void hideRefreshing();

    void showRefreshError(int errorCode, String msg);

    void showMoreQA(List<NewbieAdviserSquareQA> list);

    void showLoadError(int errorCode, String msg);

}
