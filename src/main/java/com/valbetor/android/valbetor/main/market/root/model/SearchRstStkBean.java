package com.valbetor.android.valbetor.main.market.root.model;

/**
 * A stock found by the global search: id (the asset id) and name, with its type and trading
 * status.
 */
public class SearchRstStkBean extends BaseSearchRstBean {

    private int stkType;
    private int status;

    public int getStkType() {
        return stkType;
    }

    public void setStkType(int stkType) {
        this.stkType = stkType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
