package com.valbetor.android.valbetor.main.market.root.model;

import com.valbetor.android.valbetor.dbGeneratorPub.ConceptsInfo;

import java.util.List;

/**
 * Answer of the stock and concept search: the stocks found and the concepts found.
 */
public class JFStkCctListVo {

	private List<GsonSearchStk> stks;
	private List<ConceptsInfo> ccts;

	public List<GsonSearchStk> getStks() {
		return stks;
	}

	public void setStks(List<GsonSearchStk> stks) {
		this.stks = stks;
	}

	public List<ConceptsInfo> getCcts() {
		return ccts;
	}

	public void setCcts(List<ConceptsInfo> ccts) {
		this.ccts = ccts;
	}

	/**
	 * A stock of the answer: id (asset id), name, type and status, as in a search result.
	 */
	public static class GsonSearchStk extends SearchRstStkBean {
	}
}
