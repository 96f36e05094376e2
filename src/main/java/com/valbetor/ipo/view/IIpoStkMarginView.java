package com.valbetor.ipo.view;

import com.valbetor.ipo.vo.IpoStkMarginVo;

/**
 * Receives a stock's IPO margin data, or a message when loading fails (an empty message shows no
 * error text).
 */
public interface IIpoStkMarginView {
    void loadFeild(String msg);
    void putData(IpoStkMarginVo marginVo);
}
