package com.valbetor.android.valbetor.main.market.root.model;

import java.io.Serializable;

/**
 * 热门概念：概念ID、名称和涨跌幅。
 */
public class JFHotLabVo implements Serializable {

	private long labId;
	private String labName;
	private double labChgPct;
	private JFHotStkVo stk;

	public long getLabId() {
		return labId;
	}

	public void setLabId(long labId) {
		this.labId = labId;
	}

	public String getLabName() {
		return labName;
	}

	public void setLabName(String labName) {
		this.labName = labName;
	}

	public double getLabChgPct() {
		return labChgPct;
	}

	public void setLabChgPct(double labChgPct) {
		this.labChgPct = labChgPct;
	}

	/** 领涨股 */
	public JFHotStkVo getStk() {
		return stk;
	}

	public void setStk(JFHotStkVo stk) {
		this.stk = stk;
	}
}
