package com.valbetor.android.valbetor.main.market.quotation.root.interfaces;

/**
 * 动态加载颜色接口
 */
public interface IColorChangeable {

    /**
     * 动态加载颜色
     */
    void changeColors(int... colors);
}
