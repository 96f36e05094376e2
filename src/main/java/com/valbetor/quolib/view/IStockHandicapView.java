/*
 * Callback contract delivering a stock snapshot with a market-hours flag and an int flag, or
 * reporting a failure.
 */
package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.JFStockVo;

public interface IStockHandicapView {

    void updateHandicapView(JFStockVo stockVo,boolean isMarketHour,int flag);

    void loadFailed(int errorCode, String errorMsg);

}
