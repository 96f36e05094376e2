package com.valbetor.ipo.view;

import com.valbetor.ipo.vo.IpoPlacingVo;

/**
 * Receives the placing (allotment) result, or a message when loading fails.
 */
public interface IIpoPlacingView {
    void loadFeild(String msg);
    void putData(IpoPlacingVo placingVo);
}
