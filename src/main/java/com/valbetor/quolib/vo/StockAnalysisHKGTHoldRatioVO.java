package com.valbetor.quolib.vo;

import java.io.Serializable;

/**
 * The quotes module's name for {@link com.valbetor.android.valbetor.main.market.quotation.root.vo.StockAnalysisHKGTHoldRatioVO}: the same fields, so the
 * module's screens and the main app read one shape.
 */
public class StockAnalysisHKGTHoldRatioVO extends com.valbetor.android.valbetor.main.market.quotation.root.vo.StockAnalysisHKGTHoldRatioVO implements Serializable {
}
