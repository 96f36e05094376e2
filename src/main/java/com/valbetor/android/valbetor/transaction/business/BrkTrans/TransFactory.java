/*
 * Maps a numeric broker account type to its trade unit and decides whether that type needs a
 * login. Every type that create accepts resolves to the same shared ITNTransUnit instance, so
 * state such as the last active time is shared across these broker types.
 */
package com.valbetor.android.valbetor.transaction.business.BrkTrans;

import android.content.Context;

import com.valbetor.android.valbetor.transaction.business.iTN.ITNTransUnit;
import com.valbetor.android.utils.logger.Logger;

/**
 * @brief 券商交易接口工厂类，返回每个券商的交易接口实现
 */
public class TransFactory {

    /**
     * 交易类型
     *
     */
    public static class TransType {
        public static final int TYPE_ITN = 100002;
        public static final int TYPE_RH = 100004;
        public static final int TYPE_KY = 100005;
        public static final int TYPE_SY = 100006;
        public static final int TYPE_SP_ONE = 100003;
        public static final int TYPE_SP_TWO = 91000;

        public static final int TYPE_EXPERIENCE = 100001;   //体验交易
        public static final int TYPE_UNIT = 100041;         //券商联盟账户

    }

    /**
     * 根据券商类型，返回券商交易接口，每个券商必须实现交易单元接口
     * @param accountType 券商类型
     * @param context 上下文
     * @return 返回对应券商的交易单元
     */
    public static ITransUnit create(int accountType, Context context) {
        Logger.debug("TransFactory", "brkId=" + accountType);

        // The two types that skip login, experience and alliance, are not accepted here and throw
        // like any unknown value.
        switch (accountType) {
            case TransType.TYPE_ITN:
            case TransType.TYPE_SP_ONE:
            case TransType.TYPE_SP_TWO:
            case TransType.TYPE_RH:
            case TransType.TYPE_KY:
            case TransType.TYPE_SY:
                // Six type codes share one unit, and switching between them does not give a fresh
                // session, since getInstance returns the existing instance.
                return ITNTransUnit.getInstance(context);
            default:
                throw new IllegalArgumentException("you have a wrong type with trans, please check enum TransType class in TransFactory");
        }
    }

    /**
     * 查询当前的交易账户是否需要登录
     * @param brkType 当前交易账户的类型
     * @return 如果为体验交易或券商联盟账户，返回false,否则返回true
     */
    public static boolean isLoginRequired(int brkType) {
        switch (brkType) {
            case TransType.TYPE_UNIT: //券商联盟账户
            case TransType.TYPE_EXPERIENCE:  //体验交易
                return false;
        }

        // Any value not listed, including codes that create rejects, needs login: 100002 returns
        // true, while 100041 returns false.
        return true;
    }
}
