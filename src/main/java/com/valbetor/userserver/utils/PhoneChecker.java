package com.valbetor.userserver.utils;

import android.text.TextUtils;

/**
 * Checks a phone number against the length rules of its area code. Spaces and dashes in the
 * number are ignored; the area code comes without "+".
 */
public class PhoneChecker {

    public static boolean isValidPhone(String phone, String areaCode) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        String number = phone.replaceAll("[\\s-]", "");
        if (!number.matches("\\d+")) {
            return false;
        }
        if (TextUtils.isEmpty(areaCode) || "86".equals(areaCode)) {
            // Mainland: 11 digits starting with 1 and then 3 to 9.
            return number.matches("1[3-9]\\d{9}");
        } else if ("852".equals(areaCode) || "853".equals(areaCode)) {
            // Hong Kong and Macao: 8 digits.
            return number.length() == 8;
        } else if ("886".equals(areaCode)) {
            // Taiwan: 9 digits, or 10 with the leading 0.
            return number.length() == 9 || (number.length() == 10 && number.startsWith("0"));
        }
        // Elsewhere: the length an international number may have without its country code.
        return number.length() >= 5 && number.length() <= 14;
    }
}
