/*
 * Holds login parameters; loginType starts at -1, meaning not yet set.
 */
package com.valbetor.android.valbetor.transaction.business.iTN;

/**
 * @brief 登录参数对象
 */
public class ITNLoginParamVo {
    private int loginType = -1; //登录类型，-1为未设置

}
