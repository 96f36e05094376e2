/*
 * Display callbacks for a customer-side Q&A list: first load, pull refresh with its own error
 * path, appending more entries, load failure, and an empty state carrying a code.
 */
package com.valbetor.android.valbetor.main.adviser.root.view;

import com.valbetor.android.valbetor.main.adviser.root.model.AdviserQAVo;

import java.util.List;

public interface IAdviserQACustomerView {

    void showLoading();

    void hideLoading();

    void showQAList(List<AdviserQAVo> list);

    void showRefreshing();

    void hideRefreshing();

    void showRefreshError(int errorCode, String msg);

    void showEmpty(int errorCode);

    void showMoreQA(List<AdviserQAVo> list);

    void showLoadError(int errorCode, String msg);

}
