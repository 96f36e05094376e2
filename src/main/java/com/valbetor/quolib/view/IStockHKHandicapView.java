package com.valbetor.quolib.view;

/**
 * What StockHKHandicapPresenter tells a Hong Kong quote panel besides the common handicap data.
 */
public interface IStockHKHandicapView {

    /** The analysis flags are in; the panel may show its analysis guide. */
    void showStockAnalysisGuide();

    /** The high-risk tip text to show in a dialog. */
    void showRiskDialog(String risk);

    void loadRiskFailed(int errCode, String errMsg);
}
