/*
 * Serializable set of display strings for investment figures, with no accessors. Each field starts
 * at "--" or at the empty string, so an unset value shows one of those two placeholders rather
 * than null.
 */
package com.valbetor.userlib.bean;

import java.io.Serializable;

public class JFInvestAbilityVo implements Serializable {
    public static final long serialVersionUID = 1L;
    public String wYield= "--";
    public String mYield="--";
    public String yYield="--";
    public String selWinRate="";
    public String selPolicy ="--";
    public String hldDay="";
    public String hldPolicy ="--";
    public String retracement="";
    public String retracePolicy ="--";
}
