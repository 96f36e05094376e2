/*
 * Extends BaseResponse with three plain strings, dt, lhot and shot, and, unlike its sibling result
 * classes, no result field.
 */
package com.syteria.bean;

import com.syteria.base.BaseResponse;

public class StockTrackInfo extends BaseResponse {

    private String dt;
    /**
     * These values are held as raw text, so callers must parse them if they need numbers.
     */
    private String lhot;
    private String shot;

    public String getDt() {
        return dt;
    }

    public String getLhot() {
        return lhot;
    }

    public String getShot() {
        return shot;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public void setLhot(String lhot) {
        this.lhot = lhot;
    }

    public void setShot(String shot) {
        this.shot = shot;
    }
}
