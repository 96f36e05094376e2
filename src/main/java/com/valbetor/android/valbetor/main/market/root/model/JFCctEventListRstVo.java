/*
 * Wraps one list of JFCctEventRstVo items; the list stays null until setEvents is called and is
 * returned exactly as stored.
 */
package com.valbetor.android.valbetor.main.market.root.model;

import java.util.List;

public class JFCctEventListRstVo
{

	private List<JFCctEventRstVo> events;

	/**
	 * 事项
	 * 
	 * @return
	 */
	public List<JFCctEventRstVo> getEvents()
	{
		return events;
	}


	/**
	 * 事项
	 * 
	 * @param events
	 */
	public void setEvents(List<JFCctEventRstVo> events)
	{
		this.events = events;
	}
}
