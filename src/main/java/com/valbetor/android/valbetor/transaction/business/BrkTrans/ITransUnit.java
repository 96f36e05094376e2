package com.valbetor.android.valbetor.transaction.business.BrkTrans;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.valbetor.android.valbetor.transaction.vo.JFStkOrdInfoReqVo;
import com.valbetor.android.valbetor.transaction.vo.JFWidOrdVo;

import java.util.List;

/**
 * @brief 交易单元接口，具体券商的交易必须实现此接口
 */
public interface ITransUnit {

    /**
     * 判断交易单元是否需要登录
     * @return 如果需要登录，返回true
     */
    boolean needsLogin();

    /**
     * 启动登录界面
     * @param activity 启动登录的Activity
     */
    void startLogin(Activity activity);

    /**
     * 重置交易单元
     */
    void reset();

    /**
     * 判断交易单元是否有效
     * @return true代表当前交易模块可用
     */
    boolean isValid();

    /**
     * 交易模块登录过程是否正在被处理
     * @return 过程正在处理时，为true
     */
    boolean isProcessing();

    /**
     * 登录成功
     * @param result 登录后返回的结果
     */
    void onLoginSuccess(Intent result);

    /**
     * 注册数据通知接口
     * @param callBack 数据通知接口
     */
    void registerCallBack(ITransCallBack callBack);

    /**
     * 反注册数据通知接口
     * @param callBack 数据通知接口
     */
    void unregisterCallBack(ITransCallBack callBack);

    /**
     * 加载数据
     * @param callBack 数据通知接口
     */
    void loadData(ITransCallBack callBack);

    /**
     * 提交下单
     * @param context 上下文
     * @param accountId 帐号ID
     * @param vo 下单的委托数据
     */
    void submitOrder(Context context, long accountId, final List<JFStkOrdInfoReqVo> vo);

    /**
     * 提交撤单
     * @param context 上下文
     * @param vo 撤单的委托数据
     */
    void submitWidOrder(Context context, final List<JFWidOrdVo> vo);
}
