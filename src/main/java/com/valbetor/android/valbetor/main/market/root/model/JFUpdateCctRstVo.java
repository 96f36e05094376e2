/*
 * Describes a change set of concepts tied to a version: concepts to add, concepts to update, and
 * the ids of concepts to remove.
 */
package com.valbetor.android.valbetor.main.market.root.model;

import com.valbetor.android.valbetor.dbGeneratorPub.ConceptsInfo;

import java.util.List;

public class JFUpdateCctRstVo
{
	/**
	 * The version starts at 0, so a result that never sets it reads as version 0.
	 */
	private long ver = 0;
	private List<ConceptsInfo> added;
	private List<ConceptsInfo> updated;
	/**
	 * Removals carry only Long ids, while the added and updated lists carry whole ConceptsInfo
	 * records.
	 */
	private List<Long> removed;

	/**
	 * 版本
	 * 
	 * @return
	 */
	public long getVer()
	{
		return ver;
	}


	/**
	 * 版本
	 * 
	 * @param ver
	 */
	public void setVer(long ver)
	{
		this.ver = ver;
	}


	/**
	 * 添加的概念列表
	 * 
	 * @return
	 */
	public List<ConceptsInfo> getAdded()
	{
		return added;
	}


	/**
	 * 添加的概念列表
	 * 
	 * @param added
	 */
	public void setAdded(List<ConceptsInfo> added)
	{
		this.added = added;
	}


	/**
	 * 更新的概念列表
	 * 
	 * @return
	 */
	public List<ConceptsInfo> getUpdated()
	{
		return updated;
	}


	/**
	 * 更新的概念列表
	 * 
	 * @param updated
	 */
	public void setUpdated(List<ConceptsInfo> updated)
	{
		this.updated = updated;
	}


	/**
	 * 移除的概念Ids
	 * 
	 * @return
	 */
	public List<Long> getRemoved()
	{
		return removed;
	}


	/**
	 * 移除的概念Ids
	 * 
	 * @param removed
	 */
	public void setRemoved(List<Long> removed)
	{
		this.removed = removed;
	}
}
