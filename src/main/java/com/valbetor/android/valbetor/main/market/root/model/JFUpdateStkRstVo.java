/*
 * Describes a stock-list change set up to lastVersion. It holds full StocksInfo records to add or
 * update and a list of expired stocks, each an asset id with a flag saying whether to delete it
 * locally. totalRows is stored alongside these lists, with no link to their sizes here.
 */
package com.valbetor.android.valbetor.main.market.root.model;

import com.valbetor.android.valbetor.dbGeneratorPub.StocksInfo;

import java.util.List;

public class JFUpdateStkRstVo {
	private int totalRows;
	private long lastVersion = 0;
	private List<StocksInfo> added;
	private List<StocksInfo> updated;
	private List<JFExpiredStkVo> expired;

	public void setTotalRows(int totalRows) {
		this.totalRows = totalRows;
	}


	public int getTotalRows() {
		return totalRows;
	}

	/**
	 * 最后的版本
	 * 
	 * @return
	 */
	public long getLastVersion() {
		return lastVersion;
	}


	/**
	 * 最后的版本
	 * 
	 * @param lastVersion
	 */
	public void setLastVersion(long lastVersion) {
		this.lastVersion = lastVersion;
	}


	/**
	 * 需要添加股票列表
	 * 
	 * @return
	 */
	public List<StocksInfo> getAdded() {
		return added;
	}


	/**
	 * 需要添加股票列表
	 * 
	 * @param added
	 */
	public void setAdded(List<StocksInfo> added) {
		this.added = added;
	}


	/**
	 * 需要更新的股票列表
	 * 
	 * @return
	 */
	public List<StocksInfo> getUpdated() {
		return updated;
	}


	/**
	 * 需要更新的股票列表
	 * 
	 * @param updated
	 */
	public void setUpdated(List<StocksInfo> updated) {
		this.updated = updated;
	}


	/**
	 * 过期的股票列表
	 * 
	 * @return
	 */
	public List<JFExpiredStkVo> getExpired() {
		return expired;
	}


	/**
	 * 过期的股票列表
	 * 
	 * @param expired
	 */
	public void setExpired(List<JFExpiredStkVo> expired) {
		this.expired = expired;
	}


	/**
	 * As a non-static inner class, each JFExpiredStkVo holds a reference to an enclosing
	 * JFUpdateStkRstVo and can only be created through one.
	 */
	public class JFExpiredStkVo {
		private String assetId;
		/**
		 * Per the accessor notes, a value above zero marks the stock for deletion from the local
		 * database; the field starts at 0, which does not mark it.
		 */
		private int delLocal;


		/**
		 * > 0: 表示此股在本地数据库需要删除
		 * 
		 * @return
		 */
		public int getDelLocal() {
			return delLocal;
		}


		/**
		 * > 0: 表示此股在本地数据库需要删除
		 * 
		 * @param delLocal
		 */
		public void setDelLocal(int delLocal) {
			this.delLocal = delLocal;
		}


		/**
		 * AssetId
		 * 
		 * @return
		 */
		public String getAssetId() {
			return assetId;
		}


		/**
		 * AssetId
		 * 
		 * @param assetId
		 */
		public void setAssetId(String assetId) {
			this.assetId = assetId;
		}

	}
}
