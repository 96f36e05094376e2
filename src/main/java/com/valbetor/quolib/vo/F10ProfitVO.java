package com.valbetor.quolib.vo;

import java.io.Serializable;

/**
 * The quotes module's name for {@link com.braritor.litecommonlib.http.databean.F10ProfitVO}: the same fields, so the
 * module's screens and the main app read one shape.
 */
public class F10ProfitVO extends com.braritor.litecommonlib.http.databean.F10ProfitVO implements Serializable {
}
