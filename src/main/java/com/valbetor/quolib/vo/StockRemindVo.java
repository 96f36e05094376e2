package com.valbetor.quolib.vo;

import java.io.Serializable;

/**
 * The quotes module's name for {@link com.valbetor.android.valbetor.trade.vo.StockRemindVo}: the same fields, so the
 * module's screens and the main app read one shape.
 */
public class StockRemindVo extends com.valbetor.android.valbetor.trade.vo.StockRemindVo implements Serializable {
}
