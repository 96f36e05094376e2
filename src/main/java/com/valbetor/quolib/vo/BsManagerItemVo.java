package com.valbetor.quolib.vo;

import java.io.Serializable;

/**
 * The quotes module's name for {@link com.valbetor.android.valbetor.main.market.quotation.root.vo.BsManagerItemVo}: the same fields, so the
 * module's screens and the main app read one shape.
 */
public class BsManagerItemVo extends com.valbetor.android.valbetor.main.market.quotation.root.vo.BsManagerItemVo implements Serializable {
}
