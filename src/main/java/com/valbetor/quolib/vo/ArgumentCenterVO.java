package com.valbetor.quolib.vo;

import java.io.Serializable;

public class ArgumentCenterVO implements Serializable {
    public String cbbcDate;
    public String cbbcPutRatio;
    public String cbbcCallRatio;
    public String marketTradeVol;
    public String argumentTradeVol;


}
