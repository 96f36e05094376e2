// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework.config.parse;

import android.content.Context;

import com.android.thinkive.framework.config.ModuleConfigBean;
import com.android.thinkive.framework.config.RequestQueueBean;
import com.android.thinkive.framework.config.SystemConfigBean;

import java.util.ArrayList;

/**
 * The framework's main configuration file. No such file ships with the app, so this stand-in holds
 * no items: every value asked for is absent (null) and the lists are empty.
 */
public class ConfigurationXmlParser {

    public ConfigurationXmlParser(Context context) {
    }

    public void parseXml(String name) {
    }

    public String getItemConfigValue(String name) {
        return null;
    }

    public ArrayList<ModuleConfigBean> getModuleConfig() {
        return new ArrayList<>();
    }

    public ArrayList<RequestQueueBean> getRequestQueueConfig() {
        return new ArrayList<>();
    }

    public SystemConfigBean getSystemConfigBean(String type) {
        return null;
    }

    public String getSystemConfigValue(String type) {
        return null;
    }
}
