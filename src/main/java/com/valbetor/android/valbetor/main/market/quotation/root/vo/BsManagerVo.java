/*
 * Groups two lists of BsManagerItemVo, a buy queue and a sell queue. The setters store the
 * references as given and the getters return those same references.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.vo;

import java.util.List;

public class BsManagerVo {

    /**
     * Stays null until setBuyQueue is called; getBuyQueue returns whatever reference was stored.
     */
    private List<BsManagerItemVo> buyQueue;

    private List<BsManagerItemVo> sellQueue;


    public List<BsManagerItemVo> getBuyQueue() {
        return buyQueue;
    }

    public void setBuyQueue(List<BsManagerItemVo> buyQueue) {
        this.buyQueue = buyQueue;
    }

    public List<BsManagerItemVo> getSellQueue() {
        return sellQueue;
    }

    public void setSellQueue(List<BsManagerItemVo> sellQueue) {
        this.sellQueue = sellQueue;
    }

    @Override
    public String toString() {
        return "BsManagerItemVo{" +
                "buyQueue=" + buyQueue +
                ", sellQueue=" + sellQueue +
                '}';
    }
}
