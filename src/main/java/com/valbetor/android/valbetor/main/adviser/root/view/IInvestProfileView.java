/*
 * Display states for the invest profile screen: loading, content shown, or load failure with code
 * and message.
 */
package com.valbetor.android.valbetor.main.adviser.root.view;

/**
 * InvestProfileView interface
 * 由子类实现该接口
 */
public interface IInvestProfileView {
    void showLoading();

    void hideLoading();

    void showContent();

    void showLoadError(int errorCode, String msg);
}
