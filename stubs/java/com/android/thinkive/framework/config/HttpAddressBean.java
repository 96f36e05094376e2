// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework.config;

/** The framework's HTTP address configuration: its server rooms (none are read by this stand-in). */
public class HttpAddressBean {

    /** One server room. */
    public static class Room {
    }
}
