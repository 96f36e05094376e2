package com.valbetor.android.valbetor.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 输入校验: 邮箱、手机号、数字
 */
public class Validator {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    /** 中国大陆手机号: 1开头11位 */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    /** 含区号的手机号: 可带 "+区号-" 前缀, 号码5-15位数字 */
    private static final Pattern MOBILE_PHONE = Pattern.compile("^(\\+?\\d{1,4}-)?\\d{5,15}$");
    private static final Pattern NUMERIC = Pattern.compile("^\\d+$");

    private Validator() {
    }

    public static boolean isEmail(String s) {
        return !TextUtils.isEmpty(s) && EMAIL.matcher(s.trim()).matches();
    }

    public static boolean isMobile(String s) {
        return !TextUtils.isEmpty(s) && MOBILE.matcher(s.trim()).matches();
    }

    public static boolean isMobilePhone(String s) {
        return !TextUtils.isEmpty(s) && MOBILE_PHONE.matcher(s.trim()).matches();
    }

    public static boolean isNumeric(String s) {
        return !TextUtils.isEmpty(s) && NUMERIC.matcher(s).matches();
    }
}
