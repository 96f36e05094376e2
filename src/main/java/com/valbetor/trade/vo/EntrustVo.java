package com.valbetor.trade.vo;

import java.io.Serializable;

/**
 * The answer to a placed order: its order (entrust) number.
 */
public class EntrustVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String entrustNo;

    public String getEntrustNo() {
        return entrustNo;
    }

    public void setEntrustNo(String entrustNo) {
        this.entrustNo = entrustNo;
    }

}
