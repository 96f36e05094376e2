/*
 * View contract for a paged, sorted margin list: supplies query parameters, receives results or an
 * error.
 */
package com.valbetor.trade.iview;

import com.valbetor.trade.vo.MarginListVo;

import java.util.List;

public interface IMarginListView {

    int count();
    int page();
    String assetId();
    String direction();
    String sortField();


    void onSuccess(List<MarginListVo> listVo);
    void onFailure(String msg);

}
