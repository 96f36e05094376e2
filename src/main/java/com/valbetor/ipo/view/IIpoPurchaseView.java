/*
 * Callbacks a purchase screen implements; requestId tells which request each load, apply or
 * deposit outcome answers.
 */
package com.valbetor.ipo.view;

import com.valbetor.ipo.vo.IpoPurchaseVo;

public interface IIpoPurchaseView {

    void putData(IpoPurchaseVo ipoPurchaseVo, int requestId);

    void applyFeild(int requestId, String msg);

    void applySuccess(int requestId);

    void toDeposit(int requestId);

    void loadFeild(int requestId, String msg);
}
