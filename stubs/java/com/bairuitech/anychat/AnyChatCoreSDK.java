// Stand-in for the AnyChat video SDK, which no registry serves: no video engine here; options are only kept.
package com.bairuitech.anychat;

import java.util.HashMap;
import java.util.Map;

public class AnyChatCoreSDK {
    private static final Map<Integer, Integer> OPTIONS = new HashMap<>();

    public static int SetSDKOptionInt(int optName, int optValue) {
        synchronized (OPTIONS) {
            OPTIONS.put(optName, optValue);
        }
        return 0;
    }
}
