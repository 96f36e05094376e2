/*
 * Groups the three lists a sync carries: dpss of JFBrkTransDepositVo, ords of JFBrkTransOrdVo and
 * bals of JFBrkTransBalVo. Each setter stores the given list reference, and each list stays null
 * until set.
 */
package com.valbetor.android.valbetor.transaction.vo;

import java.util.List;

public class JFBrkTransSyncVo {
	private List<JFBrkTransDepositVo> dpss;
	private	List<JFBrkTransOrdVo> ords;
	private	List<JFBrkTransBalVo> bals;
	public List<JFBrkTransOrdVo> getOrds() {
		return ords;
	}
	public void setOrds(List<JFBrkTransOrdVo> ords) {
		this.ords = ords;
	}
	public List<JFBrkTransBalVo> getBals() {
		return bals;
	}
	public void setBals(List<JFBrkTransBalVo> bals) {
		this.bals = bals;
	}
	public List<JFBrkTransDepositVo> getDpss() {
		return dpss;
	}
	public void setDpss(List<JFBrkTransDepositVo> dpss) {
		this.dpss = dpss;
	}
}
