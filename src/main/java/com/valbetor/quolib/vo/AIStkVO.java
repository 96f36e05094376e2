package com.valbetor.quolib.vo;

import java.io.Serializable;

public class AIStkVO implements Serializable {
    /**
     * One stock the robot recommends: id, name, type, price, change (a fraction, 0.05 = 5%),
     * the reason shown under it and its logo.
     */
    public static class AIStkVOItem implements Serializable {
        public String assetId;
        public String stkName;
        public int secStype;
        public double price;
        public double changePct;
        public String desc;
        public String logoUrl;
    }



}
