package com.valbetor.quolib.vo;

import com.valbetor.android.valbetor.main.market.root.model.JFHotHistoryVo;

import java.io.Serializable;
import java.util.List;

public class JFFinTechChartVO implements Serializable {
    public List<JFHotHistoryVo> data;
    public List<String> buttons;


}
