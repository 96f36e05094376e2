// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework.config.parse;

import android.content.Context;

import com.android.thinkive.framework.config.AddressConfigBean;
import com.android.thinkive.framework.config.SocketAddressBean;

import java.util.ArrayList;

/** The framework's socket address file; none ships with the app, so there are no addresses. */
public class SocketAddressParser {

    public SocketAddressParser(Context context) {
    }

    public void parseXml(String name) {
    }

    public ArrayList<AddressConfigBean> getAddressConfig() {
        return new ArrayList<>();
    }

    public AddressConfigBean getAddressConfigBean(String priorityLable) {
        return null;
    }

    public String getAddressConfigValue(String name) {
        return null;
    }

    public SocketAddressBean getSocketAddressBean() {
        return null;
    }

    public String getUrlName(String name) {
        return null;
    }
}
