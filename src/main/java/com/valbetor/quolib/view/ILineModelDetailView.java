/*
 * Contract for a detail screen that receives data and also supplies its current page() and id()
 * back to the caller.
 */
package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.LineDetailVo;

public interface ILineModelDetailView {

    void putDetailData(LineDetailVo detailVo);

    void loadFailed(int errorCode, String errorMsg);

    int page();

    String id();

    void putListData(String Response);
}
