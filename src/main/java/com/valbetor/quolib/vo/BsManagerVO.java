package com.valbetor.quolib.vo;

import java.io.Serializable;
import java.util.List;

public class BsManagerVO implements Serializable {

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

}
