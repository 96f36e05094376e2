package com.valbetor.android.valbetor.main.market.root.model;

import com.valbetor.android.valbetor.dbGeneratorPub.ConceptsInfo;

import java.util.List;

/**
 * Answer of the concept query: the concepts found and the flag sent with them.
 */
public class JFGetCctRstVo {

	private List<ConceptsInfo> ccts;
	private int flag;

	public List<ConceptsInfo> getCcts() {
		return ccts;
	}

	public void setCcts(List<ConceptsInfo> ccts) {
		this.ccts = ccts;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
}
