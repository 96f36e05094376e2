package com.valbetor.find.vo;

/**
 * One menu entry of the find page. Besides the home page menu's name, function name, Android
 * address and local default icon it carries the function code that picks the action on a tap and
 * an optional page URL that, when set, is opened instead.
 */
public class MenuVO extends com.valbetor.android.valbetor.main.main_page.vo.MenuVO {

    private String functionCode;
    private String urlPage;

    public String getFunctionCode() {
        return functionCode;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    public String getUrlPage() {
        return urlPage;
    }

    public void setUrlPage(String urlPage) {
        this.urlPage = urlPage;
    }
}
