package com.valbetor.quolib.vo;

import java.io.Serializable;

public class TradeListItem implements Serializable {

    private long pos;

    public long getPos() {
        return pos;
    }

    public void setPos(long pos) {
        this.pos = pos;
    }

}
