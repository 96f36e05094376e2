package com.valbetor.android.valbetor.main.main_page.vo;

import java.io.Serializable;

/**
 * 首页功能入口: 名称、功能名(决定点击去向)、安卓跳转地址和本地默认图标
 */
public class MenuVO implements Serializable {

    private String name;
    private String functionName;
    private String urlAndroid;
    private int defIcon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public String getUrlAndroid() {
        return urlAndroid;
    }

    public void setUrlAndroid(String urlAndroid) {
        this.urlAndroid = urlAndroid;
    }

    public int getDefIcon() {
        return defIcon;
    }

    public void setDefIcon(int defIcon) {
        this.defIcon = defIcon;
    }
}
