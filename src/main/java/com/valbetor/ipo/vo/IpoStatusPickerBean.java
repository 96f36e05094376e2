/*
 * Represents one option of a wheel picker: each instance pairs an int id, the text shown, and an
 * applyStatus string passed on as a request parameter. Implementing TextProvider lets the
 * wheelview library call provideText for the label, which is showText. The constants give the
 * applyStatus values that options can carry.
 */
package com.valbetor.ipo.vo;

import androidx.annotation.NonNull;

import com.github.gzuliyujiang.wheelview.contract.TextProvider;

import java.io.Serializable;

public class IpoStatusPickerBean implements Serializable, TextProvider {

    public static final String APPLY_STATUS_ING = "1234"; // 抽签中
    public static final String APPLY_STATUS_LUCKY = "6"; // 已中签
    public static final String APPLY_STATUS_NO_LUCKY = "7"; // 未中签
    public static final String APPLY_STATUS_CANCEL = "5"; // 已撤销
    public static final String APPLY_STATUS_ALL = ""; // 所有

    private int id;
    private String showText; // 展示内容
    private String applyStatus; // 对应请求的参数

    /**
     * @param id 选项id
     * @param showText 选项展示文字
     * @param applyStatus 对应请求的参数
     */
    public IpoStatusPickerBean(int id, String showText, String applyStatus) {
        this.id = id;
        this.showText = showText;
        this.applyStatus = applyStatus;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public int getId() {
        return id;
    }

    public String getShowText() {
        return showText;
    }

    @Override
    public String provideText() {
        // Returns the current showText, so a later setShowText call changes the label the picker
        // gets on its next call.
        return showText;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    @Override
    @NonNull
    public String toString() {
        return "GoodsCategoryBean{" +
            "id=" + id +
            ", showText='" + showText + '\'' +
            ", applyStatus='" + applyStatus + '\'' +
            '}';
    }
}
