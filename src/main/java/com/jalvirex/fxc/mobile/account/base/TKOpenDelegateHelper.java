package com.jalvirex.fxc.mobile.account.base;

/** Holds the delegate that the host app registers for message 60099; null until it does. */
public class TKOpenDelegateHelper {
    public static TKOpenDelegate delegate;
}
