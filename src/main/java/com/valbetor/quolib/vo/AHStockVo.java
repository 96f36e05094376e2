package com.valbetor.quolib.vo;

import java.io.Serializable;

/**
 * The quotes module's name for {@link com.valbetor.android.valbetor.main.market.root.model.AHStockVo}: the same fields, so the
 * module's screens and the main app read one shape.
 */
public class AHStockVo extends com.valbetor.android.valbetor.main.market.root.model.AHStockVo implements Serializable {
}
