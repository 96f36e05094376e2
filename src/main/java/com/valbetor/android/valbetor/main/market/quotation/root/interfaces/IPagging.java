package com.valbetor.android.valbetor.main.market.quotation.root.interfaces;

/**
 * 分页加载接口
 */

public interface IPagging {

    /**
     * 分页偏移量改变
     */
    void onPageProgress(int position, float positionOffset);
}
