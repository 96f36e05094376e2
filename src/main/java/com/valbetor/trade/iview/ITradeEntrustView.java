/*
 * Callback contract for an entrust request: a list on success, or a message.
 */
package com.valbetor.trade.iview;

import com.valbetor.trade.vo.EF01100806VO;

import java.util.List;

public interface ITradeEntrustView {

    void onEntrustError(String msg);
    void onEntrustSuccess(List<EF01100806VO> entrusts);
}
