package com.valbetor.ipo.view;

import com.valbetor.ipo.vo.IpoCanPurchaseVo;

/**
 * Receives the IPOs open for subscription, or a message when loading fails.
 */
public interface IIpoCanPurchaseView {
    void loadFeild(String msg);
    void putPurChaseData(IpoCanPurchaseVo canPurchaseVo);
}
