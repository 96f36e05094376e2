package com.valbetor.find.vo;

/**
 * The find module's name for the base of a request about one portfolio (session and portfolio id);
 * the fields are those of the portfolio module's JFBasePtfReqVo.
 */
public class JFBasePtfReqVo extends com.valbetor.android.valbetor.portfolio.model.JFBasePtfReqVo {
}
