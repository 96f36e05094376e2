package com.valbetor.find.vo;

/**
 * The find module's name for a stock's base quote fields; it is the quote library's
 * {@link com.valbetor.quolib.vo.JFBaseStkVo}, so both modules hand the same fields around.
 */
public class JFBaseStkVo extends com.valbetor.quolib.vo.JFBaseStkVo {
}
