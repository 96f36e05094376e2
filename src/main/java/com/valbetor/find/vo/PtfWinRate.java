/*
 * Serializable holder for a rate and two stock counts; rate starts at -999999.99 instead of zero.
 */
package com.valbetor.find.vo;

import java.io.Serializable;

public class PtfWinRate implements Serializable {
        public double rate = -999999.99;
        public int  winStkCount;
        public int hldStkCount;

}
