/*
 * Declares the callbacks a portfolio list screen receives: replace or append portfolio items, show
 * an error or empty state, and stop loading.
 */
package com.valbetor.android.valbetor.main.optional.view;

import com.valbetor.android.valbetor.main.optional.model.OptionalPtfBean;

import java.util.List;

/**
 * 组合View接口
 */

public interface IOptionalPtfView {

    void showPtfList(List<OptionalPtfBean> beans);

    void appendPtfList(List<OptionalPtfBean> beans);

    void showError(int error, String message);

    void showEmpty();

    void hideLoading();
}
