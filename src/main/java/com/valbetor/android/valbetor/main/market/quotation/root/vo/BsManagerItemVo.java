/*
 * Mutable holder for one queue entry: a short flag and a string, with getters, setters and a
 * toString that prints both fields.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.vo;

public class BsManagerItemVo {
    /**
     * The fields are package-private, so other classes in this package can read and write them
     * without the accessors.
     */
    short flag;
    String iStocker;

    public short getFlag() {
        return flag;
    }

    public void setFlag(short flag) {
        this.flag = flag;
    }

    public String getiStocker() {
        return iStocker;
    }

    public void setiStocker(String iStocker) {
        this.iStocker = iStocker;
    }

    @Override
    public String toString() {
        return "BsManagerItemVo{" +
                "flag=" + flag +
                ", iStocker='" + iStocker + '\'' +
                '}';
    }
}
