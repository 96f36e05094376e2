package com.valbetor.trade.vo;

import java.io.Serializable;

/**
 * An order type choice: its code (tradeType, e.g. "d" bid mode) and the name shown.
 */
public class TradeTypeVO implements Serializable {
    private static final long serialVersionUID = 1L;


    public String tradeType;
    public String tradeName;

}
