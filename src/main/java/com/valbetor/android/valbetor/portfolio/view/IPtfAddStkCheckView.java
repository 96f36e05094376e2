/*
 * View contract for a stock-add check: it receives the per-stock order info list from a rebalance
 * check, or an error tagged with the request id.
 */
package com.valbetor.android.valbetor.portfolio.view;

import com.valbetor.android.valbetor.portfolio.model.PtfRebalCheck;
import com.valbetor.android.valbetor.utils.base.IBaseView;

import java.util.List;

public interface IPtfAddStkCheckView extends IBaseView {

    void showError(int reqId, String err);

    void showStkOrdInfoList(List<PtfRebalCheck.StkOrdInfo> data);
}
