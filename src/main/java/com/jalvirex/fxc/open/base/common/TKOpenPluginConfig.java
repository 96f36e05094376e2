package com.jalvirex.fxc.open.base.common;

/**
 * Settings of the opening plug-in that the host app sets: the skin its pages show.
 */
public class TKOpenPluginConfig {

    private static String skin;

    public static void setSkin(String skinName) {
        skin = skinName;
    }
}
