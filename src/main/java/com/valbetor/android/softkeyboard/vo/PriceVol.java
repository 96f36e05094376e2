package com.valbetor.android.softkeyboard.vo;

import java.util.List;

/**
 * One side of the five best levels: prices and volumes, index 0 being the best level.
 */
public class PriceVol {
    private List<String> price;
    private List<Double> vol;

    public List<String> getPrice() {
        return price;
    }

    public void setPrice(List<String> price) {
        this.price = price;
    }

    public List<Double> getVol() {
        return vol;
    }

    public void setVol(List<Double> vol) {
        this.vol = vol;
    }
}
