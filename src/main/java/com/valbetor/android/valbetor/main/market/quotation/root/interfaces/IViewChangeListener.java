package com.valbetor.android.valbetor.main.market.quotation.root.interfaces;

import android.view.View;

/**
 * 视图状态改变接口
 */
public interface IViewChangeListener {

    /**
     * 视图内容重载
     */
    void onViewsChanged(View... views);

    /**
     * 文本内容处理
     */
    void onTextsChanged(CharSequence... texts);

    /**
     * 视图状态处理
     */
    void onViewsHidden(View... views);
}
