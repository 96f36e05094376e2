/*
 * View contract that shows a list of portfolio rankings, or an error for a message id.
 */
package com.valbetor.android.valbetor.portfolio.view;

import com.valbetor.android.valbetor.main.adviser.root.model.PtfRank;
import com.valbetor.android.valbetor.utils.base.IBaseView;

import java.util.List;

public interface ISquarePtfListView extends IBaseView {

    void showRankList(List<PtfRank> rankList);

    void showError(int msgId, String err);
}
