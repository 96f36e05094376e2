package com.valbetor.ipo.view;

import com.valbetor.ipo.vo.IpoStkProfileVo;

/**
 * Receives a stock's IPO profile, or a message when loading fails.
 */
public interface IIpoStkProfileView {
    void loadFeild(String msg);
    void putData(IpoStkProfileVo profileVo);
}
