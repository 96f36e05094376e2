// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework.config.parse;

import android.content.Context;

import com.android.thinkive.framework.config.ModuleConfigBean;

import java.util.ArrayList;

/** The framework's WebView filter file; none ships with the app. */
public class WebViewFilterConfigParser {

    public WebViewFilterConfigParser(Context context) {
    }

    public void parseXml(String name) {
    }

    public String getWebViewFilterConfigValue(String name) {
        return null;
    }

    public ArrayList<ModuleConfigBean> getWebViewFilterModuleConfig() {
        return new ArrayList<>();
    }
}
