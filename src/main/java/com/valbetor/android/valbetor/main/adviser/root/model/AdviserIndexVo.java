/*
 * Holds a count, a String switch value and a nested UnRead pair of counters, all reached through
 * plain getters and setters.
 */
package com.valbetor.android.valbetor.main.adviser.root.model;

import java.io.Serializable;

public class AdviserIndexVo implements Serializable{

    /**
     * The explicit 0 matches Java's default for int.
     */
    private int custAddNum = 0;
    /**
     * Null until setUnReadNum runs, so reading squareQa or adviserQa through getUnReadNum() needs
     * a null check first.
     */
    private UnRead unReadNum;

    /**
     * Static nested class whose two counters default to 0.
     */
    public static class UnRead {
        private int squareQa;
        private int adviserQa;

        public int getSquareQa() {
            return squareQa;
        }

        public void setSquareQa(int squareQa) {
            this.squareQa = squareQa;
        }

        public int getAdviserQa() {
            return adviserQa;
        }

        public void setAdviserQa(int adviserQa) {
            this.adviserQa = adviserQa;
        }
    }

    private String qaSwitch;

    public String getQaSwitch() {
        return qaSwitch;
    }

    public void setQaSwitch(String qaSwitch) {
        this.qaSwitch = qaSwitch;
    }

    public int getCustAddNum() {

        return custAddNum;
    }

    public void setCustAddNum(int custAddNum) {
        this.custAddNum = custAddNum;
    }

    public UnRead getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(UnRead unReadNum) {
        this.unReadNum = unReadNum;
    }
}
