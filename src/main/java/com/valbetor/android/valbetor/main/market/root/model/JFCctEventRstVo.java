package com.valbetor.android.valbetor.main.market.root.model;

import java.io.Serializable;

/**
 * 概念相关事件：标题、来源和发布时间(毫秒)。
 */
public class JFCctEventRstVo implements Serializable {

	private String title;
	private String from;
	private long time;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
