package com.valbetor.userlib.util;

import android.content.Context;

import com.valbetor.trade.util.TradeUtil;
import com.valbetor.userlib.UserInfoManager;

import org.json.JSONObject;

/**
 * Trade helpers the user library needs: the login type of the trade account and the encrypted
 * trade password of a request.
 */
public class ComTradeUtil {

    /**
     * The current trade login type; 1 is the fingerprint login.
     */
    public static int tradeLoginType(Context context) {
        return UserInfoManager.getCurrentLoginType();
    }

    /**
     * Puts the encrypted trade password and its key into the request, as TradeUtil.enPwd.
     */
    public static void enPwd(JSONObject jsonObject, String transPwd, Context context) {
        TradeUtil.enPwd(jsonObject, transPwd, context);
    }
}
