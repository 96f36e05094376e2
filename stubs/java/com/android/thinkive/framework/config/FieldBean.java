// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework.config;

/** One quotation field as the configuration files describe it (none are read by this stand-in). */
public class FieldBean {
    private String type;
    private int length;

    public String getType() {
        return type;
    }

    public int getLength() {
        return length;
    }
}
