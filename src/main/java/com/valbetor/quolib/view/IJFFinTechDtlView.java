package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.JFFinTechIndexVo;
import com.valbetor.android.valbetor.main.market.root.model.JFNewsVo;
import com.valbetor.quolib.vo.JFStockVo;

import java.util.List;

/**
 * The view JFFinTechDtlPresenter fills with the fintech index, its news and its stocks.
 */
public interface IJFFinTechDtlView {

    void updateBaseView(JFFinTechIndexVo indexVo);

    void updateNewsView(List<JFNewsVo> newsData);

    void updateStkView(List<JFStockVo> stockData);

    void loadFailed(int errorCode, String errorMsg);
}
