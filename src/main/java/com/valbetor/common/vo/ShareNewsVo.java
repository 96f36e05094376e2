package com.valbetor.common.vo;

/**
 * The common module's name for a shared news item; the fields and their accessors are those of
 * the market module's ShareNewsVo.
 */
public class ShareNewsVo extends com.valbetor.android.valbetor.main.market.quotation.root.vo.ShareNewsVo {
}
