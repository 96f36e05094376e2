package com.valbetor.dblib.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class BrokerEntity {

	@Id
	private Long id;
	private String brokerCode;
	private String tcName;
	private String tcFullName;
	private String scName;
	private String scFullName;
	private String enName;
	private String enFullName;
	private String brokerIdStr;
	private Boolean isCF;
	@Generated(hash = 36819056)
	public BrokerEntity(Long id, String brokerCode, String tcName,
			String tcFullName, String scName, String scFullName, String enName,
			String enFullName, String brokerIdStr, Boolean isCF) {
		this.id = id;
		this.brokerCode = brokerCode;
		this.tcName = tcName;
		this.tcFullName = tcFullName;
		this.scName = scName;
		this.scFullName = scFullName;
		this.enName = enName;
		this.enFullName = enFullName;
		this.brokerIdStr = brokerIdStr;
		this.isCF = isCF;
	}
	@Generated(hash = 461983156)
	public BrokerEntity() {
	}
	public String getBrokerCode() {
		return this.brokerCode;
	}
	public String getBrokerIdStr() {
		return this.brokerIdStr;
	}
	public String getEnFullName() {
		return this.enFullName;
	}
	public String getEnName() {
		return this.enName;
	}
	public Long getId() {
		return this.id;
	}
	public Boolean getIsCF() {
		return this.isCF;
	}
	public String getScFullName() {
		return this.scFullName;
	}
	public String getScName() {
		return this.scName;
	}
	public String getTcFullName() {
		return this.tcFullName;
	}
	public String getTcName() {
		return this.tcName;
	}
	public void setBrokerCode(String brokerCode) {
		this.brokerCode = brokerCode;
	}
	public void setBrokerIdStr(String brokerIdStr) {
		this.brokerIdStr = brokerIdStr;
	}
	public void setEnFullName(String enFullName) {
		this.enFullName = enFullName;
	}
	public void setEnName(String enName) {
		this.enName = enName;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setIsCF(Boolean isCF) {
		this.isCF = isCF;
	}
	public void setScFullName(String scFullName) {
		this.scFullName = scFullName;
	}
	public void setScName(String scName) {
		this.scName = scName;
	}
	public void setTcFullName(String tcFullName) {
		this.tcFullName = tcFullName;
	}
	public void setTcName(String tcName) {
		this.tcName = tcName;
	}
	
	
	
}
