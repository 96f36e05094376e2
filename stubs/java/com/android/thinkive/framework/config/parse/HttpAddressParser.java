// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework.config.parse;

import android.content.Context;

import com.android.thinkive.framework.config.AddressConfigBean;
import com.android.thinkive.framework.config.HttpAddressBean;

import java.util.ArrayList;

/** The framework's HTTP address file; none ships with the app, so there are no addresses or rooms. */
public class HttpAddressParser {

    public HttpAddressParser(Context context) {
    }

    public void parseXml(String name) {
    }

    public void changeRoom() {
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

    public ArrayList<HttpAddressBean.Room> getAllRoom() {
        return new ArrayList<>();
    }

    public String getCertificatePath(String name) {
        return null;
    }

    public HttpAddressBean.Room getCurrentRoom() {
        return null;
    }

    public HttpAddressBean getHttpAddressBean() {
        return null;
    }

    public HttpAddressBean.Room getRoom(String name) {
        return null;
    }

    public String getUrlName(String name) {
        return null;
    }

    public boolean changeRoom(String roomName) {
        return false;
    }
}
