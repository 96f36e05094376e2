/*
 * Display callbacks for the historical Q&A screen: a loading indicator, load failure with code and
 * message, adding or removing one entry, and delete failure.
 */
package com.valbetor.android.valbetor.main.adviser.root.view;

import com.valbetor.android.valbetor.main.adviser.root.model.AdviserHistoricalQA;

/**
 * 历史问答view接口
 */
public interface IAdviserHistoricalQAView {
    void showLoading();

    void hideLoading();

    void showLoadError(int errorCode, String msg);

    void showQAAdded(AdviserHistoricalQA qa);

    void showQARemoved(AdviserHistoricalQA qa);

    void showDeleteError(int errorCode, String msg);
}
