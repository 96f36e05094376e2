package com.valbetor.dblib.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class SearchHistoryEntity {
	private String assetId;
	private String stkName;
	private Long time;
	private Integer type;
	public SearchHistoryEntity(String assetId,String stkName, Long time,Integer type) {
		this.assetId = assetId;
		this.stkName = stkName;
		this.time = time;
		this.type = type;
	}
	@Generated(hash = 1219013282)
	public SearchHistoryEntity() {
	}
	public String getAssetId() {
		return this.assetId;
	}
	public String getStkName() {
		return this.stkName;
	}
	public Long getTime() {
		return this.time;
	}
	public Integer getType() {
		return this.type;
	}
	public void setAssetId(String assetId) {
		this.assetId = assetId;
	}
	public void setStkName(String stkName) {
		this.stkName = stkName;
	}
	public void setTime(Long time) {
		this.time = time;
	}
	public void setType(Integer type) {
		this.type = type;
	}	
	
	
}
