package com.valbetor.usercenter.vo;

/**
 * Result of /ptf_api/find_isExist_usStock: whether the user holds US stocks.
 */
public class IsExistUsStockVO {

    private boolean existUsStock;

    public boolean isExistUsStock() {
        return existUsStock;
    }

    public void setExistUsStock(boolean existUsStock) {
        this.existUsStock = existUsStock;
    }

}
