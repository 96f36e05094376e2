/*
 * Declares callbacks for a stock list screen on top of the shared status view: show stocks, with
 * or without a has-more flag, and report list errors, operation errors and plain messages.
 */
package com.valbetor.android.valbetor.main.optional.view;

import com.valbetor.android.valbetor.main.optional.model.OptionalStockBean;
import com.valbetor.android.valbetor.utils.base.IStatusBaseView;

import java.util.List;

/**
 * 股票View接口
 */

public interface IOptionalStockView extends IStatusBaseView {

    void showStockList(List<OptionalStockBean> beans);

    void showStockListWithMore(List<OptionalStockBean> beans, boolean hasMore);

    void showStockError(int error, String message);

    void showStockOperationError(int error, String message);

    void  showMessage(String message);
}
