package com.valbetor.quolib.vo;

import java.io.Serializable;
import java.util.List;

public class JFFinTechChartVO implements Serializable {
    public List<JFHotHistoryVo> data;
    public List<String> buttons;


}
