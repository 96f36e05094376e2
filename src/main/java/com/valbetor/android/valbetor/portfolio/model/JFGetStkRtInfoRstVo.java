/*
 * Wraps a single list of JFStockVo stocks, read and replaced through one getter and one setter.
 */
package com.valbetor.android.valbetor.portfolio.model;

import com.valbetor.android.valbetor.application.vo.JFStockVo;
import com.valbetor.android.valbetor.utils.NoProguard;

import java.util.List;

@NoProguard
public class JFGetStkRtInfoRstVo {

	private List<JFStockVo> stks;

	
	public List<JFStockVo> getStks() {
		return stks;
	}

	public void setStks(List<JFStockVo> stks) {
		this.stks = stks;
	}

}
