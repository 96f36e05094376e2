package com.valbetor.android.valbetor.main.market.root.model;

import com.valbetor.quolib.vo.JFBaseStkVo;

import java.io.Serializable;

/**
 * 热门股票/排行榜中的一行：股票基本字段，加上市值、市盈率、市净率(按收到的文本保存)、
 * 所属市场，以及该行是否为分组列表的标题行而非股票。
 */
public class JFHotStkVo extends JFBaseStkVo implements Serializable {

	private String mktVal;
	private String pe;
	private String pb;
	private String market;
	private boolean isSection;
	private double change;
	private String sectionTitle;

	public String getMktVal() {
		return mktVal;
	}

	public void setMktVal(String mktVal) {
		this.mktVal = mktVal;
	}

	public String getPe() {
		return pe;
	}

	public void setPe(String pe) {
		this.pe = pe;
	}

	public String getPb() {
		return pb;
	}

	public void setPb(String pb) {
		this.pb = pb;
	}

	public String getMarket() {
		return market;
	}

	public void setMarket(String market) {
		this.market = market;
	}

	public boolean isSection() {
		return isSection;
	}

	public void setSection(boolean section) {
		isSection = section;
	}

	/** 涨跌额 */
	public double getChange() {
		return change;
	}

	public void setChange(double change) {
		this.change = change;
	}

	/** 分组标题行的文字 */
	public String getSectionTitle() {
		return sectionTitle;
	}

	public void setSectionTitle(String sectionTitle) {
		this.sectionTitle = sectionTitle;
	}
}
