package com.valbetor.android.valbetor.main.market.root.model;

import java.io.Serializable;

/**
 * 热门行业：行业代码、名称和涨跌幅。
 */
public class JFHotIndustryVo implements Serializable {

	private String induCode;
	private String induName;
	private double induChgPct;
	private JFHotStkVo stk;

	public String getInduCode() {
		return induCode;
	}

	public void setInduCode(String induCode) {
		this.induCode = induCode;
	}

	public String getInduName() {
		return induName;
	}

	public void setInduName(String induName) {
		this.induName = induName;
	}

	public double getInduChgPct() {
		return induChgPct;
	}

	public void setInduChgPct(double induChgPct) {
		this.induChgPct = induChgPct;
	}

	/** 领涨股 */
	public JFHotStkVo getStk() {
		return stk;
	}

	public void setStk(JFHotStkVo stk) {
		this.stk = stk;
	}
}
