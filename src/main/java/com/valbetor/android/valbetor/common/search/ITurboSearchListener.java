/*
 * A single callback that receives a loaded list of TurboHisVO history entries.
 */
package com.valbetor.android.valbetor.common.search;

import com.valbetor.android.valbetor.main.market.quotation.root.vo.TurboHisVO;

import java.util.List;

public interface ITurboSearchListener {
    void onTurboHistoryLoaded(List<TurboHisVO> data);
}
