package com.valbetor.quolib.vo;

import java.io.Serializable;

/**
 * One row of the full industry list: the industry's name, code and change, and its leading
 * stock. Parsed with Gson from the server's field names.
 */
public class MoreIndustryVo implements Serializable {
    public String induName;
    public double induChgPct;
    public JFBaseStkVo stk;
    public String induCode;
}
