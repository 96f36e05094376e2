/*
 * Calls IDCardManager.setScanMode through reflection so the code works with either signature. It
 * prefers the two-int form, and otherwise uses the one-int form and passes only mode, which drops
 * breakValue. If neither form exists, or the call fails, a RuntimeException is thrown.
 */
package com.jalvirex.mobile.account.idscaner;

import com.android.thinkive.framework.util.logger.Logger;

import dalravex.idcard.IDCardManager;

import java.lang.reflect.Method;

public class IDCardManagerCompat {

    public static void setScanMode(int mode, int breakValue) {
        boolean isNew = true;
        Method method;
        try {
            method = IDCardManager.class.getMethod("setScanMode", new Class[]{int.class, int.class});
            Logger.d("IDCardManagerCompat", "new setScanMode method");
        }catch (NoSuchMethodException e){
            isNew = false;
            try {
                method = IDCardManager.class.getMethod("setScanMode", new Class[]{int.class});
                Logger.d("IDCardManagerCompat", "old setScanMode method");
            } catch (NoSuchMethodException ex) {
                throw new RuntimeException(e);
            }
        }

        try {
            if (isNew) {
                method.invoke(IDCardManager.getInstance(), mode, breakValue);
            } else {
                method.invoke(IDCardManager.getInstance(), mode);
            }

        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
}
