package com.valbetor.dblib.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class AccountManageEntity{
	private String nickName;	//昵称
	private String userCode;	//ID
	private String headUrl;		//头像链接
	private String secret;
	private String sKey;
	private long time;			//保存时间
	private String phoneNum;	//电话号码
	
	@Generated(hash = 1668313008)
	public AccountManageEntity(String nickName, String userCode, String headUrl, String secret, String sKey,
			long time, String phoneNum) {
		this.nickName = nickName;
		this.userCode = userCode;
		this.headUrl = headUrl;
		this.secret = secret;
		this.sKey = sKey;
		this.time = time;
		this.phoneNum = phoneNum;
	}
	@Generated(hash = 652565091)
	public AccountManageEntity() {
	}
	public String getHeadUrl() {
		return this.headUrl;
	}
	public String getNickName() {
		return this.nickName;
	}
	public String getPhoneNum() {
		return this.phoneNum;
	}
	public String getSKey() {
		return this.sKey;
	}
	public String getSecret() {
		return this.secret;
	}
	public long getTime() {
		return this.time;
	}
	
	public String getUserCode() {
		return this.userCode;
	}
	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
	public void setSKey(String sKey) {
		this.sKey = sKey;
	}
	public void setSecret(String secret) {
		this.secret = secret;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}	
}
