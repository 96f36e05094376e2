/*
 * View contract that shows a rebalance check result along with the cash proportion and total value
 * passed with it, or an error for a request id.
 */
package com.valbetor.android.valbetor.portfolio.view;

import com.valbetor.android.valbetor.portfolio.model.PtfRebalCheck;
import com.valbetor.android.valbetor.utils.base.IBaseView;

public interface IPtfRebalanceView extends IBaseView{

    void showRebalanceCheck(PtfRebalCheck data, double cashProportion, double totalValue);

    void showError(int reqId, String err);
}
