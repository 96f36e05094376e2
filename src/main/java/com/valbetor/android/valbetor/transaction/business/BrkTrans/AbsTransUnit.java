/*
 * Base for broker trade units that supplies inert defaults for every ITransUnit method: login is
 * not needed, the unit reports neither valid nor processing, and the remaining calls do nothing.
 * Subclasses override only what their broker supports, and share three public lists for balance,
 * order and deposit records.
 */
package com.valbetor.android.valbetor.transaction.business.BrkTrans;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.valbetor.android.valbetor.transaction.vo.JFBrkTransBalVo;
import com.valbetor.android.valbetor.transaction.vo.JFBrkTransDepositVo;
import com.valbetor.android.valbetor.transaction.vo.JFBrkTransOrdVo;
import com.valbetor.android.valbetor.transaction.vo.JFStkOrdInfoReqVo;
import com.valbetor.android.valbetor.transaction.vo.JFWidOrdVo;

import java.util.ArrayList;
import java.util.List;

/**
 * @brief 交易单元入口实现基类，抽离出部分公共代码
 */
public abstract class AbsTransUnit implements ITransUnit {
    public List<JFBrkTransBalVo> balList;  //金额数据
    public List<JFBrkTransOrdVo> ordList;  //委托数据
    public List<JFBrkTransDepositVo> depositList;  //充提转账数据


    /**
     * All three lists start empty rather than null, so callers can read or add to them without a
     * null check.
     */
    public AbsTransUnit(){
        balList = new ArrayList<>();
        ordList = new ArrayList<>();
        depositList = new ArrayList<>();
    }


    @Override
    public boolean needsLogin() {
        return false;
    }

    @Override
    public void reset() {

    }

    @Override
    public boolean isValid() {
        // Returning false means a subclass that does not override this is always treated as
        // unusable.
        return false;
    }

    @Override
    public boolean isProcessing() {
        return false;
    }

    @Override
    public void startLogin(Activity activity) {

    }

    @Override
    public void onLoginSuccess(Intent intent) {

    }

    @Override
    public void registerCallBack(ITransCallBack callBack) {

    }

    @Override
    public void unregisterCallBack(ITransCallBack callBack) {

    }

    @Override
    public void submitOrder(Context context, long accountId, List<JFStkOrdInfoReqVo> vo) {

    }

    @Override
    public void submitWidOrder(Context context, List<JFWidOrdVo> vo) {

    }

    @Override
    public void loadData(ITransCallBack callBack) {

    }
}
