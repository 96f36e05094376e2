package com.valbetor.userlib.util;

import android.content.Context;

import com.valbetor.userlib.bean.GlobalInfoVo;

import app.data.GlobalInfoUtil;

/**
 * The saved global settings (service phones, agreements, investor page): the library's names for
 * app.data.GlobalInfoUtil.
 */
public class GlobalUtil extends GlobalInfoUtil {

    /**
     * Null when no global settings were saved yet.
     */
    public static GlobalInfoVo getGlobalInfoVo(Context context) {
        return getGlobalInfo(context);
    }

    /**
     * The mainland service number, as shown to the user.
     */
    public static String getServiceNumberCN(Context context) {
        return getServicePhoneCN(context);
    }

    /**
     * The mainland service number as a "tel:" uri string for a dial intent.
     */
    public static String getServiceTel(Context context) {
        return getServicePhoneUri(context);
    }
}
