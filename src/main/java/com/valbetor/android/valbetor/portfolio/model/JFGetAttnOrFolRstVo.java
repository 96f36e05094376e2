/*
 * Holds a result of users together with counts and owner details. It keeps stranger and total
 * counts, an isOwn string, the oId and oName pair and a list of JFBaseUserVo. Each value goes
 * through a plain getter and setter.
 */
package com.valbetor.android.valbetor.portfolio.model;

import com.valbetor.android.valbetor.application.vo.JFBaseUserVo;
import com.valbetor.android.valbetor.utils.NoProguard;

import java.util.List;

@NoProguard
public class JFGetAttnOrFolRstVo {

	/**
	 * stranger starts at 0 before any setter runs, like the other int and long fields, while the
	 * strings and the list start as null.
	 */
	private int stranger = 0;
	
	private int total;

	private String isOwn;

	private long oId;

	private String oName;

	private List<JFBaseUserVo> users;

	public int getStranger() {
		return stranger;
	}

	public void setStranger(int stranger) {
		this.stranger = stranger;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public long getoId() {
		return oId;
	}

	public void setoId(long oId) {
		this.oId = oId;
	}

	public String getIsOwn() {
		return isOwn;
	}

	public void setIsOwn(String isOwn) {
		this.isOwn = isOwn;
	}

	public String getoName() {
		return oName;
	}

	public void setoName(String oName) {
		this.oName = oName;
	}

	public List<JFBaseUserVo> getUsers() {
		return users;
	}

	public void setUsers(List<JFBaseUserVo> users) {
		this.users = users;
	}

}
